// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.source;

/** The load event data that analytics listeners read. */
public interface MediaSourceEventListener {
    /** One finished or started load. */
    final class LoadEventInfo {
        /**
         * ExoPlayer's version also holds the URI and load timings.
         */
        public final long bytesLoaded;

        public LoadEventInfo(long bytesLoaded) {
            this.bytesLoaded = bytesLoaded;
        }
    }

    /** What a load was for. */
    final class MediaLoadData {
        public final int trackType;

        public MediaLoadData(int trackType) {
            this.trackType = trackType;
        }
    }
}
