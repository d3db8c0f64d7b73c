// Stand-in for the Google Cast framework (play-services-cast, not served).
package com.google.android.gms.cast;

import org.json.JSONObject;

/** How the receiver loads a media item. */
public class MediaLoadOptions {
    private final boolean autoplay;
    private final long playPosition;
    private final double playbackRate;
    private final JSONObject customData;

    private MediaLoadOptions(boolean autoplay, long playPosition, double playbackRate, JSONObject customData) {
        this.autoplay = autoplay;
        this.playPosition = playPosition;
        this.playbackRate = playbackRate;
        this.customData = customData;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private boolean autoplay = true;
        private long playPosition;
        private double playbackRate = 1;
        private JSONObject customData;

        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            this.playPosition = playPosition;
            return this;
        }

        public Builder setPlaybackRate(double playbackRate) {
            this.playbackRate = playbackRate;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            this.customData = customData;
            return this;
        }

        public MediaLoadOptions build() {
            return new MediaLoadOptions(autoplay, playPosition, playbackRate, customData);
        }
    }
}
