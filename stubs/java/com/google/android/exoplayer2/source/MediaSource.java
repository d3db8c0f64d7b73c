// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.source;

import java.io.IOException;

/** What the plain player reads from a media source. */
public interface MediaSource {
    /** Loads what the source needs to know before playing; the player calls it off its looper. */
    void prepareSource() throws IOException;

    /** The length in ms, or C.TIME_UNSET while it is not known. */
    long getDurationMs();

    /** The track groups of one C.TRACK_TYPE_ type that the source offers. */
    TrackGroupArray getTrackGroups(int trackType);
}
