// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * An HLS source. Prepared, it reads its media playlist: the duration is the sum of the #EXTINF
 * segment durations, e.g. 3 segments of 10 s give 30000 ms, and stays unknown for a live playlist
 * (no #EXT-X-ENDLIST).
 */
public final class HlsMediaSource extends BaseMediaSource {
    private HlsMediaSource(Uri uri) {
        super(uri);
    }

    @Override
    public void prepareSource() throws IOException {
        double seconds = 0;
        boolean ended = false;
        // Opens the URI with a plain HttpURLConnection, so the factory's data sources and their
        // request headers are not used; ExoPlayer loads the playlist through them.
        HttpURLConnection connection = (HttpURLConnection) new URL(getUri().toString()).openConnection();
        try (BufferedReader playlist = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = playlist.readLine(); line != null; line = playlist.readLine()) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring("#EXTINF:".length()).split(",")[0].trim());
                }
                ended |= line.startsWith("#EXT-X-ENDLIST");
            }
        } finally {
            connection.disconnect();
        }
        setDurationMs(ended ? Math.round(seconds * 1000) : C.TIME_UNSET);
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
