// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.upstream;

/** Estimates the bandwidth; nothing is loaded here. */
public interface BandwidthMeter {
}
