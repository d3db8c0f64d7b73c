/*
 * Turns video player callbacks into Nielsen AppSdk calls. For each item it sends play once with a
 * channel name and URL, then loads content or ad metadata, pushes playhead seconds, and calls stop
 * or end as content pauses, buffers, hits ad breaks or finishes. Callers set the item information
 * (VOD or live) and attach a player with setupPlayerEventsWithPlayer, and after that the player's
 * callbacks drive the other methods. Boolean flags shared across callbacks keep stop from going
 * out twice before the next loadMetadata, limit end to once per session, and keep the ad and
 * content phases apart. The SDK and the player are both held weakly, so each call first checks
 * that they are still reachable.
 */
package com.evtetec.dedisneychannel.analytics.nielsen;

import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.interfaces.IVideoPlayerCallback;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.view.video.VideoPlayer;
import com.nielsen.app.sdk.AppSdk;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class NielsenTracker implements IVideoPlayerCallback {
    private NielsenMetadata nielsenMetadata;
    private WeakReference<AppSdk> mAppSDK;
    private WeakReference<VideoPlayer> player;

    /**
     * Last VOD playhead sent, in whole seconds; -1 until the first update, so the first position
     * always differs and is sent.
     */
    private int playHead = -1;
    /**
     * Last ad playhead sent; onAdStart sets it to 0 together with the SDK call.
     */
    private int adPlayead = -1;
    private String title = "";
    private String url;
    private boolean live = false;
    /**
     * True while content counts as playing; set by the first VOD playhead change or by
     * onContentPlay, and cleared on pause and on session end.
     */
    private boolean started = false;
    /**
     * Limits play() to once per item; both setVideoItemInformation methods reset it.
     */
    private boolean playCalled = false;
    private boolean contentStopCalled = false;
    /**
     * True after stop() until the next loadMetadata clears it, so stop is never sent twice in a
     * row.
     */
    private boolean stopCalled = false;
    /**
     * Set at ad start so that the next content playhead update reloads content metadata before
     * reporting a position.
     */
    private boolean adPlaying = false;
    private boolean adStopCalled = false;
    private boolean contentEnded = false;
    /**
     * Live playhead in epoch seconds; -1 means the next live update reads the wall clock.
     */
    private int currentLivestreamPlaytime = 0;
    /**
     * The last ad's position, type, id and duration are kept so that onAdResume can reload the
     * same ad metadata.
     */
    private int lastAdPosition = 0;
    private int lastAdDuration = 0;
    private String lastAdTitle = "";
    private String lastAdId = "";

    public NielsenTracker(AppSdk appSDK, String url) {
        this.mAppSDK = new WeakReference<>(appSDK);
        nielsenMetadata = new NielsenMetadata();
        this.url = url;
    }

    private boolean isAppSDKInValidState() {
        return this.mAppSDK != null && this.mAppSDK.get() != null;
    }

    private boolean isPlayerInValidState() {
        return this.player != null && this.player.get() != null;
    }

    /**
     * Clearing playCalled makes the next session start send play() for this item.
     */
    public void setVideoItemInformationWithItem(ContentItem contentItem) {
        this.title = contentItem.getTitle();
        this.playCalled = false;
        this.live = false;
        nielsenMetadata.setVideoItemInformationWithItem(contentItem);
    }

    public void setVideoItemInformationForLive(String name){
        // The live title is the app name; the name passed in only reaches the metadata.
        this.title = DisneyChannelApp.getContext().getString(R.string.app_name);
        this.playCalled = false;
        this.live = true;
        nielsenMetadata.setVideoItemInformationForLive(name);
    }

    /**
     * The player is held weakly and this tracker registers as its callback; if the player is
     * already gone, nothing is registered.
     */
    public void setupPlayerEventsWithPlayer(VideoPlayer videoPlayer) {
        this.player = new WeakReference<>(videoPlayer);
        addListeners();
    }

    private void addListeners() {
        if(isPlayerInValidState()){
            player.get().addCallback(this);
        }
    }

    public void removeListeners() {
        if(isPlayerInValidState()){
            player.get().removeCallback(this);
        }
    }

    public void onEnd(){
        // Skipped when tryContentEnd has already sent end for this session.
        if (isAppSDKInValidState() && !contentEnded) {
            AppSdk appSDK = mAppSDK.get();
            Timber.d("NielsenTracking: end (onEnd)");
            appSDK.end();
        }
    }

    @Override
    public void onSessionStart(boolean wasAlreadyPlaying) {
        contentEnded = false;
        // -1 makes the first live playhead update take the current wall-clock time.
        currentLivestreamPlaytime = -1;
        if (isAppSDKInValidState()) {
            AppSdk appSDK = mAppSDK.get();
            try {
                if (!playCalled) {
                    playCalled = true;
                    JSONObject clipInfo = new JSONObject()
                            .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_CHANNEL_NAME), title)
                            .put(DisneyChannelApp.getContext().getString(R.string.NIELSEN_MEDIA_URL), url);
                    Timber.d("NielsenTracking: play() " + clipInfo);
                    appSDK.play(clipInfo);
                }
                Timber.d("NielsenTracking: loadMetadata() (onSessionStart)" + nielsenMetadata.getContentMetadata());
                // Runs on every session start, not just the first, and through loadMetadata it
                // also clears stopCalled.
                loadMetadata(nielsenMetadata.getContentMetadata());
                contentStopCalled = false;
                adStopCalled = false;
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void onAdPlayheadUpdate(int position) {
        if (isAppSDKInValidState()) {
            // Once the ad is stopped, ad playheads are dropped until onAdStart or onAdResume
            // clears the flag.
            if(adStopCalled){
                return;
            }
            AppSdk appSDK = mAppSDK.get();

            if (adPlayead != position) {
                Timber.i("NielsenTracking: onAdPlayheadUpdate " + position);
                adPlayead = position;
                appSDK.setPlayheadPosition(adPlayead);
            }
        }
    }

    @Override
    public void onPlayheadUpdate(int millis) {
        if (isAppSDKInValidState()) {
            // After a pause, a midroll stop or content end, content playheads are ignored until
            // onContentPlay, onSessionStart or onAllAdsComplete clears contentStopCalled.
            if (!contentStopCalled && !contentEnded) {
                AppSdk appSDK = mAppSDK.get();
                // The first content tick after an ad switches the SDK back to content metadata.
                if (adPlaying) {
                    Timber.d("NielsenTracking: loadMetadata() (onPlayheadUpdate())" + nielsenMetadata.getContentMetadata());
                    loadMetadata(nielsenMetadata.getContentMetadata());
                    adPlaying = false;
                }
                if (live) {
                    // Live ignores millis: the first tick takes the epoch second T, and each later
                    // tick adds one, sending T+1, T+2 and so on.
                    if (currentLivestreamPlaytime == -1) {
                        currentLivestreamPlaytime = getLivePlayhead();
                    } else {
                        currentLivestreamPlaytime = currentLivestreamPlaytime + 1;
                    }

                    Timber.d("NielsenTracking: setPlayheadPosition() - live " + currentLivestreamPlaytime);
                    appSDK.setPlayheadPosition(currentLivestreamPlaytime);
                } else {
                    // Integer division truncates, so 12999 gives 12 and 13000 gives 13; frequent
                    // updates only reach the SDK when the second changes.
                    int pos = millis / 1000;
                    if (playHead != pos) {
                        playHead = pos;

                        Timber.d("NielsenTracking: setPlayheadPosition() - vod " + playHead);
                        appSDK.setPlayheadPosition(playHead);
                        // Also marks content as started, so a pause can send stop even when
                        // onContentPlay never fired.
                        started = true;
                    }
                }
            }
        }
    }

    @Override
    public void onAdPlay() {
    }

    @Override
    public void onContentPause() {
        // Stop is sent only if content was started; contentStopCalled then blocks playhead updates
        // until play resumes.
        if (started) {
            started = false;
            if (!contentStopCalled) {
                tryCallStop();
                contentStopCalled = true;
            }
        }
    }

    @Override
    public void onContentPlay() {
        // Reloading metadata on resume clears stopCalled, so the next pause can send stop again.
        if (!started) {
            Timber.d("NielsenTracking loadMetadata() (onContentPlay())" + nielsenMetadata.getContentMetadata());
            loadMetadata(nielsenMetadata.getContentMetadata());
            started = true;
            contentStopCalled = false;
        }
    }

    @Override
    public void onContentEnd() {
        tryContentEnd();
    }

    /**
     * Sends stop before end; contentEnded makes this and onEnd act once until the next session
     * start.
     */
    private void tryContentEnd() {
        if (isAppSDKInValidState() && !contentEnded) {
            AppSdk appSDK = mAppSDK.get();
            tryCallStop();
            Timber.d("NielsenTracking: end (content end)");
            appSDK.end();
            contentStopCalled = true;
            contentEnded = true;
        }
    }

    @Override
    public void onBuffer() {
        tryCallStop();
    }

    @Override
    public void onBufferEnd() {
        // Metadata is reloaded only if a stop actually went out during buffering, and not after
        // content has ended.
        if (stopCalled && !contentEnded) {
            Timber.d("NielsenTracking: content metadata (onbufferend)");
            loadMetadata(nielsenMetadata.getContentMetadata());
        }
    }

    @Override
    public void onSeekStart() {

    }

    @Override
    public void onSeekEnd() {

    }

    @Override
    public void onAdStart(int position, String adType, String adUid, String requestID, String adSystemId, double adDuration) {
        if (isAppSDKInValidState()) {
            AppSdk appSDK = mAppSDK.get();

            final String preroll = "preroll";
            final String midroll = "midroll";
            final String postroll = "postroll";
            String adBreak;

            // Position 0 maps to preroll, -1 to postroll, and any other value to midroll.
            if (position == 0) {
                adBreak = preroll;
            } else if (position == -1) {
                adBreak = postroll;
            } else {
                adBreak = midroll;
            }

            this.adPlaying = true;
            // Only a midroll that interrupts started content stops the content side here.
            if (!contentStopCalled && started) {
                if (adBreak.equals(midroll)) {
                    tryCallStop();
                    contentStopCalled = true;
                }
            }

            // A postroll ends the content session (stop then end) before the ad metadata is
            // loaded.
            if (adBreak.equals(postroll)) {
                tryContentEnd();
            }

            lastAdPosition = position;
            lastAdTitle = adType;
            lastAdId = adUid;
            // The fractional duration is truncated, so 29.7 becomes 29.
            lastAdDuration = (int) adDuration;

            Timber.d("NielsenTracking: loadMetadata(ad) " + nielsenMetadata.getAdMetadata(lastAdPosition, lastAdTitle, lastAdId, lastAdDuration));
            loadMetadata(nielsenMetadata.getAdMetadata(lastAdPosition, lastAdTitle, lastAdId, lastAdDuration));
            // The ad playhead starts at 0, and adPlayead is set to match, so an ad update at 0 is
            // not sent twice.
            appSDK.setPlayheadPosition(0);
            adPlayead = 0;
            adStopCalled = false;
        }
    }

    @Override
    public void onAdPause() {
        sendAdStop();
    }

    @Override
    public void onAdResume() {
        Timber.d("NielsenTracking: loadMetadata(ad) " + nielsenMetadata.getAdMetadata(lastAdPosition, lastAdTitle, lastAdId, lastAdDuration));
        loadMetadata(nielsenMetadata.getAdMetadata(lastAdPosition, lastAdTitle, lastAdId, lastAdDuration));
        adStopCalled = false;
    }

    @Override
    public void onAdEnded(String description, String id, String tracking) {
        sendAdStop();
    }

    @Override
    public void onChapterStart() {

    }

    @Override
    public void onError(String description) {

    }

    @Override
    public void onAdStopped(String id, String title, String tracking) {
        sendAdStop();
    }

    /**
     * Sends stop at most once per ad; onAdStart and onAdResume re-arm it.
     */
    private void sendAdStop(){
        if(!adStopCalled){
            tryCallStop();
            adStopCalled = true;
        }
    }

    @Override
    public void onAdError() {
        sendAdStop();
    }

    @Override
    public void onAllAdsComplete() {
        // After all ads finish, clearing contentStopCalled lets content playheads reach the SDK
        // again.
        sendAdStop();
        contentStopCalled = false;
    }

    @Override
    public void onSessionEnd() {
        // Stop is skipped only when both a content stop and an ad stop are already recorded;
        // tryCallStop still does nothing if stopCalled is set.
        if(!(contentStopCalled && adStopCalled)){
            started = false;
            tryCallStop();
        }
    }

    private int getLivePlayhead() {
        // Current epoch milliseconds divided by 1000 and cast to int.
        return (int) (new Date().getTime() / 1000L);
    }

    private void tryCallStop() {
        if (isAppSDKInValidState() && !stopCalled) {
            AppSdk appSDK = mAppSDK.get();
            Timber.d("NielsenTracking: stop");
            appSDK.stop();
            stopCalled = true;
        }
    }

    private void loadMetadata(JSONObject metadata) {
        // Cleared even when the SDK is gone, so a later stop is never blocked by an earlier one.
        stopCalled = false;
        if (isAppSDKInValidState()) {
            mAppSDK.get().loadMetadata(metadata);
        }
    }
}
