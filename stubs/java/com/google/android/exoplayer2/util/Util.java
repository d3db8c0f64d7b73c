// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

/** The helpers the app calls. */
public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        // Leaves out the app version and ExoPlayerLib suffix that ExoPlayer adds.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** The C.TYPE_ of a stream, from the end of its path: .mpd, .m3u8, .ism(l) or /manifest. */
    public static int inferContentType(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        if (path.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (path.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (path.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
