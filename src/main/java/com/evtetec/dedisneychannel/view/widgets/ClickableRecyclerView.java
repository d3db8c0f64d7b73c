/*
 * A RecyclerView that calls ScreenUtils.showStatusBar() when a gesture starts on empty space with
 * no child under the finger. It then passes the event on unchanged, so scrolling and item clicks
 * keep working.
 */
package com.evtetec.dedisneychannel.view.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.dedisneychannel.view.utils.ScreenUtils;

public class ClickableRecyclerView extends RecyclerView {

    public ClickableRecyclerView(Context context) {
        super(context);
    }

    public ClickableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // A touch on empty space (no item under it) brings the status bar back
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            View view = findChildViewUnder(e.getX(), e.getY());
            if (view == null) ScreenUtils.showStatusBar();
        }
        // Passing every event to super keeps normal RecyclerView handling whatever the empty-space
        // check found.
        return super.dispatchTouchEvent(e);
    }
}
