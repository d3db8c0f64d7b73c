package com.evtetec.dedisneychannel.view.interfaces;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;

/**
 * Interface to manage the video player using child views.
 */
public interface IPlayerController {
    /**
     * Provides the play state to stop or start the video and to toggle on and off auto-hide.
     *
     * @param isPlaying - parameter is determining if the video should be playing
     */
    void onChildTogglePlay(boolean isPlaying);

    /**
     * Plays the selected video in the Video Player and updates the UI accordingly.
     * @param item - the item that should be played
     */
    void onVideoSelected(ContentItem item);

    /**
     * Forwards call for showing the EPG overview.
     */
    void onEPGOverviewPressed();

    /**
     * Gives information whether the video should be playing.
     * @return boolean
     */
    boolean shouldBePlaying();

    /**
     * Forwards call for liking the current video.
     */
    void onLikePressed();
}
