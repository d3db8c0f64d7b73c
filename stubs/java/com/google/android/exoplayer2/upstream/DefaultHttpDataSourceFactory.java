// Stand-in for the ExoPlayer 2 library (not served).
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

/** HTTP data sources, with the request headers callers set for every request. */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    /** Request headers by name. */
    public static final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public void set(String name, String value) {
            properties.put(name, value);
        }

        public String get(String name) {
            return properties.get(name);
        }
    }

    private final RequestProperties defaultRequestProperties = new RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent, BandwidthMeter bandwidthMeter) {
        // Stores the user agent among these headers; ExoPlayer keeps it apart from them.
        defaultRequestProperties.set("User-Agent", userAgent);
    }

    public RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }
}
