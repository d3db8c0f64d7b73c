// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.Player;

/** What loads the ads of an AdsMediaSource. */
public interface AdsLoader {
    void setPlayer(Player player);

    void release();
}
