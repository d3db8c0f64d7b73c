// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/** Picks a track by bandwidth; nothing is played, so no pick is made. */
public final class AdaptiveTrackSelection implements TrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        /**
         * The bandwidth meter is ignored.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
