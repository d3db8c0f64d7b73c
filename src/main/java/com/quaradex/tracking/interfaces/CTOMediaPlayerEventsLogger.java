/*
 * Declares the callbacks a media player drives during playback, one per player, buffer, seek, ad
 * or error event, each taking a map of event parameters keyed by name; implementations choose
 * which to act on and may leave others empty.
 */
package com.quaradex.tracking.interfaces;

import java.util.Map;

/**
 * This is an interface that needs to be implemented for consistency between the
 * trackers.
 *
 */
public interface CTOMediaPlayerEventsLogger {

    void logBitrateChange(Map<String, Object> data);
    void logBufferStart(Map<String, Object> data);
    void logBufferEnd(Map<String, Object> data);
    void logBufferComplete(Map<String, Object> data);
    void logBufferWarningStart(Map<String, Object> data);
    void logBufferWarningEnd(Map<String, Object> data);
    void logMediaPause(Map<String, Object> data);
    void logMediaPlay(Map<String, Object> data);
    void logMediaForward(Map<String, Object> data);
    void logMediaBackward(Map<String, Object> data);

    void logMediaMute(Map<String, Object> data);
    void logMediaUnmute(Map<String, Object> data);
    void logChangeVolume(Map<String, Object> data);

    //custom methods
    void logUpdatePlayhead(Map<String, Object> data);
    void logPercentReached(Map<String, Object> data);

    void logVideoComplete(Map<String, Object> data);
    void logPlayerClose(Map<String, Object> data);

    /**
     * Paired with logScrubTo: VideoHeartBeatTracker reports these two as the start and end of one
     * seek.
     */
    void logScrubFrom(Map<String, Object> data);
    void logScrubTo(Map<String, Object> data);

    /**
     * Implementations may need this before the other playback callbacks; VideoHeartBeatTracker
     * starts its session and first chapter here.
     */
    void logInitMedia(Map<String, Object> data);

    void logAudioLanguageChange(Map<String, Object> data);
    void logSubtitleLanguageChange(Map<String, Object> data);
    void logDroppedFrames(Map<String, Object> data);
    void logMediaError(Map<String, Object> data);
    void logMediaStop(Map<String, Object> data);
    void logAdPlayback(Map<String, Object> data);
    void logAdError(Map<String, Object> data);
    /**
     * Takes no event data, unlike every other method here.
     */
    void stopTracking();
}
