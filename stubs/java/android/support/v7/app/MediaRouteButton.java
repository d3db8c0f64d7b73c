// Stand-in for the media router library's cast button (mediarouter-v7, not served).
package android.support.v7.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.mediarouter.R;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view
 * that draws its remote indicator drawable (attribute externalRouteEnabledDrawable, stubs/res).
 * A click runs the route choice that CastButtonFactory gives it (as the route dialog would),
 * after any click listener the app sets.
 */
public class MediaRouteButton extends View {
    private Drawable remoteIndicator;
    private Runnable routeChoice;

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mediaRouteButtonStyle);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MediaRouteButton, defStyleAttr, 0);
        setMinimumWidth(a.getDimensionPixelSize(R.styleable.MediaRouteButton_android_minWidth, 0));
        setMinimumHeight(a.getDimensionPixelSize(R.styleable.MediaRouteButton_android_minHeight, 0));
        setRemoteIndicatorDrawable(a.getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable));
        a.recycle();
    }

    /** Stands in for setRouteSelector(): what choosing the found device in the route dialog does. */
    public void setRouteChoice(Runnable routeChoice) {
        this.routeChoice = routeChoice;
    }

    /**
     * The library's button opens the route chooser dialog on a click. This stub runs the route
     * choice set by setRouteChoice instead, and returns super's result when none is set.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (routeChoice == null) {
            return handled;
        }
        routeChoice.run();
        return true;
    }

    public void setRemoteIndicatorDrawable(Drawable drawable) {
        if (remoteIndicator != null) {
            remoteIndicator.setCallback(null);
        }
        remoteIndicator = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == remoteIndicator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (remoteIndicator != null) {
            remoteIndicator.setBounds(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            remoteIndicator.draw(canvas);
        }
    }
}
