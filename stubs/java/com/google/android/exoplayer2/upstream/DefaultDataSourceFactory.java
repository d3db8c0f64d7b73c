// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Data sources for local and network URIs. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    /**
     * Both constructors ignore their arguments here.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }

    public DefaultDataSourceFactory(Context context, BandwidthMeter bandwidthMeter, DataSource.Factory baseDataSourceFactory) {
    }
}
