// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.upstream;

/** The default bandwidth meter. */
public final class DefaultBandwidthMeter implements BandwidthMeter {
}
