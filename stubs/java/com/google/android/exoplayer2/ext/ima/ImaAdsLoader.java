// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdsLoader;

/**
 * The IMA ads loader. No ad is requested (the ad
 * service is not rebuilt here), so no ad event is sent and the content plays on.
 */
public final class ImaAdsLoader implements AdsLoader {
    /** Builds the loader for one ad tag; with no ad requested, the listener never hears an event. */
    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            return this;
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            return this;
        }

        /**
         * The tag, context, listener and settings are all ignored; ExoPlayer's loader requests ads
         * from the IMA SDK for this tag.
         */
        public ImaAdsLoader buildForAdTag(Uri adTagUri) {
            return new ImaAdsLoader();
        }
    }

    private ImaAdsLoader() {
    }

    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
    }

    /** No ad plays, so its time is never known. */
    public VideoProgressUpdate getAdProgress() {
        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }
}
