// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.trackselection;

/** A choice among the tracks of a group. */
public interface TrackSelection {
    /** Makes track selections for a selector. */
    interface Factory {
    }
}
