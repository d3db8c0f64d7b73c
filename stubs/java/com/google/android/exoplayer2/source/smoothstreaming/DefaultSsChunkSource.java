// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

/** The Smooth Streaming segment loader, which loads nothing here. */
public final class DefaultSsChunkSource {
    private DefaultSsChunkSource() {
    }

    public static final class Factory {
        /**
         * The factory argument is ignored.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
