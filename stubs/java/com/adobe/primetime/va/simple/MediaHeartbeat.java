// Stand-in for the Adobe media heartbeat library (com.adobe.primetime.va, not served).
package com.adobe.primetime.va.simple;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Takes the tracking calls of one player and keeps
 * each as a line in getTrackedCalls() (also logged when the config asks for debug logging);
 * nothing is sent to a tracking server.
 */
public class MediaHeartbeat {
    private static final String TAG = "MediaHeartbeat";

    /** The events a player reports besides play, pause and the session's start and end. */
    public enum Event {
        AdBreakStart, AdBreakComplete, AdStart, AdComplete, AdSkip,
        ChapterStart, ChapterComplete, ChapterSkip,
        SeekStart, SeekComplete, BufferStart, BufferComplete, BitrateChange
    }

    /** What the heartbeat asks the player for. */
    public interface MediaHeartbeatDelegate {
        MediaObject getQoSObject();

        Double getCurrentPlaybackTime();
    }

    private final MediaHeartbeatDelegate delegate;
    private final MediaHeartbeatConfig config;
    private final List<String> trackedCalls = new ArrayList<>();

    public MediaHeartbeat(MediaHeartbeatDelegate delegate, MediaHeartbeatConfig config) {
        this.delegate = delegate;
        this.config = config;
    }

    public static MediaObject createMediaObject(String name, String mediaId, Double length, String streamType) {
        return object("name", name, "id", mediaId, "length", length, "streamType", streamType);
    }

    public static MediaObject createChapterObject(String name, Long position, Double length, Double startTime) {
        return object("name", name, "position", position, "length", length, "startTime", startTime);
    }

    public static MediaObject createAdBreakObject(String name, Long position, Double startTime) {
        return object("name", name, "position", position, "startTime", startTime);
    }

    public static MediaObject createAdObject(String name, String adId, Long position, Double length) {
        return object("name", name, "id", adId, "position", position, "length", length);
    }

    public static MediaObject createQoSObject(Long bitrate, Double startupTime, Double fps, Long droppedFrames) {
        return object("bitrate", bitrate, "startupTime", startupTime, "fps", fps, "droppedFrames", droppedFrames);
    }

    public MediaHeartbeatConfig getConfig() {
        return config;
    }

    /** Each call as "name [object] [context data] at playhead", oldest first. */
    public List<String> getTrackedCalls() {
        return Collections.unmodifiableList(trackedCalls);
    }

    public void trackSessionStart(MediaObject mediaInfo, Map<String, String> contextData) {
        track("sessionStart", mediaInfo, contextData);
    }

    public void trackPlay() {
        track("play", null, null);
    }

    public void trackPause() {
        track("pause", null, null);
    }

    public void trackComplete() {
        track("complete", null, null);
    }

    public void trackSessionEnd() {
        track("sessionEnd", null, null);
    }

    public void trackError(String errorId) {
        track("error " + errorId, null, null);
    }

    public void trackEvent(Event event, MediaObject mediaObject, Map<String, String> contextData) {
        track(event.name(), mediaObject, contextData);
    }

    private void track(String call, MediaObject mediaObject, Map<String, String> contextData) {
        // The library sends heartbeats to the configured tracking server. Here each call only
        // becomes a line, and of the config only debugLogging is read; trackingServer, channel,
        // ssl and the rest are ignored.
        String line = call + (mediaObject != null ? " " + mediaObject : "") + (contextData != null ? " " + contextData : "")
                + " at " + delegate.getCurrentPlaybackTime();
        trackedCalls.add(line);
        if (config != null && Boolean.TRUE.equals(config.debugLogging)) {
            Log.d(TAG, line);
        }
    }

    private static MediaObject object(Object... keysAndValues) {
        MediaObject object = new MediaObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.setValue((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }
}
