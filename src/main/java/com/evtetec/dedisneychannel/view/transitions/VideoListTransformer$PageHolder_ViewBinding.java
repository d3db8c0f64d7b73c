/*
 * Fills a page holder for the video list transformer from a page view. The list is required and
 * checked for type, while the three buttons are looked up with plain findViewById and stay null
 * when the page lacks them. unbind nulls all four fields and can run only once.
 */
package com.evtetec.dedisneychannel.view.transitions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;

public class VideoListTransformer$PageHolder_ViewBinding implements Unbinder {

    private com.evtetec.dedisneychannel.view.transitions.VideoListTransformer.PageHolder target;

    public VideoListTransformer$PageHolder_ViewBinding(com.evtetec.dedisneychannel.view.transitions.VideoListTransformer.PageHolder target, View source) {
        this.target = target;

        // Throws if videosRV is missing or is not a RecyclerView, so a page without it makes the
        // holder constructor fail.
        target.list = Utils.findRequiredViewAsType(source, R.id.videosRV, "field 'list'", RecyclerView.class);
        // Optional views: the transformer null-checks each of these buttons before it moves them.
        target.playerControlBtn = source.findViewById(R.id.playbackControlBtn);
        target.favoriteBtn = source.findViewById(R.id.favoriteBtn);
        target.onAirBtn = source.findViewById(R.id.onAirBtn);
    }

    @Override
    public void unbind() {
        com.evtetec.dedisneychannel.view.transitions.VideoListTransformer.PageHolder target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.list = null;
        target.playerControlBtn = null;
        target.favoriteBtn = null;
        target.onAirBtn = null;

    }
}
