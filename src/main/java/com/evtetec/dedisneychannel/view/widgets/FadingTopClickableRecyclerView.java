/*
 * A ClickableRecyclerView that keeps the empty-space status bar behaviour and turns off the bottom
 * fading edge, so only the top edge can fade.
 */
package com.evtetec.dedisneychannel.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class FadingTopClickableRecyclerView extends ClickableRecyclerView {
    public FadingTopClickableRecyclerView(Context context) {
        super(context);
    }

    public FadingTopClickableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingTopClickableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // A strength of 0 draws no fade at the bottom even when vertical fading edges are enabled.
        return 0f;
    }

}
