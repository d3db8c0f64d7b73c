/*
 * Stacks a new full-size, centre-cropped ImageView in the holder for each new image URL, loads it
 * with Glide while it sits at alpha 0, then fades it in and removes the oldest stacked view once
 * the fade ends. mImageViews keeps views in the order they were added, so each trim takes index 0,
 * and the very first image skips the fade. A separate overlay view can be faded in over the holder
 * with either a blurred capture of its contents or a plain dark colour, and faded out again. setup
 * must be called first, because it supplies the holder, the context and the view list that every
 * other method uses.
 */
package com.evtetec.dedisneychannel.view.utils;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.utils.DeviceUtil;

import java.util.ArrayList;

import jp.wasabeef.blurry.Blurry;

import timber.log.Timber;

/**
 * Cross-fades between images loaded into a holder view and can overlay a blurred copy of it.
 */
public class CrossDissolveImage {

    private ViewGroup mHolder;
    private Context mContext;
    /**
     * Fade length in milliseconds used by both changeImage overloads; applyBlur and removeBlur
     * take their own duration instead.
     */
    private int mAnimationDuration = 250;
    /**
     * Image views in the order changeImage added them; each completed fade clears and removes the
     * entry at index 0, which is the oldest view still stacked.
     */
    private ArrayList<ImageView> mImageViews;
    /**
     * Set by both changeImage variants before they load.
     */
    private String mLastLoadedUrl;
    /**
     * Current overlay, or null when there is none; applyBlur and BlurAnimationListener both reset
     * it.
     */
    private ImageView mBlurImageView;
    /**
     * A single listener reused for every blur fade-out; it acts on whatever mBlurImageView holds
     * when the fade ends.
     */
    private BlurAnimationListener mBlurAnimationlistener = new BlurAnimationListener();

    /**
     * Must run before any other call and returns this for chaining. Calling it again starts a
     * fresh empty list, and views added earlier stay in their holder without being tracked.
     */
    public CrossDissolveImage setup(ViewGroup holder, Context context) {
        mHolder = holder;
        mContext = context;
        mImageViews = new ArrayList<>();

        return this;
    }

    /**
     * MATCH_PARENT in both directions plus centring, so each stacked view covers the holder
     * exactly; the centring rule applies when the holder is a RelativeLayout.
     */
    private RelativeLayout.LayoutParams createLayoutParameters() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        return params;
    }

    /**
     * CENTER_CROP fills the view and crops the overflow while keeping the aspect ratio; the load
     * callbacks set it again before the drawable is assigned.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(mContext);

        RelativeLayout.LayoutParams params = createLayoutParameters();
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);

        return imageView;
    }

    /**
     * Variant with a background colour: the new view is painted with bgColor under the image, and
     * a null URL shows just that colour at once.
     */
    public void changeImage(final String imageUrl, int bgColor) {

        Timber.i("changeImage " + imageUrl);

        // A repeated URL is ignored; both overloads record the URL they load.
        if (mLastLoadedUrl != null && mLastLoadedUrl.equals(imageUrl)) {
            Timber.i("same image as before " + mLastLoadedUrl);
            return;
        }

        // The URL is recorded before loading, so a second call with the same URL is skipped even
        // while the first load is still running. A null URL stores null, which the check above
        // never matches, so each repeated null call adds another view.
        mLastLoadedUrl = imageUrl;

        // Create new image view
        final ImageView target = createImageView();

        // Added last, so it draws on top of every earlier view and sits at the end of the list
        // that the fades trim from the front.
        mImageViews.add(target);

        // Starts invisible so nothing flashes before the drawable arrives; the older image stays
        // visible underneath.
        target.setAlpha(0f);
        target.setBackgroundColor(bgColor);
        mHolder.addView(target);

        // No load and no fade here: the colour-only view becomes opaque at once, and earlier views
        // remain in both the holder and the list.
        if (imageUrl == null) {
            Timber.i("Image url is null");
            target.setAlpha(1.0f);
            return;
        }

        // fetch image with glide and add to imageview
        Glide.with(mContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target1, boolean isFirstResource) {
                // With only this view in the list there is nothing to cross-fade from, so it is
                // shown at once with just its background colour.
                if (mImageViews.size() == 1) {
                    target.setAlpha(1.0f);
                } else {
                    // Fade different
                    target.animate().alpha(1.0f).setDuration(mAnimationDuration).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Trims the oldest view: for example, [A, B] becomes [B] after B
                            // finishes fading over A. Glide.clear cancels and releases that view's
                            // request before the view leaves the holder.
                            if (mImageViews.size() > 0) {

                                Glide.clear(mImageViews.get(0));

                                mHolder.removeView(mImageViews.get(0));
                                mImageViews.remove(0);
                            }

                            animator.removeAllListeners();

                            // Retries the same URL through the other overload, which has an error
                            // placeholder; that call adds yet another view on top. The recorded
                            // URL is cleared so the retry is not skipped as a repeat.
                            mLastLoadedUrl = null;
                            changeImage(imageUrl);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                // Returning false lets Glide continue its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target1, boolean isFromMemoryCache, boolean isFirstResource) {
                Timber.i("setResource " + resource);

                // Set image and animate in
                target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The drawable is set before either branch runs, so the view never fades in empty.
                target.setImageDrawable(resource);

                if (mImageViews.size() == 1) {
                    target.setAlpha(1.0f);
                } else {
                    // Fade different
                    target.animate().alpha(1.0f).setDuration(mAnimationDuration).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Same trim as on failure, but without a retry.
                            if (mImageViews.size() > 0) {

                                Glide.clear(mImageViews.get(0));

                                mHolder.removeView(mImageViews.get(0));
                                mImageViews.remove(0);
                            }

                            animator.removeAllListeners();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                // Returning false lets Glide also hand the resource to the target as usual.
                return false;
            }
        }).into(target);
        Timber.i("load " + imageUrl);
    }

    /**
     * Same cross-dissolve as above but uses Glide's default disk caching and falls back to the
     * placeholder drawable on error.
     */
    public void changeImage(final String imageUrl) {

        Timber.i("changeImage " + imageUrl);

        // Same repeat check. Because both overloads share mLastLoadedUrl, a URL already loaded by
        // one overload is skipped by the other.
        if (mLastLoadedUrl != null && mLastLoadedUrl.equals(imageUrl)) {
            Timber.i("same image as before " + mLastLoadedUrl);
            return;
        }

        mLastLoadedUrl = imageUrl;

        // Create new image view
        final ImageView target = createImageView();

        // No background colour is set here, so until the drawable arrives the view is transparent
        // as well as at alpha 0.
        mImageViews.add(target);

        target.setAlpha(0f);
        mHolder.addView(target);

        // fetch image with glide and add to imageview
        Timber.i("load " + imageUrl);
        // Overriding setResource starts the fade only when Glide delivers the loaded drawable.
        Glide.with(mContext).load(imageUrl).error(R.drawable.placeholder).into(new ImageViewTarget<GlideDrawable>(target) {
            @Override
            protected void setResource(GlideDrawable resource) {
                Timber.i("setResource " + resource);

                // Set image and animate in
                target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                target.setImageDrawable(resource);

                // Same rule as in the other overload: a lone view skips the fade; otherwise the
                // oldest view is trimmed once this one is fully opaque.
                if (mImageViews.size() == 1) {
                    target.setAlpha(1.0f);
                } else {
                    // Fade different
                    target.animate().alpha(1.0f).setDuration(mAnimationDuration).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (mImageViews.size() > 0) {

                                Glide.clear(mImageViews.get(0));

                                mHolder.removeView(mImageViews.get(0));
                                mImageViews.remove(0);
                            }

                            animator.removeAllListeners();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            }

        });
    }

    /**
     * Replaces any existing overlay with a new one that fades from 0 to 1 over animationDuration
     * milliseconds.
     */
    public void applyBlur(int animationDuration) {
        // We have already a blurry image;
        if (mBlurImageView != null) {
            // Only one overlay is kept; an existing one is removed without animation, and any
            // pending fade-out listener is detached from it first.
            mBlurImageView.animate().setListener(null);
            mHolder.removeView(mBlurImageView);
            mBlurImageView = null;
        }

        // Created but not yet added, so the capture below snapshots only the holder's current
        // images and not this overlay or the one just removed.
        mBlurImageView = createImageView();

        if (DeviceUtil.isBlurEnabled(mContext)) {
            // Blurry renders the holder into the overlay with radius 75, sampling 2 and a
            // translucent black tint; DeviceUtil.isBlurEnabled chooses between this and the flat
            // colour below.
            Blurry.with(mContext).radius(75).sampling(2).color(Color.argb(90, 0, 0, 0)).capture(mHolder).into(mBlurImageView);
        } else {
            mBlurImageView.setBackgroundColor(mContext.getResources().getColor(R.color.overlay_black));
        }

        mHolder.addView(mBlurImageView);

        mBlurImageView.setAlpha(0f);
        // The fade-in sets no listener, so the overlay stays until removeBlur or the next
        // applyBlur.
        mBlurImageView.animate().alpha(1.0f).setDuration(animationDuration);
    }

    /**
     * Does nothing when there is no overlay. Otherwise it fades the overlay to 0 and leaves
     * removal to BlurAnimationListener, so mBlurImageView stays non-null until the fade ends.
     */
    public void removeBlur(int animationDuration) {
        if (mBlurImageView == null) {
            return;
        }
        mBlurImageView.clearAnimation();
        // The shared listener removes the view and nulls the field when the fade ends; applyBlur
        // called in between detaches the listener from the old view before setting a new one.
        mBlurImageView.animate().alpha(0.0f).setDuration(animationDuration).setListener(mBlurAnimationlistener);
    }

    /**
     * Cancels the Glide request on every stacked view but keeps the views, the list and
     * mLastLoadedUrl, so a later changeImage call with the last URL is still skipped as a repeat.
     */
    public void clearImage() {
        for (View view : mImageViews) {
            Glide.clear(view);
        }
    }

    /**
     * Handles the end of the blur fade-out: it removes whatever view the field holds at that
     * moment and nulls the field, so the next applyBlur starts without an old overlay.
     */
    private class BlurAnimationListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mHolder.removeView(mBlurImageView);
            mBlurImageView = null;
            animator.removeAllListeners();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Trims the oldest stacked view when an animation ends, like the inline listeners, but without
     * clearing its Glide request.
     */
    private class AlphaAnimationListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (mImageViews.size() > 0) {
                mHolder.removeView(mImageViews.get(0));
                mImageViews.remove(0);
            }

            animator.removeAllListeners();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
