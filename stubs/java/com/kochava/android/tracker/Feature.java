// Stand-in for the Kochava tracker (com.kochava.android.tracker, not served).
package com.kochava.android.tracker;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Takes the settings the app starts it with and keeps them in getSettings(), sending nothing. */
public class Feature {
    /** The names of the settings. */
    public static final class INPUTITEMS {
        public static final String KOCHAVA_APP_ID = "kochava_app_id";

        private INPUTITEMS() {
        }
    }

    private static Map<String, Object> settings = Collections.emptyMap();

    public Feature(Context context, HashMap<String, Object> datamap) {
        settings = Collections.unmodifiableMap(new HashMap<>(datamap));
    }

    /** The settings of the last tracker made. */
    public static Map<String, Object> getSettings() {
        return settings;
    }
}
