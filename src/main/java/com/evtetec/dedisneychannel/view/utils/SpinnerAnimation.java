/*
 * Plays a frame-by-frame spinner in an ImageView by loading numbered drawables one at a time on a
 * Handler loop, while a one-off fade-and-grow animation brings the view in. start() begins the
 * loop, stop() cancels it and clears the image, and release() also drops the view and context.
 */
package com.evtetec.dedisneychannel.view.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class SpinnerAnimation {

  private Handler mHandler;
  private ImageView mImageView;
  private Context mContext;
  private Runnable mRunnable;
  /**
   * Index of the next frame to show, cycled 0 through 74; stop() does not reset it, so a restarted
   * spinner resumes where it left off.
   */
  private int mCurrentDrawable = 0;

  public SpinnerAnimation(final ImageView imageView, final Context context) {
    mImageView = imageView;
    mContext = context;
  }

  public void release() {
    this.stop();

    mContext = null;
    mImageView = null;
  }

  public void stop() {
    if (mImageView != null) {
      mImageView.setImageDrawable(null);
    }

    if (mHandler != null) {
      // Removing every pending callback ends the self-reposting frame loop; without it the
      // runnable would keep rescheduling itself.
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
      mRunnable = null;
    }
  }

  public void start() {
    mHandler = new Handler();
    mRunnable = new Runnable() {
      @Override
      public void run() {

        // Zero-padded to five digits, so frame 7 resolves to the drawable named v2_00007.
        String index = String.format ("%05d", mCurrentDrawable);
        int drawable = mContext.getResources().getIdentifier(
            "v2_" + index, "drawable", mContext.getPackageName());

        try {
          Bitmap rotatedBitmap = ImageUtils.decodeSampledBitmapFromResource(mContext.getResources(), drawable, 200, 200);
          mImageView.setImageBitmap(rotatedBitmap);
        } catch (Exception e) {
          mImageView.setImageDrawable(null);
        }

        mCurrentDrawable++;

        // Wraps after 75 frames: index 74 is the last one shown before returning to 0.
        if (mCurrentDrawable == 75) {
          mCurrentDrawable = 0;
        }

        // Reschedules 10 ms after this frame finishes, so each frame takes its decode time plus
        // that delay.
        mHandler.postDelayed(mRunnable, 10);
      }
    };

    mHandler.postDelayed(mRunnable, 10);

    Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    fadeIn.setInterpolator(new AccelerateInterpolator());
    fadeIn.setDuration(3000);

    Animation scale = new ScaleAnimation(
        0.25f, 1.0f,
        0.25f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    );
    scale.setDuration(3000);

    // Passing false lets each child keep its own interpolator: the fade accelerates while the
    // scale uses the default, both over 3000 ms, growing from quarter size around the view's
    // centre.
    AnimationSet animationSet =  new AnimationSet(false);
    animationSet.addAnimation(fadeIn);
    animationSet.addAnimation(scale);

    mImageView.startAnimation(animationSet);
  }
}
