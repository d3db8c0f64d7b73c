// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2;

/** The description of one track that the app reads. */
public final class Format {
    public final String id;
    public final String language;
    public final int bitrate;
    public final float frameRate;

    public Format(String id, String language, int bitrate, float frameRate) {
        this.id = id;
        this.language = language;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
    }
}
