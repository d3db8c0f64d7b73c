/*
 * Static helpers that start one-shot slide and fade animations on a view. Each takes its duration
 * from the integer resource whose id is passed and eases with AccelerateDecelerateInterpolator.
 * Vertical slides move the view by its bottom edge or its measured height, and horizontal ones by
 * half its width or a fixed 500 px, so the view must already be laid out or measured for the
 * distances to be non-zero. The fade-ins and slideInBottom attach
 * ViewUtils.showViewOnAnimationStart, slideOutBottom attaches hideViewOnAnimationEnd, and
 * slideRightFadeOut sets GONE itself; the two top slides leave visibility alone.
 */
package com.evtetec.dedisneychannel.view.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PlayerAnimationUtils {

    /**
     * Animates translationY from 0 to minus getBottom(), which moves the view's bottom edge up to
     * its parent's top; for example, a bottom of 120 gives a 120 px upward slide.
     */
    public static void slideOutTopWithTranslate(final View target, int id) {
        ObjectAnimator yAnimation = new ObjectAnimator();
        yAnimation.setPropertyName("translationY");
        yAnimation.setDuration(ViewUtils.getIntegerResValue(id));
        yAnimation.setFloatValues(0, -1f*target.getBottom());
        yAnimation.setTarget(target);
        yAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        yAnimation.start();
    }
	
	/**
	 * Reverse of slideOutTopWithTranslate: it starts fully above the parent's top and ends at
	 * translationY 0.
	 */
	public static void slideInTopWithTranslate(final View target, int id) {
        ObjectAnimator yAnimation = new ObjectAnimator();
        yAnimation.setPropertyName("translationY");
        yAnimation.setDuration(ViewUtils.getIntegerResValue(id));
        yAnimation.setFloatValues(-1f*target.getBottom(), 0);
        yAnimation.setTarget(target);
        yAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        yAnimation.start();
    }

    /**
     * Fades from 1 to 0 while moving right by half the measured width, for example 200 px for a
     * 400 px wide view.
     */
    public static void slideRightFadeOut(final View target, int id)
    {
        ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        ObjectAnimator xAnimation = ObjectAnimator.ofFloat(target, "translationX", 0, target.getMeasuredWidth() / 2f);
        xAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets GONE and then resets the translation, so a later show starts in place;
                // alpha stays at 0, which the fade-in helpers overwrite by animating from 0 to 1.
                target.setVisibility(View.GONE);
                target.setTranslationX(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnimation, xAnimation);
        // The set's duration overrides both children's durations, so they finish together.
        animatorSet.setDuration(ViewUtils.getIntegerResValue(id));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Slide in from the left while fading in
     * @param target the target view
     * @param id resource id of the animation duration
     */
    public static void slideRightFadeIn(final View target, int id)
    {
        ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        // Starts 500 px to the left of its resting place, whatever the screen width.
        ObjectAnimator xAnimation = ObjectAnimator.ofFloat(target, "translationX", -500, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnimation, xAnimation);
        animatorSet.setDuration(ViewUtils.getIntegerResValue(id));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ViewUtils.showViewOnAnimationStart(target, animatorSet);

        animatorSet.start();
    }

    public static void slideLeftFadeIn(final View target, int id)
    {
        ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        // Mirror of slideRightFadeIn: it starts 500 px to the right and slides left to rest.
        ObjectAnimator xAnimation = ObjectAnimator.ofFloat(target, "translationX", 500, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnimation, xAnimation);
        animatorSet.setDuration(ViewUtils.getIntegerResValue(id));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ViewUtils.showViewOnAnimationStart(target, animatorSet);

        animatorSet.start();
    }

    /**
     *
     * @param target the target view
     * @param id - resource id of the animation duration
     */
    public static void slideOutBottom(final View target, int id) {
        // Moves down by the measured height, so the view slides its own height below its layout
        // position.
        ObjectAnimator yAnimation = ObjectAnimator.ofFloat(target, "translationY", 0f, target.getMeasuredHeight());
        ViewUtils.hideViewOnAnimationEnd(target, yAnimation);
        yAnimation.setDuration(ViewUtils.getIntegerResValue(id));
        yAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        yAnimation.start();
    }

    /**
     *
     * @param target the target view
     * @param id - resource id of the animation duration
     */
    public static void slideInBottom(final View target, int id) {
        ObjectAnimator yAnimation = ObjectAnimator.ofFloat(target, "translationY", target.getMeasuredHeight(), 0f);
        yAnimation.setDuration(ViewUtils.getIntegerResValue(id));
        ViewUtils.showViewOnAnimationStart(target, yAnimation);
        yAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        yAnimation.start();
    }
}
