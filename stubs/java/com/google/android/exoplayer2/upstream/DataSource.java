// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.upstream;

/** Where media data is read from. */
public interface DataSource {
    /** Makes data sources. */
    interface Factory {
    }
}
