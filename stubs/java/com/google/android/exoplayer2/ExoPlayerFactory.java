// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/** Makes the plain player. */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /**
     * The context is ignored here, while ExoPlayer's factory uses it to build its default
     * renderers.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, MappingTrackSelector trackSelector) {
        return new SimpleExoPlayer(trackSelector);
    }
}
