package com.evtetec.dedisneychannel.view.interfaces;

import com.evtetec.dedisneychannel.view.widgets.RatingDialog;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * Contract of the video player screen: like state, controls overlay, rating dialog, Kaltura setup,
 * titles and show overlay placement.
 */
public interface IVideoPlayerActivity extends MvpView, IResourceUsingView, LivestreamButtonHolder, BlackoutErrorView, LivestreamRestrictableView {

    /**
     * Sets the like state of the video to liked or not liked to configure the proper animation
     * @param isLiked boolean
     */
    void setCurrentVideoLiked(boolean isLiked);

    /**
     * Tells the Video player activity to show the player controls overlay
     */
    void showPlayerControls();

    /**
     * Tells the Video player activity to hide the player controls overlay
     */
    void hidePlayerControls();

    /**
     * Tells the Video player activity to show the Rating Dialog
     * @param options {@link RatingDialog.RatingDialogOptions}
     */
    void showRatingDialog(RatingDialog.RatingDialogOptions options);

    /**
     * Configures the Kaltura player for the given entryId
     *
     * @param entryId String
     */
    void configKaltura(String entryId);

    /**
     * Sets the URL of the KalturaPlayer after it has resolved the return code.
     *
     * @param kalturaURL the URL that tells Kaltura where to pull video from.
     */
    void urlRedirectChecked(String kalturaURL);

    /**
     * Tells the Video Player Activity to set the default show title and subtitle
     *
     * @param showTitle String
     * @param videoTitle String
     */
    void setDefaultTitles(String showTitle, String videoTitle);

    /**
     * Tells the Video Player Activity to set the default show overlay position
     */
    void setDefaultShowOverlayPosition();

    /**
     * Tells the Video Player Activity to set the given show overlay position
     *
     * @param position the position as an int
     */
    void setShowOverlayPosition(int position);

    /**
     * Tells the Video Player Activity that the overlay animation is finished
     */
    void overlayAnimationFinished();
}
