package com.evtetec.dedisneychannel.view.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evtetec.dedisneychannel.DisneyChannelApp;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Alpha fade helpers that also manage visibility at the start and end of each animation.
 */
public class ViewUtils {

  /**
   * Fade in the given list of views
   *
   * @param views - The views to fade in
   * @param duration - The duration of the animation
   */
  public static void fadeIn(List<View> views, int duration) {
    for (final View view : views) {
      // Set here as well as in fadeIn(View, int), so the view is visible before the first frame.
      view.setVisibility(View.VISIBLE);
      ViewUtils.fadeIn(view, duration);
    }
  }

  /**
   * Fade out a list of views
   *
   * @param views - The views to fade out
   * @param duration - The duration of the animation
   * @param hideAfter - Should the views set to View.GONE after the animation
   */
  public static void fadeOut(List<View> views, int duration, Boolean hideAfter) {
    for (final View view : views) {
      // hideAfter is a Boolean, so passing null throws on unboxing.
      if (hideAfter) {
        ViewUtils.fadeOut(view, duration, new Callable<Void>() {
          @Override
          public Void call() {
            // Redundant with hideViewOnAnimationEnd, which already sets GONE on end and cancel.
            view.setVisibility(View.GONE);
            return null;
          }
        });

      } else {
        ViewUtils.fadeOut(view, duration);
      }
    }
  }

  /**
   * Fade in a specified view
   *
   * @param view - The view to fade in
   * @param duration - The duration of the fade
   *
   * @return The object animator that runs the fade
   */
  public static ObjectAnimator fadeIn(View view, int duration) {
    view.setVisibility(View.VISIBLE);

    return fadeIn(view, duration, 1);
  }

  /**
   * Fades in a specific view
   *
   * @param view - The view to fade in
   * @param duration - The duration of the animation
   * @param alpha - The alpha target for the animation
   * @return The object animator that runs the fade
   */
  public static ObjectAnimator fadeIn(View view, int duration, float alpha) {
    // Always starts from fully transparent, so fading in a view that is already visible makes it
    // blink.
    ObjectAnimator ooa = ObjectAnimator.ofFloat(view, "alpha", 0.0f, alpha);
    showViewOnAnimationStart(view, ooa);
    ooa.setDuration(duration);
    ooa.setInterpolator(new AccelerateDecelerateInterpolator());
    ooa.start();

    return ooa;
  }

  /**
   * Helper to fade out the specified view
   *
   * @param view - The view to fade out
   * @param duration - The length of time to fade the view out
   */
  public static ObjectAnimator fadeOut(View view, int duration) {
    return fadeOut(view, duration, null);
  }

  /**
   * Fades out the specified view
   *
   * @param view - The desired view to hide
   * @param duration - The duration of the animation
   * @return The object animator that runs the fade
   */
  public static ObjectAnimator fadeOut(View view, int duration, final Callable<Void> callback) {
    // Starts from the current alpha so a fade that is interrupted continues without a jump.
    ObjectAnimator ooaOnHide = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
    // Any fade out leaves the view GONE, whether or not a callback is given.
    hideViewOnAnimationEnd(view, ooaOnHide);
    ooaOnHide.setDuration(duration);
    ooaOnHide.setInterpolator(new AccelerateDecelerateInterpolator());
    if (callback != null) {
      ooaOnHide.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          try {
            callback.call();
          } catch(Exception e) {
            e.printStackTrace();
          }

        }

        @Override
        public void onAnimationCancel(Animator animation) {
          // The callback also runs on cancel, so it fires once whichever way the fade stops.
          try {
            callback.call();
          } catch(Exception e) {
            e.printStackTrace();
          }

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
    }
    ooaOnHide.start();

    return ooaOnHide;
  }

  public static void hideViewOnAnimationEnd(final View view, Animator ooaOnHide)
  {
    ooaOnHide.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator animator)
      {
      }

      @Override
      public void onAnimationEnd(Animator animator)
      {
        view.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animator)
      {
        view.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animator animator)
      {

      }
    });
  }

  public static void showViewOnAnimationStart(final View view, Animator ooaOnShow)
  {
    ooaOnShow.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator animator)
      {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animator)
      {
      }

      @Override
      public void onAnimationCancel(Animator animator)
      {
      }

      @Override
      public void onAnimationRepeat(Animator animator)
      {

      }
    });
  }

  /**
   * Reads an integer resource through the application context, so it works without a view or
   * activity.
   */
  public static int getIntegerResValue(int id)
  {
    Context context = DisneyChannelApp.getContext();
    Resources res = context.getResources();
    int value = res.getInteger(id);

    return value;
  }
}
