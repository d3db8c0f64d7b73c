// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.util.SparseArray;

import com.google.android.exoplayer2.C;

import java.io.IOException;

/**
 * A source for one URI. Unless a subclass reads its
 * duration when prepared (HLS does), nothing is read from the stream, so its duration is unknown;
 * it offers no tracks unless they are set here.
 */
public abstract class BaseMediaSource implements MediaSource {
    private final Uri uri;
    private final SparseArray<TrackGroupArray> trackGroups = new SparseArray<>();
    private long durationMs = C.TIME_UNSET;

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setTrackGroups(int trackType, TrackGroupArray groups) {
        trackGroups.put(trackType, groups);
    }

    /**
     * Reads nothing, so the duration stays unset unless set; ExoPlayer's sources load the manifest
     * or media while preparing.
     */
    @Override
    public void prepareSource() throws IOException {
    }

    @Override
    public long getDurationMs() {
        return durationMs;
    }

    @Override
    public TrackGroupArray getTrackGroups(int trackType) {
        return trackGroups.get(trackType, TrackGroupArray.EMPTY);
    }
}
