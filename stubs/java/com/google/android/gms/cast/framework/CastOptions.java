// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.List;

/** The options an OptionsProvider gives; kept for callers to read. */
public class CastOptions {
    private String receiverApplicationId;
    private CastMediaOptions castMediaOptions;
    private LaunchOptions launchOptions;
    private List<String> supportedNamespaces;
    private boolean enableReconnectionService;
    private boolean resumeSavedSession;
    private boolean stopReceiverApplicationWhenEndingSession;

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public CastMediaOptions getCastMediaOptions() {
        return castMediaOptions;
    }

    public LaunchOptions getLaunchOptions() {
        return launchOptions;
    }

    public List<String> getSupportedNamespaces() {
        return supportedNamespaces;
    }

    public static final class Builder {
        private final CastOptions options = new CastOptions();

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            options.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            options.castMediaOptions = castMediaOptions;
            return this;
        }

        public Builder setLaunchOptions(LaunchOptions launchOptions) {
            options.launchOptions = launchOptions;
            return this;
        }

        public Builder setSupportedNamespaces(List<String> supportedNamespaces) {
            options.supportedNamespaces = supportedNamespaces;
            return this;
        }

        public Builder setEnableReconnectionService(boolean enableReconnectionService) {
            options.enableReconnectionService = enableReconnectionService;
            return this;
        }

        public Builder setResumeSavedSession(boolean resumeSavedSession) {
            options.resumeSavedSession = resumeSavedSession;
            return this;
        }

        public Builder setStopReceiverApplicationWhenEndingSession(boolean stop) {
            options.stopReceiverApplicationWhenEndingSession = stop;
            return this;
        }

        public CastOptions build() {
            // The builder's one instance is returned, so setters called after build() still change
            // options already built; the Cast library's build() makes a new object.
            return options;
        }
    }
}
