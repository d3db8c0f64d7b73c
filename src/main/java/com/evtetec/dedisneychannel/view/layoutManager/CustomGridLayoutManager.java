package com.evtetec.dedisneychannel.view.layoutManager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Custom Grid Layout Manager that allows to disable scrolling
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    /**
     * Starts true, so a new manager scrolls like a plain grid until told otherwise.
     */
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        this.isScrollEnabled = enabled;
    }

    public Boolean getScrollEnabled() {
        return isScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // With a horizontal orientation the base already returns false, so the flag only ever
        // blocks vertical scrolling.
        return isScrollEnabled && super.canScrollVertically();
    }
}
