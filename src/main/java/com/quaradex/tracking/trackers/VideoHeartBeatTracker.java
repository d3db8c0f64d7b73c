package com.quaradex.tracking.trackers;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaHeartbeatConfig;
import com.adobe.primetime.va.simple.MediaObject;
import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.quaradex.settings.LocaleSettings;
import com.quaradex.tracking.interfaces.CTOMediaPlayerEventsLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VideoHeartBeatTracker implements CTOMediaPlayerEventsLogger, MediaHeartbeat.MediaHeartbeatDelegate
{
    private final static String TAG = "VideoHeartBeat";
    private Long mBitrate = 0L;
    private Long mDroppedFrames = 0L;
    private Double mFps = 0.0;
    private Double mStartupTime = 0.0;
    private Double mCurrentProgress = 0.0;
    private MediaObject mChapterMediaObject;

    MediaHeartbeat mediaHeartbeat;

    public VideoHeartBeatTracker() {

        String version = "";

        try {
            PackageInfo pInfo = DisneyChannelApp.getContext().getPackageManager().getPackageInfo(DisneyChannelApp.getContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Initialize heartbeat
        MediaHeartbeatConfig config = new MediaHeartbeatConfig();
        // Built once per tracker; appVersion stays "" if the package lookup fails.
        config.trackingServer = "disneyinternational.hb.omtrdc.net";
        config.channel = "Disney Channel";
        config.appVersion = version;
        config.playerName = "csg";
        config.ovp = "unknown";

        config.ssl = false;
        config.debugLogging = true;

        mediaHeartbeat = new MediaHeartbeat(this, config);
        Log.d(TAG, "created VideoHeartBeat instance : " + mediaHeartbeat);
    }

    @Override
    public void logInitMedia(Map<String, Object> data) {

        double duration;
        String mediaTitle;
        String mediaId;
        // Integer division drops the milliseconds before widening to double, so the value is whole
        // seconds.
        double seconds = System.currentTimeMillis() / 1000L;

        // start time of the session in whole seconds since the epoch
        mStartupTime = seconds;

        // default state is vod
        String streamType = "vod";

        // if it was not on demand then this would change to linear
        if ((data.get("mediaOnDemand") != null) && ("l".equals(data.get("mediaOnDemand"))))
        {
            streamType = "linear";
        }

        mediaTitle = "";

        if (data.get("mediaTitle") != null)
        {
            mediaTitle = (String)data.get("mediaTitle");
        }

        mediaId = "";

        if (data.get("mediaId") != null)
        {
            mediaId = (String)data.get("mediaId");
        }

        // default duration
        duration = 0.0;


        if (data.get("duration") != null)
        {
            // The duration arrives as a String in milliseconds and is sent in seconds, e.g.
            // "90000" gives 90.0; a non-numeric string throws NumberFormatException.
            duration = Double.parseDouble((String)data.get("duration")) / 1000;
        }

        MediaObject mediaInfo = MediaHeartbeat.createMediaObject(mediaTitle, mediaId, duration, streamType);
        Log.d(TAG, "mediaInfo.title " + mediaInfo.getValue("name"));
        Log.d(TAG, "mediaInfo.videoId " + mediaId);
        Log.d(TAG, "mediaInfo.videoDuration " + duration);
        Log.d(TAG, "mediaInfo.streamType " + streamType);

        //We use a map with key-value pairs for adding more metadata.

        OmnitureTracker omniture = OmnitureTracker.getInstance();

        Map<String, String> videoMetadata = new HashMap<>();
        videoMetadata.put("a.media.show",  omniture.getPropertyName());
        videoMetadata.put("core.BusinessUnit",  "Disney Channel");
        videoMetadata.put("core.dimgCode",  omniture.getDIMGCode());
        videoMetadata.put("core.PropertyName",  omniture.getPropertyName());
        videoMetadata.put("flextier.1", LocaleSettings.getSharedInstance().store + "-fta-app");

        Set<String> keys = videoMetadata.keySet();
        Object[] keyarray = keys.toArray();

        for (Object key : keyarray)
        {
            Log.d(TAG, "videoMetadata " + key + " : " + videoMetadata.get(key));
        }

        Log.d(TAG, "trackSessionStart");
        // The session must start before the chapter start below is tracked against it.
        mediaHeartbeat.trackSessionStart(mediaInfo, videoMetadata);

        //CHAPTER START

        mChapterMediaObject = MediaHeartbeat.createChapterObject(mediaTitle, 1L, duration, 0.0);
        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.ChapterStart, mChapterMediaObject , new HashMap<>());

    }


    /**
     * Called when the player receives a live stream bitrate change.
     * @param data : Map<String, Object> map of parameters from the video player server
     */
    @Override
    public void logBitrateChange(Map<String, Object> data)
    {
        // Values missing from the map reset to 0 rather than keeping the last reading.
        mFps = extractFps(data);
        mBitrate = extractBitrate(data);


        // The same QoS fields that getQoSObject reports on each heartbeat.
        MediaObject mediaInfo = MediaHeartbeat.createQoSObject(mBitrate, mStartupTime, mFps, mDroppedFrames);

        Log.d(TAG, "MediaHeartbeat.Event.BitrateChange");

        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.BitrateChange, mediaInfo, null);


    }

    /**
     * Called when the player receives a buffer start notification from the video player
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logBufferStart(Map<String, Object> data) {

        Log.d(TAG, "MediaHeartbeat.Event.BufferStart");
        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.BufferStart, null, null);
    }

    /**
     * Called when the player receives a buffer end notification from the video player
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logBufferEnd(Map<String, Object> data)
    {

    }


    /**
     * Called when the player receives a notice that the video player has stopped buffering for the
     * current video.
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logBufferComplete(Map<String, Object> data)
    {
        mFps = extractFps(data);
        mBitrate = extractBitrate(data);
        Log.d(TAG, "MediaHeartbeat.Event.BufferComplete");
        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.BufferComplete, null, null);
    }

    /**
     * Called when the player receives a notice that the video player has a buffer warning.
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logBufferWarningStart(Map<String, Object> data)
    {
        mBitrate = extractBitrate(data);
    }


    /**
     * Called when the player receives a notice that the buffer warning has ended.
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logBufferWarningEnd(Map<String, Object> data)
    {
        mBitrate = extractBitrate(data);
    }

    /**
     * Called when the player receives a notice that the video player has paused.
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logMediaPause(Map<String, Object> data)
    {

        Log.d(TAG, "trackPause");
        mediaHeartbeat.trackPause();

    }

    /**
     * Called when the player receives a notice that the video player has played.
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logMediaPlay(Map<String, Object> data)
    {
        Log.d(TAG, "trackPlay");
        mediaHeartbeat.trackPlay();
    }

    /**
     * Called when the player seeks forward. Not used when seeking backwards.
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logMediaForward(Map<String, Object> data) {

        Log.d(TAG, "MediaHeartbeat.Event.SeekStart");
        Log.d(TAG, "MediaHeartbeat.Event.SeekComplete");

        // Forward and backward seeks are both reported as an immediate start and complete pair
        // with no seek duration.
        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.SeekStart, null , null);
        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.SeekComplete, null , null);

    }

    /**
     * Called when the player seeks backwards. Not used when seeking forwards.
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logMediaBackward(Map<String, Object> data)
    {

        Log.d(TAG, "MediaHeartbeat.Event.SeekStart");
        Log.d(TAG, "MediaHeartbeat.Event.SeekComplete");

        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.SeekStart, null, null);
        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.SeekComplete, null, null);
    }

    @Override
    public void logMediaMute(Map<String, Object> data)
    {

    }

    @Override
    public void logMediaUnmute(Map<String, Object> data)
    {

    }

    @Override
    public void logChangeVolume(Map<String, Object> data)
    {

    }


    /**
     * Updates the current playhead position when called.
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logUpdatePlayhead(Map<String, Object> data) {

        if (data.get("playerhead") != null)
        {
            // The cast requires a Float; any other boxed number type throws ClassCastException.
            float temp = (float)data.get("playerhead");
            mCurrentProgress = (double)temp;
        }

        // Every playhead update also refreshes the bitrate, resetting it to 0 when the key is
        // absent.
        mBitrate = extractBitrate(data);
    }

    /**
     * Called when the player receives a notice that percent reached.
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logPercentReached(Map<String, Object> data) {
        mBitrate = extractBitrate(data);
    }


    @Override
    public void logPlayerClose(Map<String, Object> data)
    {
        mediaHeartbeat.trackSessionEnd();
    }

    @Override
    public void logScrubFrom(Map<String, Object> data) {

        Log.d(TAG, "MediaHeartbeat.Event.SeekStart");
        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.SeekStart, null, null);
    }

    @Override
    public void logScrubTo(Map<String, Object> data)
    {
        Log.d(TAG, "MediaHeartbeat.Event.SeekComplete");
        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.SeekComplete, null, null);
    }

    @Override
    public void logAudioLanguageChange(Map<String, Object> data) {

    }

    @Override
    public void logSubtitleLanguageChange(Map<String, Object> data) {

    }


    /**
     * Called when the player receives dropped frame counts.
     * Basically its a running tally of the dropped frames. The frames are accumlated together.
     * @param data : Map<String, Object> data map of parameters from the video player server
     */
    @Override
    public void logDroppedFrames(Map<String, Object> data)
    {
        if (data.get("eventValue") != null)
        {
            // Requires an Integer; the count is added to a running total that is never reset
            // within this tracker.
            int frames = (int)data.get("eventValue");

            mDroppedFrames += frames;
        }

    }

    @Override
    public void logMediaError(Map<String, Object> data)
    {
        // A missing errorNumber passes null on to trackError.
        String err = (String) data.get("errorNumber");

        Log.d(TAG, "trackError : " + err);

        mediaHeartbeat.trackError(err);

    }


    /**
     * Completes the omniture video heartbeat instance to its complete state where it can than
     * be reflected in omniture as a posted video.
     *
     */

    @Override
    public void logVideoComplete(Map<String, Object> data)
    {

        Log.d(TAG, "trackComplete");
        // Playback is completed before the chapter is closed.
        mediaHeartbeat.trackComplete();

        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.ChapterComplete, mChapterMediaObject , new HashMap<>());

    }


    @Override
    public void stopTracking()
    {

    }

    @Override
    public void logMediaStop(Map<String, Object> data) {

    }

    /**
     *
     * When the ad is played with the native code addendum to the heart beat script.
     * There are three values that may be attached to the ad action that can happen.
     *
     * started
     * completed
     * skipped
     *
     * @param data
     */
    @Override
    public void logAdPlayback(Map<String, Object> data)
    {

        if (data.containsKey("adAction"))
        {
            String action = (String) data.get("adAction");
            String ad_title = (String) data.get("ad_title");
            String ad_id = (String) data.get("adId");
            // Requires an Integer adPosition and a Double ad_duration; a missing one fails on
            // unboxing with NullPointerException.
            int ad_position = (int) data.get("adPosition");
            String ad_system = (String) data.get("ad_system");

            double seconds = System.currentTimeMillis() / 1000L;

            // Break start is seconds since the media session began, e.g. 1000 now and 940 at start
            // give 60.
            seconds = seconds - mStartupTime;

            double ad_duration = (double) data.get("ad_duration");

            // AD BREAK OBJECT
            MediaObject adBreakInfo = MediaHeartbeat.createAdBreakObject(ad_title, (long) ad_position, seconds);

            Object[] keyarray = adBreakInfo.allKeys();

            for (Object key : keyarray)
            {
                Log.d(TAG, "adBreakInfo " + key + " : " + adBreakInfo.getValue((String)key));
            }

            // AD OBJECT
            MediaObject adInfo = MediaHeartbeat.createAdObject(ad_title, ad_id, (long) ad_position, ad_duration);

            keyarray = adInfo.allKeys();

            for (Object key : keyarray)
            {
                Log.d(TAG, "adInfo " + key + " : " + adInfo.getValue((String)key));
            }

            //---------AD BREAK AND AD METADATA----------

            Map<String, String> adMetadata = new HashMap<>();

            OmnitureTracker omniture = OmnitureTracker.getInstance();

            adMetadata.put("core.BusinessUnit",  "Disney Channel");
            adMetadata.put("core.dimgCode", omniture.getDIMGCode());
            adMetadata.put("core.PropertyName", omniture.getPropertyName());
            adMetadata.put("flextier.1", LocaleSettings.getSharedInstance().store + "-fta-app");

            Set<String> keys = adMetadata.keySet();
            Object[] keyarray2 = keys.toArray();

            for (Object key : keyarray2)
            {
                Log.d(TAG, "adMetadata " + key + " : " + adMetadata.get(key));
            }

            //---------TRACK EVENTS--------------------

            if (action.equals("started"))
            {
                Log.d(TAG, "MediaHeartbeat.Event.AdBreakStart");
                Log.d(TAG, "MediaHeartbeat.Event.AdStart");

                mediaHeartbeat.trackEvent(MediaHeartbeat.Event.AdBreakStart, adBreakInfo, null);
                mediaHeartbeat.trackEvent(MediaHeartbeat.Event.AdStart, adInfo, adMetadata);
            }
            else
            {
                if (action.equals("completed"))
                {
                    Log.d(TAG, "MediaHeartbeat.Event.AdBreakComplete");
                    Log.d(TAG, "MediaHeartbeat.Event.AdComplete");

                    mediaHeartbeat.trackEvent(MediaHeartbeat.Event.AdBreakComplete, null, null); // Fire Ad Break Complete event
                    mediaHeartbeat.trackEvent(MediaHeartbeat.Event.AdComplete, null, null); // Fire Ad Complete event
                }
                else
                {
                    // Actions other than started, completed or skipped are ignored.
                    if (action.equals("skipped"))
                    {
                        Log.d(TAG, "MediaHeartbeat.Event.AdSkip");


                        mediaHeartbeat.trackEvent(MediaHeartbeat.Event.AdSkip, null, null); // Fire Ad Skip event
                    }
                }
            }
        }
    }

    @Override
    public void logAdError(Map<String, Object> data) {
    }

    /**
     * Implemented for interface MediaHeartbeatDelegate
     * @return Media Object QOS
     */
    @Override
    public MediaObject getQoSObject()
    {
        // Called by the heartbeat library, so it reflects the latest cached bitrate, fps and
        // dropped-frame total.
        MediaObject qos = MediaHeartbeat.createQoSObject(mBitrate, mStartupTime, mFps, mDroppedFrames);

        OmnitureTracker omniture = OmnitureTracker.getInstance();

        qos.setValue("core.BusinessUnit",  "Disney Channel");
        qos.setValue("core.dimgCode", omniture.getDIMGCode());
        qos.setValue("core.PropertyName", omniture.getPropertyName());

        qos.setValue("flextier.1", LocaleSettings.getSharedInstance().store + "-fta-app");

        Object[] keyarray = qos.allKeys();

        for (Object key : keyarray)
        {
            Log.d(TAG, "qos " + key + " : " + qos.getValue((String)key));
        }

        return qos;
    }

    /**
     * Implemented for interface MediaHeartbeatDelegate
     * @return current playback time
     */
    @Override
    public Double getCurrentPlaybackTime()
    {
        Log.d(TAG, "getCurrentPlaybackTime         : " + mCurrentProgress);
        // Returns the last playerhead value received, 0.0 before any update.
        return mCurrentProgress;
    }


    /**
     * Utility method. Extracts the observed bitrates inside the script if its available
     * @param data collection object projected from the javascript player
     * @return Long value of the bitrate. Returns 0 if not avalable
     */
    private long extractBitrate(Map<String, Object> data)
    {
        long temp = 0;

        if (data.get("observedBitrate") != null)
        {
            // Requires an Integer; widened to long for the QoS object.
            temp = (int)data.get("observedBitrate");
        }

        return temp;
    }

    /**
     * Utility method. Extracts the observed fps rates inside the script if its available
     * @param data collection object projected from the javascript player
     * @return double value of the fps. Returns 0 if not avalable
     */
    private double extractFps(Map<String, Object> data)
    {
        double temp = 0;

        if (data.get("framerate") != null)
        {
            // Requires a Float; widened to double.
            temp = (float)data.get("framerate");
        }

        return temp;
    }


}
