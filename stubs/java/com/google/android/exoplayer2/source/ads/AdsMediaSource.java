// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.source.ads;

import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

/**
 * Content with ads from an AdsLoader. The loader
 * stand-in loads no ad, so this plays the content as it is.
 */
public final class AdsMediaSource implements MediaSource {
    /** Makes the sources for ad media of the types it supports. */
    public interface MediaSourceFactory {
        MediaSource createMediaSource(Uri uri);

        int[] getSupportedTypes();
    }

    private final MediaSource contentMediaSource;

    public AdsMediaSource(MediaSource contentMediaSource, MediaSourceFactory adMediaSourceFactory,
                          AdsLoader adsLoader, ViewGroup adUiViewGroup) {
        // Keeps only the content; the ad factory, loader and view are ignored, whereas ExoPlayer
        // inserts the loader's ads.
        this.contentMediaSource = contentMediaSource;
    }

    @Override
    public void prepareSource() throws IOException {
        contentMediaSource.prepareSource();
    }

    @Override
    public long getDurationMs() {
        return contentMediaSource.getDurationMs();
    }

    @Override
    public TrackGroupArray getTrackGroups(int trackType) {
        return contentMediaSource.getTrackGroups(trackType);
    }
}
