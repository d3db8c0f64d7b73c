// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk, not served).
package com.nielsen.app.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Takes the measuring calls and keeps each as a line
 * in getEvents(), sending nothing. The opt-out choice and a device id stay in this app's
 * preferences. The opt-out page is one this stand-in builds (a data: URL with the two choices as
 * nielsenappsdk://1 and nielsenappsdk://0 links and a nielsen://close link), not a web page.
 */
public class AppSdk {
    private static final String PREFS = "nielsen_app_sdk";
    private static final String KEY_OPT_OUT = "optOut";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String OPT_OUT_PREFIX = "nielsenappsdk://";

    private final SharedPreferences preferences;
    private final JSONObject config;
    private final IAppNotifier notifier;
    private final List<String> events = new ArrayList<>();

    public AppSdk(Context context, JSONObject config, IAppNotifier notifier) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.config = config;
        this.notifier = notifier;
        if (!preferences.contains(KEY_DEVICE_ID)) {
            preferences.edit().putString(KEY_DEVICE_ID, UUID.randomUUID().toString()).apply();
        }
    }

    public static String getMeterVersion() {
        // A fixed text here; the Nielsen SDK returns its meter version.
        return "stand-in";
    }

    public JSONObject getConfig() {
        return config;
    }

    /** Each call as "name json", oldest first. */
    public List<String> getEvents() {
        return Collections.unmodifiableList(events);
    }

    public void play(JSONObject channelInfo) {
        record("play " + channelInfo);
    }

    public void loadMetadata(JSONObject metadata) {
        record("loadMetadata " + metadata);
    }

    public void setPlayheadPosition(long playheadPosition) {
        record("setPlayheadPosition " + playheadPosition);
    }

    public void stop() {
        record("stop");
    }

    public void end() {
        record("end");
    }

    public void updateOTT(JSONObject ottInfo) {
        record("updateOTT " + ottInfo);
    }

    public void close() {
        record("close");
    }

    public boolean getOptOutStatus() {
        return preferences.getBoolean(KEY_OPT_OUT, false);
    }

    public String getDemographicId() {
        // Here this is the random UUID stored when the first AppSdk was made; the Nielsen SDK
        // returns an id of its own.
        return preferences.getString(KEY_DEVICE_ID, null);
    }

    public String userOptOutURLString() {
        String page = "<html><body>"
                + "<p><a href=\"" + OPT_OUT_PREFIX + "1\">Opt out</a></p>"
                + "<p><a href=\"" + OPT_OUT_PREFIX + "0\">Opt in</a></p>"
                + "<p><a href=\"nielsen://close\">Close</a></p>"
                + "</body></html>";
        return "data:text/html," + Uri.encode(page);
    }

    /** Takes the choice from a nielsenappsdk://1 (out) or nielsenappsdk://0 (in) link; false for others. */
    public boolean userOptOut(String optOutUrl) {
        if (optOutUrl == null || !optOutUrl.startsWith(OPT_OUT_PREFIX)) {
            return false;
        }
        String choice = optOutUrl.substring(OPT_OUT_PREFIX.length());
        if (!choice.equals("0") && !choice.equals("1")) {
            return false;
        }
        preferences.edit().putBoolean(KEY_OPT_OUT, choice.equals("1")).apply();
        record("userOptOut " + choice);
        return true;
    }

    private void record(String event) {
        events.add(event);
        if (notifier != null) {
            notifier.onAppSdkEvent(System.currentTimeMillis(), 0, event);
        }
    }
}
