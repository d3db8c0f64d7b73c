/*
 * Linear layout manager whose vertical scrolling can be turned off at runtime. canScrollVertically
 * is true only when the flag from setScrollEnabled is on and the base manager scrolls vertically.
 */
package com.evtetec.dedisneychannel.view.layoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear Layout Manager that allows to disable scrolling
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Defaults to true, so scrolling works until setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        this.isScrollEnabled = enabled;
    }

    public Boolean getScrollEnabled() {
        return isScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Horizontal scrolling is never affected, because this override covers only the vertical
        // axis.
        return isScrollEnabled && super.canScrollVertically();
    }
}
