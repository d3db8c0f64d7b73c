// Stand-in for the Google Cast framework (play-services-cast, not served).
package com.google.android.gms.cast;

import org.json.JSONObject;

/** One entry of the receiver's queue. */
public class MediaQueueItem {
    public static final int INVALID_ITEM_ID = 0;

    private final MediaInfo media;
    private final boolean autoplay;
    private final double startTime;
    private final JSONObject customData;

    private MediaQueueItem(MediaInfo media, boolean autoplay, double startTime, JSONObject customData) {
        this.media = media;
        this.autoplay = autoplay;
        this.startTime = startTime;
        this.customData = customData;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public double getStartTime() {
        return startTime;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private final MediaInfo media;
        private boolean autoplay = true;
        private double startTime;
        private JSONObject customData;

        /**
         * The media is kept even when null; the Cast library's builder throws
         * IllegalArgumentException for a null media.
         */
        public Builder(MediaInfo media) {
            this.media = media;
        }

        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setStartTime(double startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            this.customData = customData;
            return this;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media, autoplay, startTime, customData);
        }
    }
}
