/*
 * Task to post to a handler that fades out the video player's age rating image over the standard
 * transition duration. It holds the activity only through a weak reference, so a pending post does
 * not keep the activity alive, and it does nothing once that activity has been collected.
 */
package com.evtetec.dedisneychannel.view.runnables.videoPlayer;

import com.evtetec.dedisneychannel.view.VideoPlayerActivity;
import com.evtetec.dedisneychannel.view.utils.AnimationValues;
import com.evtetec.dedisneychannel.view.utils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * Handles the fade out of the age rating image.
 */
public class ShowAgeRatingRunnable implements Runnable {

    private WeakReference<VideoPlayerActivity> activity;

    /**
     * Constructor
     *
     * @param activity activity
     */
    public ShowAgeRatingRunnable(final VideoPlayerActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        VideoPlayerActivity activity = this.activity.get();

        // The activity may be gone by the time the post runs, and then there is nothing to fade.
        if (activity == null) {
            return;
        }

        ViewUtils.fadeOut(activity.getAgeRatingImageView(), AnimationValues.TRANSITION_DURATION);
    }

}
