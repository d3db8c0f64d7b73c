/*
 * Bridges player callbacks and ExoPlayer analytics events to Adobe Media Heartbeat tracking
 * through one shared instance. A caller first stores item details with one of the two
 * setVideoItemInformation methods and registers the instance on a player with
 * setupPlayerEventsWithPlayer. Player callbacks such as onContentPlay or onAdStart then become
 * string event names, which pass through handler to trackEvent and on to the private track
 * methods. Each track method builds its context map with getDefaultContextData, so every event
 * carries the property, format and type values held in fields. Load and format callbacks add up
 * byte and time counts that feed bitrate-change reports.
 */
package com.evtetec.dedisneychannel.analytics.omniture.legacy;

import android.content.res.Resources;

import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaObject;
import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.omniture.util.HeartbeatConfig;
import com.evtetec.dedisneychannel.model.config.AppConf;
import com.evtetec.dedisneychannel.model.interfaces.IVideoPlayerCallback;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.view.video.VideoPlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

/**
 * A singleton class responsible for the heartbeat tracking
 */
public class VideoAnalyticsProvider implements MediaHeartbeat.MediaHeartbeatDelegate,
        IVideoPlayerCallback, AnalyticsListener {

    private static final String LOG_TAG = "[VideoHeartbeatSample]::" + VideoAnalyticsProvider.class.getSimpleName();
    /**
     * Holds the one instance, created lazily by getInstance and never cleared by this class.
     */
    private static VideoAnalyticsProvider instance = null;
    /**
     * Created once in the constructor, and every tracking call in the class goes through it.
     */
    private MediaHeartbeat heartbeat;
    /**
     * Held weakly so this long-lived instance does not keep a player reachable. Every use checks
     * both the reference and its target for null.
     */
    private WeakReference<VideoPlayer> player;

    public final static String ERROR_GENERIC = "ErrorGeneric";
    public final static String ERROR_BUFFER_STALL = "ErrorBufferStall";
    public final static String ERROR_OUTOFWINDOW = "ErrorOutOfWindow";
    public final static String ERROR_GEOBLOCK = "ErrorGeoBlock";
    /**
     * Per-item values written by the two setVideoItemInformation methods and read when events are
     * built. videoLength is in seconds.
     */
    private String videoName;
    private String coreId;
    private String currentDimgPropertyCode;
    private String currentPropertyName;
    private double videoLength;
    private String showType;
    /**
     * Either "vod" or "live". trackEvent calls equals on it, so one of the setters must run before
     * the first mediaLoaded event.
     */
    private String mediaType;
    /**
     * Last video bitrate reported by the decoder. A value of 0 means no video format has been seen
     * for the current item, which suppresses the first BitrateChange event.
     */
    private int mIndicatedBitrate = 0;
    private float mFrameRate = 0;
    /**
     * Wall-clock milliseconds of the last load completion, or of the first load start while it is
     * 0. Used to time each load.
     */
    private long mLastBytesLoadedTime = 0;
    /**
     * Running totals of seconds and bytes across loads, which getObservedBitrate averages.
     */
    private float mBytesLoadedSeconds = 0;
    private long mBytesLoaded = 0;
    /**
     * Duration in seconds of the most recent load interval, reported as startup time in QoS data.
     */
    private float mStartUpTime = 0;

    private Resources resources;

    /**
     * Set on the first ad start of an item so the content chapter start is sent only once for ads.
     * Both setters clear it.
     */
    private boolean adBreak = false;

    /**
     * Singleton. Private constructor.
     */
    private VideoAnalyticsProvider() {
        // Resources come from the application context, so string keys can be read without an
        // activity.
        resources = DisneyChannelApp.getContext()
                .getResources();
        // The instance is its own delegate, so the library asks it for the playhead and for QoS
        // data.
        this.heartbeat = new MediaHeartbeat(this, HeartbeatConfig.INSTANCE.getConfig());
    }

    public static VideoAnalyticsProvider getInstance() {
        // Created on the first call. Later calls return the same object, so item state carries
        // over between sessions until a setter resets it.
        if (instance == null) {
            instance = new VideoAnalyticsProvider();
        }
        return instance;
    }

    /**
     * This method should be called after creating an instance of VideoPlayer
     * to set up player related data and add listeners for player events
     *
     * @param player An instance of VideoPlayer
     */
    public void setupPlayerEventsWithPlayer(VideoPlayer player) {
        // Replaces any earlier player reference. removeListeners acts only on the player held at
        // the time, so it must run before a new player is set if the old one should stop
        // reporting.
        this.player = new WeakReference<>(player);
        addListeners();
    }

    /**
     * This method should be called before the content loading starts
     * to set up content related data
     *
     * @param item An instance of ContentItem
     */
    public void setVideoItemInformationWithItem(ContentItem item) {
        currentDimgPropertyCode = item.getDimgShortCode();
        currentPropertyName = item.getPropertyName();
        videoName = item.getTitle();
        coreId = item.getCoreId();
        // Duration is divided by 1000 to give seconds, for example 90000 becomes 90.
        videoLength = item.getDuration() / 1000;
        // Counters, load timing and the ad flag are reset so figures from a previous item do not
        // leak into this item's QoS reports.
        mIndicatedBitrate = 0;
        mFrameRate = 0;
        mLastBytesLoadedTime = 0;
        mBytesLoadedSeconds = 0;
        mBytesLoaded = 0;
        mStartUpTime = 0;
        adBreak = false;
        mediaType = "vod";
        showType = item.getKalturaContentType();
    }

    public void setVideoItemInformationForLive() {
        // Live uses the application name as both title and id. The property code, property name
        // and length keep whatever the last item set.
        videoName = resources.getString(R.string.app_name);
        coreId = resources.getString(R.string.app_name);
        mIndicatedBitrate = 0;
        mFrameRate = 0;
        mLastBytesLoadedTime = 0;
        mBytesLoadedSeconds = 0;
        mBytesLoaded = 0;
        mStartUpTime = 0;
        adBreak = false;
        mediaType = "live";
        showType = resources.getString(R.string.heartbeat_a_media_type_value);
    }

    /**
     * Adds the player listeners
     */
    private void addListeners() {
        // Both checks are needed: the reference is null before setup, and its target may already
        // have been collected.
        if (player != null && player.get() != null) {
            player.get().addCallback(this);
        }
    }

    /**
     * Removes the player listeners
     */
    public void removeListeners() {
        if (player != null && player.get() != null) {
            player.get().removeCallback(this);
        }
    }

    @Override
    public MediaObject getQoSObject() {
        // QoS data polled by the library always reports zeros. Measured figures go out only
        // through BitrateChange events.
        return MediaHeartbeat.createQoSObject(0L, 0D, 0D, 0L);
    }

    @Override
    public Double getCurrentPlaybackTime() {
        if (player != null && player.get() != null) {
            // The position is divided in integer arithmetic before widening, so 12345 ms gives
            // 12.0 seconds, not 12.345.
            return (double) (player.get().currentPosition / 1000L);
        }

        return 0d;
    }

    /**
     * Maps string event names to heartbeat calls, and unknown names are only logged. Events that
     * read data need the array sized as the callbacks below build it: one entry for errors and
     * mediaLoaded, five for ad start, three for ad end or skip.
     */
    public void trackEvent(String event, String[] data) {
        Timber.d("TrackEvent: " + event + "  " + Arrays.toString(data));
        if ("playerPaused".equals(event)) {
            trackVideoPause();
        } else if ("mediaLoaded".equals(event)) {
            // The session must start before chapter or play events, so it is sent first.
            trackSessionStart(videoName, coreId, videoLength, currentDimgPropertyCode, currentPropertyName);
            // Vod with the chapter flag opens the single content chapter, and live goes straight
            // to play. Vod without the flag waits for playerPlay.
            if (data[0].equals("chapter") && mediaType.equals("vod")) {
                trackChapterStartEvent(videoName, 1L, videoLength, videoLength, currentDimgPropertyCode, currentPropertyName);
            } else if (mediaType.equals("live")) {
                trackVideoPlay();
            }
        } else if ("sessionEnded".equals(event)) {
            trackSessionEnd();
        } else if ("playerPlay".equals(event)) {
            trackVideoPlay();
        } else if ("playerPlayEnd".equals(event)) {
            // The chapter closes before the completion call, which ends content playback in the
            // heartbeat.
            trackChapterCompleteEvent(videoName, 1L, videoLength, videoLength, currentDimgPropertyCode, currentPropertyName);
            trackVideoComplete();
        } else if ("playerError".equals(event)) {
            trackError(data[0]);
        } else if ("preSeek".equals(event)) {
            trackSeekStart(currentDimgPropertyCode, currentPropertyName);
        } else if ("seeked".equals(event)) {
            trackSeekComplete(currentDimgPropertyCode, currentPropertyName);
        } else if ("bufferStart".equals(event)) {
            trackBufferStart(currentDimgPropertyCode, currentPropertyName);
        } else if ("bufferEnd".equals(event)) {
            trackBufferComplete(currentDimgPropertyCode, currentPropertyName);
        } else if ("AdSupport_StartAdPlayback".equals(event)) {
            // data holds id, position word, name, advertiser and system in that order, as built in
            // onAdStart.
            trackAdBreakStart(data[0], data[1], data[2], data[3], data[4], currentDimgPropertyCode, currentPropertyName);
            trackAdStartEvent(data[0], data[1], data[2], data[3], data[4], currentDimgPropertyCode, currentPropertyName);
            // Only the first ad start of an item sends a content chapter start. Later ads skip it
            // until a setter clears the flag.
            if (!adBreak) {
                trackChapterStartEvent(videoName, 1L, videoLength, videoLength, currentDimgPropertyCode, currentPropertyName);
                adBreak = true;
            }
        } else if ("onAdComplete".equals(event)) {
            trackAdCompleteEvent(data[0], data[1], data[2], null, currentDimgPropertyCode, currentPropertyName);
            // Each ad end or skip also closes its break, so in these reports a break holds one ad.
            trackAdBreakCompleteEvent("", data[0], data[1], data[2], 0L, 0D, currentDimgPropertyCode, currentPropertyName);
        } else if ("onAdSkipped".equals(event)) {
            trackAdSkippedEvent(data[0], data[1], data[2], null, currentDimgPropertyCode, currentPropertyName);
            trackAdBreakCompleteEvent("", data[0], data[1], data[2], 0L, 0D, currentDimgPropertyCode, currentPropertyName);
        }
    }

    /**
     * Public entry that forwards unchanged. Every reporting player callback below goes through it.
     */
    public void handler(String message, String[] data) {
        trackEvent(message, data);
    }

    /***
     * private method to prepare the lifecycle data for context
     */
    private Map<String, Object> lifecycleEventsContextData() {
        // Builds the base map shared by all events. Keys and most values come from string
        // resources, and the flex tier value is formatted with the app configuration locale.
        Map<String, Object> data = new HashMap<>();

        data.put(resources.getString(R.string.key_metadata_corebusinessunit), resources.getString(R.string.metadata_corebusinessunit_value));
        data.put(resources.getString(R.string.key_metadata_flextier1), String.format(resources.getString(R.string.metadata_flextier1_value), AppConf.getInstance()
                .getLocale()));
        data.put(resources.getString(R.string.key_device_language), LocaleHelper.getLocale()
                .toString());
        // Orientation is sent as a constant rather than read from the device.
        data.put(resources.getString(R.string.key_device_orientation), "landscape");

        return data;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> getDefaultContextData(String currentDimgPropertyCode, String currentPropertyName) {
        Map<String, Object> data = lifecycleEventsContextData();
        Map<String, String> stringData = new HashMap<>();

        // Only String values are copied because the heartbeat context takes string pairs. Every
        // value the builder currently puts is a String, so all entries pass.
        for (Object e : data.entrySet()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) e;
            if (entry.getValue() instanceof String) stringData.put(entry.getKey(), (String) (entry.getValue()));
        }

        stringData.put(resources.getString(R.string.key_metadata_coredimgCode), currentDimgPropertyCode);
        stringData.put(resources.getString(R.string.key_metadata_corepropertyname), currentPropertyName);

        // The property name is sent twice, once under the property key and once as the show.
        stringData.put(resources.getString(R.string.heartbeat_a_media_show), currentPropertyName);
        stringData.put(resources.getString(R.string.heartbeat_a_media_format), mediaType);
        stringData.put(resources.getString(R.string.heartbeat_a_media_type), showType);

        Timber.d("--- HeartBeat default context data ---");
        for (String key : stringData.keySet()) {
            Timber.d(key + " : " + stringData.get(key));
        }
        Timber.d("--- HeartBeat default context data End ---");

        return stringData;
    }

    /***
     * private method to track video start event
     * prepare data for context
     */
    private void trackSessionStart(String mediaName, String mediaId, double mediaLength, String currentDimgPropertyCode, String currentPropertyName) {
        // The media object carries the current mediaType as its stream type, so a setter must have
        // run first.
        MediaObject mediaObject = MediaHeartbeat.createMediaObject(mediaName, mediaId, mediaLength, mediaType);
        Map<String, String> context = getDefaultContextData(currentDimgPropertyCode, currentPropertyName);
        heartbeat.trackSessionStart(mediaObject, context);
    }

    /**
     * private method to track video play event
     **/
    private void trackVideoPlay() {
        heartbeat.trackPlay();
    }

    /***
     * private method to track video pause event
     */
    private void trackVideoPause() {
        heartbeat.trackPause();
    }

    /***
     * private method to track video completed event
     */
    private void trackVideoComplete() {
        heartbeat.trackComplete();
    }

    /**
     * private method to track video session end event
     */
    private void trackSessionEnd() {
        heartbeat.trackSessionEnd();
    }

    private MediaObject getAdMediaObject(String adName, String adId, Long position, Double mediaLength) {
        return MediaHeartbeat.createAdObject(adName, adId, position, mediaLength);
    }

    private void trackAdBreakStart(String adId, String position, String adName, String adAdvertiser, String adCreative, String code, String name) {
        // Position words map to 0 for preroll, 1 for midroll and -1 for postroll, and anything
        // else leaves null. For example, onAdStart with type 2 yields "midroll", which becomes 1.
        Long a_position = null;
        if ("preroll".equals(position)) {
            a_position = 0L;
        } else if ("midroll".equals(position)) {
            a_position = 1L;
        } else if ("postroll".equals(position)) {
            a_position = -1L;
        }
        //TODO: Add length to ad.createAdObject
        MediaObject ad = getAdMediaObject((Objects.equals(adName, "") || adName == null) ? "Ad Name" : adName, adId, a_position, 0D);
        Map<String, String> context = getDefaultContextData(code, name);
        // The ad id doubles as the campaign value.
        context.put(resources.getString(R.string.heartbeat_a_media_ad_advertiser), adAdvertiser);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_campaign), adId);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_creative), adCreative);

        heartbeat.trackEvent(MediaHeartbeat.Event.AdBreakStart, ad, context);
    }

    private void trackAdStartEvent(String adId, String position, String adName, String adAdvertiser, String adCreative, String code, String name) {
        Long a_position = null;
        if ("preroll".equals(position)) {
            a_position = 0L;
        } else if ("midroll".equals(position)) {
            a_position = 1L;
        } else if ("postroll".equals(position)) {
            a_position = -1L;
        }
        // Uses the same position and name handling as trackAdBreakStart, but sends AdStart.
        MediaObject ad = getAdMediaObject((Objects.equals(adName, "") || adName == null) ? "Ad Name" : adName, adId, a_position, 0D);
        Map<String, String> context = getDefaultContextData(code, name);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_advertiser), adAdvertiser);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_campaign), adId);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_creative), adCreative);

        heartbeat.trackEvent(MediaHeartbeat.Event.AdStart, ad, context);
    }

    private void trackAdCompleteEvent(String adId, String adAdvertiser, String adCreative, Long position, String code, String name) {
        MediaObject ad = getAdMediaObject("Ad Name", adId, position, 0D);
        Map<String, String> context = getDefaultContextData(code, name);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_advertiser), adAdvertiser);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_campaign), adId);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_creative), adCreative);

        // The event is sent with a null object, so the ad is identified only through the context
        // values.
        heartbeat.trackEvent(MediaHeartbeat.Event.AdComplete, null, context);
    }

    private void trackAdSkippedEvent(String adId, String adAdvertiser, String adCreative, Long position, String code, String name) {
        MediaObject ad = getAdMediaObject("Ad Name", adId, position, 0D);
        Map<String, String> context = getDefaultContextData(code, name);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_advertiser), adAdvertiser);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_campaign), adId);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_creative), adCreative);

        heartbeat.trackEvent(MediaHeartbeat.Event.AdSkip, null, context);
    }

    /**
     * Callers pass an empty name, zero position and zero length, and the event goes out with a
     * null object.
     */
    private void trackAdBreakCompleteEvent(String adName, String adId, String adAdvertiser, String adCreative, Long position, Double length, String code, String name) {
        MediaObject ad = getAdMediaObject(adName, adId, position, length);
        Map<String, String> context = getDefaultContextData(code, name);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_advertiser), adAdvertiser);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_campaign), adId);
        context.put(resources.getString(R.string.heartbeat_a_media_ad_creative), adCreative);

        heartbeat.trackEvent(MediaHeartbeat.Event.AdBreakComplete, null, context);
    }

    private MediaObject getChapterMediaObject(String name, Long position, Double length, Double startTime) {
        return MediaHeartbeat.createChapterObject(name, position, length, startTime);
    }

    /**
     * Chapter start and complete receive the same arguments from trackEvent, so a matching pair
     * describes the same chapter.
     */
    private void trackChapterStartEvent(String name, Long position, Double length, Double startTime, String code, String friendly) {
        MediaObject chapterObject = getChapterMediaObject(name, position, length, startTime);
        Map<String, String> context = getDefaultContextData(code, friendly);

        heartbeat.trackEvent(MediaHeartbeat.Event.ChapterStart, chapterObject, context);
    }

    private void trackChapterCompleteEvent(String name, Long position, Double length, Double startTime, String code, String friendly) {
        MediaObject chapterObject = getChapterMediaObject(name, position, length, startTime);
        Map<String, String> context = getDefaultContextData(code, friendly);

        heartbeat.trackEvent(MediaHeartbeat.Event.ChapterComplete, chapterObject, context);
    }

    @SuppressWarnings("unused")
    private void trackChapterSkipEvent(String name, Long position, Double length, Double startTime, String code, String friendly) {
        MediaObject chapterObject = getChapterMediaObject(name, position, length, startTime);
        Map<String, String> context = getDefaultContextData(code, friendly);

        heartbeat.trackEvent(MediaHeartbeat.Event.ChapterSkip, chapterObject, context);
    }

    /**
     * Buffer and seek events carry no object, only the shared context.
     */
    private void trackBufferStart(String code, String name) {
        Map<String, String> context = getDefaultContextData(code, name);

        heartbeat.trackEvent(MediaHeartbeat.Event.BufferStart, null, context);
    }

    private void trackBufferComplete(String code, String name) {
        Map<String, String> context = getDefaultContextData(code, name);

        heartbeat.trackEvent(MediaHeartbeat.Event.BufferComplete, null, context);
    }

    private void trackSeekStart(String code, String name) {
        Map<String, String> context = getDefaultContextData(code, name);

        heartbeat.trackEvent(MediaHeartbeat.Event.SeekStart, null, context);
    }

    private void trackSeekComplete(String code, String name) {
        Map<String, String> context = getDefaultContextData(code, name);

        heartbeat.trackEvent(MediaHeartbeat.Event.SeekComplete, null, context);
    }

    private void trackSBitrateChange(Long bitrate, Double startupTime, Double fps, Long dropped, String code, String name) {
        Timber.d("MediaHeartBeat bitrate: %d, %s, %s, %d", bitrate, startupTime, fps, dropped);
        // Unlike getQoSObject, this object carries measured values: bitrate, startup time, frame
        // rate and dropped frames.
        MediaObject qosObject = MediaHeartbeat.createQoSObject(bitrate, startupTime, fps, dropped);
        Map<String, String> context = getDefaultContextData(code, name);

        heartbeat.trackEvent(MediaHeartbeat.Event.BitrateChange, qosObject, context);
    }

    /**
     * private method to track error event
     */
    private void trackError(String errorMsg) {
        // The player's message is passed through as the error id.
        heartbeat.trackError(errorMsg);
    }

    @Override
    public void onSessionStart(boolean chapter) {
        // An empty first entry means no chapter. trackEvent compares this entry against "chapter".
        String[] data = {""};
        if (chapter)
            data[0] = "chapter";
        handler("mediaLoaded", data);
    }

    @Override
    public void onSessionEnd() {
        // A single empty entry keeps the array shape that trackEvent expects, even where the entry
        // is not read.
        handler("sessionEnded", new String[]{""});
    }

    /**
     * Empty callbacks are events that this class does not report.
     */
    @Override
    public void onChapterStart() {

    }

    @Override
    public void onPlayheadUpdate(int seconds) {

    }

    @Override
    public void onContentPause() {
        handler("playerPaused", new String[]{""});
    }

    @Override
    public void onContentPlay() {
        handler("playerPlay", new String[]{""});
    }

    @Override
    public void onContentEnd() {
        handler("playerPlayEnd", new String[]{""});
    }

    @Override
    public void onSeekStart() {
        handler("preSeek", new String[]{""});
    }

    @Override
    public void onSeekEnd() {
        handler("seeked", new String[]{""});
    }

    @Override
    public void onBuffer() {
        handler("bufferStart", new String[]{""});
    }

    @Override
    public void onBufferEnd() {
        handler("bufferEnd", new String[]{""});
    }

    @Override
    public void onAdPlay() {

    }

    @Override
    public void onAdResume() {

    }

    @Override
    public void onAdPause() {

    }

    @Override
    public void onAdStart(int type, String adName, String adID, String adAdvertiser, String adSystem, double position) {
        // Type 0 becomes preroll, -1 becomes postroll, and any other value becomes midroll.
        handler("AdSupport_StartAdPlayback", new String[]{adID, (type == 0) ? "preroll" : (type == -1) ? "postroll" : "midroll", adName, adAdvertiser, adSystem});
    }

    @Override
    public void onAdPlayheadUpdate(int seconds) {

    }

    @Override
    public void onAdEnded(String adID, String adAdvertiser, String adSystem) {
        // Ad end and stop pass id, advertiser and system, which trackEvent reads as the first
        // three entries.
        handler("onAdComplete", new String[]{adID, adAdvertiser, adSystem});
    }

    @Override
    public void onAdStopped(String adID, String adAdvertiser, String adSystem) {
        handler("onAdSkipped", new String[]{adID, adAdvertiser, adSystem});
    }

    @Override
    public void onAdError() {

    }

    @Override
    public void onAllAdsComplete() {

    }

    @Override
    public void onError(String msg) {
        // The message becomes the first entry, which trackError reads.
        handler("playerError", new String[]{msg});
    }

    private void logBytesLoadedInSeconds(long bytes, float seconds) {
        // Totals only grow until a setter resets them for the next item.
        mBytesLoaded += bytes;
        mBytesLoadedSeconds += seconds;
    }

    private int getObservedBitrate() {
        if (mBytesLoadedSeconds != 0) {
            // Gives bits per second averaged over all loads. For example, 500000 bytes over 2.0
            // seconds gives 250000 * 8 = 2000000. Zero seconds returns 0 instead of dividing.
            return (int) (mBytesLoaded / mBytesLoadedSeconds * 8D);
        } else {
            return 0;
        }
    }

    /**
     * AnalyticsListener implementation for bitrate changes
     **/
    @Override
    public void onLoadStarted(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
                              MediaSourceEventListener.MediaLoadData mediaLoadData) {
        // Only the first load sets the start mark. Later intervals run from the previous
        // completion, so overlapping loads are not timed separately.
        if (mLastBytesLoadedTime == 0) {
            mLastBytesLoadedTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
                                MediaSourceEventListener.MediaLoadData mediaLoadData) {
        long currentTime = System.currentTimeMillis();
        // For example, a mark at 10000 ms and a completion at 11500 ms gives 1.5 seconds, which is
        // added to the totals along with the loaded bytes.
        mStartUpTime = (float) (currentTime - mLastBytesLoadedTime) / 1000;
        logBytesLoadedInSeconds(loadEventInfo.bytesLoaded, mStartUpTime);
        // Moving the mark makes the next interval start from this completion.
        mLastBytesLoadedTime = currentTime;
    }

    // OnDecoderInputFormatChanged is used to generate BitrateChange events
    // only when the video bitrate of the stream changes.
    @Override
    public void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format formatEvaluated) {
        // Audio and text formats are ignored, so only video bitrate changes are reported.
        if (trackType != C.TRACK_TYPE_VIDEO) {
            return;
        }
        // This ensures that when starting we don't generate a BitrateChange event
        if (mIndicatedBitrate != 0 && mIndicatedBitrate != formatEvaluated.bitrate) {
            // Measured throughput is preferred. With no load time recorded it is 0, and the
            // format's declared bitrate is sent instead. For example, a change from 800000 to
            // 1500000 with nothing measured reports 1500000.
            int observedBitrate = getObservedBitrate();
            if (observedBitrate <= 0) {
                observedBitrate = formatEvaluated.bitrate;
            }
            trackSBitrateChange(
                    (long) observedBitrate,
                    (double) mStartUpTime,
                    (double) formatEvaluated.frameRate,
                    0L,
                    currentDimgPropertyCode,
                    currentPropertyName
            );
        }
        // Update the currently known video bitrate.
        mIndicatedBitrate = formatEvaluated.bitrate;
        // The frame rate is kept for later dropped-frame reports.
        mFrameRate = formatEvaluated.frameRate;
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        // Dropped frames are reported as a BitrateChange event that uses the observed bitrate and
        // the last known frame rate, with the drop count as the fourth figure.
        trackSBitrateChange(
                (long) getObservedBitrate(),
                (double) mStartUpTime,
                (double) mFrameRate,
                (long) droppedFrames,
                currentDimgPropertyCode,
                currentPropertyName
        );
    }
}
