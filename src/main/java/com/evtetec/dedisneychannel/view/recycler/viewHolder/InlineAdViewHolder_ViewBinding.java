/*
 * Binds and releases the inline ad holder's views. The constructor looks up both required layouts
 * by id in the row view and stores them on the holder, and unbind clears those fields again.
 */
package com.evtetec.dedisneychannel.view.recycler.viewHolder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtetec.dedisneychannel.R;

public class InlineAdViewHolder_ViewBinding implements Unbinder {

    private InlineAdViewHolder target;

    public InlineAdViewHolder_ViewBinding(InlineAdViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RelativeLayout; the quoted text names
        // the field in that error.
        target.adholder = Utils.findRequiredViewAsType(source, R.id.adholder, "field 'adholder'", RelativeLayout.class);

        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InlineAdViewHolder target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Dropped before the fields are cleared, so the binding no longer holds the holder.
        this.target = null;

        target.adholder = null;
        target.adContainer = null;

    }
}
