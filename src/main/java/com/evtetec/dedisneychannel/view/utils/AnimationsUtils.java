/*
 * Static helpers that tint view backgrounds or image drawables with a multiply color filter,
 * either instantly or animated, plus a heart particle burst. The animated variants remember the
 * last color they applied in the view tag under R.integer.lastColor. That tag gives the starting
 * color of the next transition and makes a repeat call with the same color return early. The
 * crossfade variants build a two-layer TransitionDrawable from fresh copies of the current
 * drawable, so the old and new tints blend over the standard transition duration.
 */
package com.evtetec.dedisneychannel.view.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.dedisneychannel.R;
import com.plattysoft.leonids.ParticleSystem;

/**
 * This class contains a list of all the different utility methods related to the animated views
 */
public class AnimationsUtils
{

    public static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    public static void changeTextViewBackgroundColor(TextView textView, int color)
    {

        if (textView == null || textView.getBackground() == null)
        {
            return;
        }

        // mutate gives this view its own drawable state, so the filter does not also tint other
        // views that share the same background resource.
        Drawable d = textView.getBackground().mutate();
        d.clearColorFilter();
        // MULTIPLY scales each channel by the color: a white background takes the color exactly,
        // and black stays black.
        d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        textView.setBackground(d);
    }

    public static void changeImageViewBackgroundColor(final View imageView, int rgb)
    {

        if (imageView == null || imageView.getBackground() == null)
        {
            return;
        }

        final Drawable d = imageView.getBackground().mutate();

        // With no stored color the animation runs from rgb to rgb, so the tint is applied with no
        // visible change.
        int sourceColor = rgb;
        if (imageView.getTag(R.integer.lastColor) != null)
        {
            sourceColor = (int) imageView.getTag(R.integer.lastColor);
            if (sourceColor == rgb)
            {
                return;
            }
        }

        // ArgbEvaluator blends each channel, so the tint passes through intermediate colors over
        // 250 ms.
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), sourceColor, rgb);
        colorAnimator.setDuration(AnimationValues.TRANSITION_DURATION);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {

            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                // Each frame replaces the previous filter on the same mutated drawable instead of
                // stacking filters.
                d.clearColorFilter();
                d.setColorFilter((int) animator.getAnimatedValue(), PorterDuff.Mode.MULTIPLY);

            }
        });

        imageView.setBackground(d);
        colorAnimator.start();
        // Stored right after start, so a call made while this animation runs starts from the
        // target color, not the color on screen.
        imageView.setTag(R.integer.lastColor, rgb);

    }

    /**
     * Tints instantly and leaves the stored last color as it is, so a later animated call still
     * starts from the color that call recorded.
     */
    public static void changeImageViewBackgroundColorSimple(View imageView, int rgb)
    {
        if (imageView == null || imageView.getBackground() == null)
        {
            return;
        }
        Drawable d = imageView.getBackground().mutate();
        d.clearColorFilter();
        d.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY);

        imageView.setBackground(d);
    }

    public static void changeImageViewBackgroundColorWithCrossfade(View imageView, int rgb)
    {
        if (imageView == null || imageView.getBackground() == null)
        {
            return;
        }
        Drawable d = imageView.getBackground();
        int sourceColor = rgb;

        // A TransitionDrawable left by an earlier call is replaced by its first layer as the copy
        // source, so repeated calls do not nest transitions.
        if (d instanceof TransitionDrawable)
        {
            d = ((TransitionDrawable) d).getDrawable(0);
        }

        if (imageView.getTag(R.integer.lastColor) != null)
        {
            sourceColor = (int) imageView.getTag(R.integer.lastColor);
            if (sourceColor == rgb)
            {
                // Same color as the one stored: nothing to animate, so the current background is
                // kept.
                return;
            }
        }

        Drawable[] layers = new Drawable[2];

        // newDrawable makes a new instance and mutate detaches it, so the two layers carry
        // independent filters.
        Drawable d1 = d.getConstantState().newDrawable().mutate();
        d1.clearColorFilter();
        d1.setColorFilter(sourceColor, PorterDuff.Mode.MULTIPLY);

        Drawable d2 = d.getConstantState().newDrawable().mutate();
        d2.clearColorFilter();
        d2.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY);

        layers[0] = d1;
        layers[1] = d2;

        // Padding is saved first because setting a new background can replace the view's padding
        // with the drawable's own padding; it is restored right after.
        int paddingBottom = imageView.getPaddingBottom();
        int paddingTop = imageView.getPaddingTop();
        int paddingRight = imageView.getPaddingRight();
        int paddingLeft = imageView.getPaddingLeft();

        TransitionDrawable transition = new TransitionDrawable(layers);

        imageView.setBackground(transition);

        imageView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // With crossfade the first layer fades out while the second fades in, so the old tint does
        // not show through the new one.
        transition.setCrossFadeEnabled(true);
        transition.startTransition(AnimationValues.TRANSITION_DURATION);

        imageView.setTag(R.integer.lastColor, rgb);
    }

    /**
     * Removes the stored color as well as the filter, so the next animated call starts from its
     * own target color.
     */
    public static void clearImageViewResourceColor(ImageView imageView)
    {
        if (imageView == null || imageView.getDrawable() == null)
        {
            return;
        }

        if (imageView.getTag(R.integer.lastColor) != null)
        {
            imageView.setTag(R.integer.lastColor, null);
        }

        imageView.getDrawable().clearColorFilter();

    }

    /**
     * Same layering as the crossfade background helper, but on the ImageView's content drawable
     * and without crossfade, so the new tint fades in over the old layer, which stays opaque.
     */
    public static void changeImageViewResourceColor(ImageView imageView, int rgb)
    {
        if (imageView == null || imageView.getDrawable() == null)
        {
            return;
        }

        Drawable d = imageView.getDrawable();
        int sourceColor = rgb;

        if (d instanceof TransitionDrawable)
        {
            d = ((TransitionDrawable) d).getDrawable(0);
        }

        if (imageView.getTag(R.integer.lastColor) != null)
        {
            sourceColor = (int) imageView.getTag(R.integer.lastColor);
            if (sourceColor == rgb)
            {
                // Returns early when the stored color already matches, leaving the drawable
                // unchanged.
                return;
            }
        }

        Drawable[] layers = new Drawable[2];

        Drawable d1 = d.getConstantState().newDrawable().mutate();
        d1.clearColorFilter();
        d1.setColorFilter(sourceColor, PorterDuff.Mode.MULTIPLY);

        Drawable d2 = d.getConstantState().newDrawable().mutate();
        d2.clearColorFilter();
        d2.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY);

        layers[0] = d1;
        layers[1] = d2;

        int paddingBottom = imageView.getPaddingBottom();
        int paddingTop = imageView.getPaddingTop();
        int paddingRight = imageView.getPaddingRight();
        int paddingLeft = imageView.getPaddingLeft();

        TransitionDrawable transition = new TransitionDrawable(layers);

        imageView.setImageDrawable(transition);

        imageView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        transition.startTransition(AnimationValues.TRANSITION_DURATION);

        imageView.setTag(R.integer.lastColor, rgb);

    }

    /**
     * Instant tint of the content drawable that neither reads nor writes the stored color.
     */
    public static void changeImageViewResourceColorSimple(ImageView imageView, int rgb)
    {
        if (imageView == null || imageView.getDrawable() == null)
        {
            return;
        }

        Drawable d = imageView.getDrawable().mutate();
        d.clearColorFilter();
        d.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY);

        imageView.setImageDrawable(d);
    }

    /**
     * Nothing happens when context is null, because the particle system is built on the activity.
     */
    public static void showParticleAnim(ImageView view, Activity context)
    {
        if (context != null)
        {
            int drawableResource = R.drawable.icon_heart_filled_red;

            // At most 10 heart particles at once, each living 1000 ms, emitted 8 per second for
            // 1200 ms, with speeds 0 to 0.3, angles -45 to -135 degrees, scale 0.2 to 1.2, and
            // fading over 150 ms.
            new ParticleSystem(context, 10, drawableResource, 1000)
                    .setSpeedModuleAndAngleRange(0f, 0.3f, -45, -135)
                    .setRotationSpeed(0)
                    .setScaleRange(0.2f, 1.2f)
                    .setAcceleration(0.000005f, 90)
                    .setFadeOut(150).emit(view, 8, 1200);
        }

    }

    private static float getMainRotation(float duration, int time)
    {
        return 20f - ((time / duration) * 20f);
    }

    private static float getMainTransitionX(float duration, int time)
    {
        float width = duration / 3f;
        return width - ((time / duration) * width);
    }

    private static float getMainTransitionY(float duration, int time)
    {
        float height = duration / 2f;
        return -height + (height * (time / duration));
    }

}
