// Stand-in for the Google Cast framework (play-services-cast, not served).
package com.google.android.gms.cast;

import java.util.Locale;

/** How the receiver application is launched. */
public class LaunchOptions {
    private final boolean relaunchIfRunning;
    private final Locale locale;

    private LaunchOptions(boolean relaunchIfRunning, Locale locale) {
        this.relaunchIfRunning = relaunchIfRunning;
        this.locale = locale;
    }

    public boolean getRelaunchIfRunning() {
        return relaunchIfRunning;
    }

    public Locale getLocale() {
        return locale;
    }

    public static final class Builder {
        private boolean relaunchIfRunning;
        private Locale locale = Locale.getDefault();

        public Builder setRelaunchIfRunning(boolean relaunchIfRunning) {
            this.relaunchIfRunning = relaunchIfRunning;
            return this;
        }

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public LaunchOptions build() {
            return new LaunchOptions(relaunchIfRunning, locale);
        }
    }
}
