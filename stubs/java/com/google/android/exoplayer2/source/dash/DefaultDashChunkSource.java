// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

/** The DASH segment loader, which loads nothing here. */
public final class DefaultDashChunkSource {
    private DefaultDashChunkSource() {
    }

    public static final class Factory {
        /**
         * The factory argument is ignored.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
