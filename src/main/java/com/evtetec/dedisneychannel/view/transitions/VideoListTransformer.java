/*
 * Page transformer for a ViewPager that fades each page by its distance from the current position
 * and slides its playback, favorite and on-air buttons away diagonally. The views are looked up
 * once per page and cached as a PageHolder in the view's tag, so later frames reuse them. The list
 * inside a page goes back to its first item once the page is more than one and a half pages away,
 * so it reappears at the top.
 */
package com.evtetec.dedisneychannel.view.transitions;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.view.adapters.VideoListAdapter;

public class VideoListTransformer implements ViewPager.PageTransformer {

    /**
     * Screen height in pixels, read once per transformer from the app context; it scales the
     * button offsets.
     */
    private final int rowHeight = DisneyChannelApp.getContext().getResources().getDisplayMetrics().heightPixels;
    private final float positionOffset;

    public VideoListTransformer() {
        // Always zero here, so globalPosition equals the position the pager passes in.
        this.positionOffset = 0f;
    }

    public class PageHolder {
        RecyclerView list;
        View playerControlBtn;
        View favoriteBtn;
        View onAirBtn;

        public PageHolder(View item) {
            ButterKnife.bind(this, item);
        }
    }

    @Override
    public void transformPage(View view, final float position) {
        final float globalPosition = position - this.positionOffset;
        // Example: on a 1920 px tall screen at position 0.5, translationY is 960.
        final float translationY = rowHeight * globalPosition;

        PageHolder holder;
        // Any tag on a page view is cast to PageHolder, so page views must not carry another kind
        // of tag.
        if (view.getTag() != null) {
            holder = (PageHolder) view.getTag();
        } else {
            holder = new PageHolder(view);
            view.setTag(holder);
        }
        // Alpha is 1 at the centre, 0.5 at 0.75 pages away and 0 at 1.5 pages away.
        view.setAlpha(1 - Math.abs(globalPosition) / 1.5f);

        if (holder.list != null) {
            // Resets only pages well out of view, so the jump back to the first item is not seen.
            if (Math.abs(globalPosition) > 1.5) {
                holder.list.scrollToPosition(0);
            }
            if (Math.abs(globalPosition) <= 1 && holder.list.getAdapter() != null && holder.list.getLayoutManager() != null && holder.list.getAdapter() instanceof VideoListAdapter) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) holder.list.getLayoutManager();
            }
        }

        if (holder.playerControlBtn != null) {
            // The X offset always points left, whichever side the page is on, and Y takes the
            // opposite sign of the page position. Example: at 0.5 on a 1920 px screen the button
            // moves 960 px left and 960 px up, and its alpha is 0.5, reaching 0 one page away.
            holder.playerControlBtn.setTranslationX(Math.abs(translationY) * -1);
            holder.playerControlBtn.setTranslationY(translationY * -1);
            holder.playerControlBtn.setAlpha(1 - Math.abs(globalPosition));
        }
        if (holder.favoriteBtn != null) {
            holder.favoriteBtn.setTranslationX(Math.abs(translationY) * -1);
            holder.favoriteBtn.setTranslationY(translationY * -1);
            holder.favoriteBtn.setAlpha(1 - Math.abs(globalPosition));
        }
        if (holder.onAirBtn != null) {
            holder.onAirBtn.setTranslationX(Math.abs(translationY) * -1);
            holder.onAirBtn.setTranslationY(translationY * -1);
            holder.onAirBtn.setAlpha(1 - Math.abs(globalPosition));
        }
    }
}
