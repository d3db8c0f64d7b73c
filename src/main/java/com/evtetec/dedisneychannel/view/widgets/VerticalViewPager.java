/*
 * Makes the support ViewPager page vertically. Touch coordinates are swapped before its gesture
 * code sees them. A page transformer, installed at construction and wrapping any transformer given
 * later, shifts each page from its horizontal slot to a vertical one.
 */
package com.evtetec.dedisneychannel.view.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages vertically: touches reach ViewPager with X and Y swapped, and every page is
 * moved from the horizontal slot ViewPager lays it out in to the vertical one, before any page
 * transformer set from outside runs.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs the vertical shift even when no transformer is ever given; the two-argument
        // call ends up in the three-argument override below.
        setPageTransformer(true, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer, int pageLayerType) {
        // Any transformer passed from outside is wrapped rather than replacing this one, so the
        // vertical layout cannot be lost by a later setPageTransformer.
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the horizontal offset and moves the page down by as much: position 1 is
                // the page below the current one.
                page.setTranslationX(page.getWidth() * -position);
                // With a page height of 800, position 1 moves the page 800 down and position -0.5
                // moves it 400 up while scrolling.
                page.setTranslationY(page.getHeight() * position);
                if (transformer != null) transformer.transformPage(page, position);
            }
        }, pageLayerType);
    }

    /**
     * Maps the event's Y onto the pager's width and X onto its height, so a vertical swipe reads as
     * a horizontal one. Applied twice it restores the event.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // On a 480x800 pager a touch at (120, 400) becomes (240, 200), and swapping that again
        // gives (120, 400).
        ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The children get the event as it came
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ViewPager's drag handling gets the swapped event, so an upward swipe pages forward just
        // as a leftward one would.
        return super.onTouchEvent(swapXY(ev));
    }
}
