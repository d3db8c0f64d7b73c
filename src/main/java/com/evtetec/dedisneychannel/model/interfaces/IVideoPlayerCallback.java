/*
 * Declares the events a video player reports to a listener: session start and end, content play,
 * pause and end, seeking, buffering, chapters, the ad lifecycle, playhead ticks and errors.
 */
package com.evtetec.dedisneychannel.model.interfaces;

public interface IVideoPlayerCallback {
    void onSessionStart(boolean isLive);
    void onSessionEnd();
    void onContentPlay();
    void onContentPause();
    void onContentEnd();
    void onSeekStart();
    void onSeekEnd();
    void onBuffer();
    void onBufferEnd();
    void onChapterStart();
    void onAllAdsComplete();
    /**
     * Ad details arrive as separate arguments, with the duration given as a double.
     */
    void onAdStart(int positionIndex, String adPositionContent, String adMediaUrl, String adId, String adSystem, double adDuration);
    void onAdEnded(String adId, String adPositionContent, String adMediaUrl);
    void onAdStopped(String adId, String adPositionContent, String adMediaUrl);
    void onAdError();
    void onPlayheadUpdate(int playhead);
    void onAdPlay();
    void onAdResume();
    void onAdPause();
    void onAdPlayheadUpdate(int playhead);
    void onError(String error);
}
