/*
 * A FrameLayout that takes every touch gesture for itself, so its children never see touches.
 * Events go to this layout's own touch handling instead.
 */
package com.evtetec.dedisneychannel.view.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MagicFrameLayout extends FrameLayout{

    public MagicFrameLayout(@NonNull Context context) {
        super(context);
    }

    public MagicFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MagicFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Intercepts every touch so children never receive touch events
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // super is still called, but its result is ignored. Because true is returned on
        // ACTION_DOWN, the whole gesture goes to this layout's onTouchEvent.
        super.onInterceptTouchEvent(ev);
        return true;
    }

}
