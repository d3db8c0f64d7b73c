// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2;

/** A playback failure; the cause is the real error. */
public final class ExoPlaybackException extends Exception {
    /**
     * ExoPlayer's exception also records whether it came from the source, a renderer or something
     * unexpected. This stub keeps only the cause.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
