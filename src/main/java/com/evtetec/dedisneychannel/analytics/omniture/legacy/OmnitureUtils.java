/*
 * Builds Adobe Analytics track actions and sends them through the Adobe Mobile Analytics class.
 * Each builder starts from createContextData, adds keys and values taken from string resources,
 * wraps them in an OmnitureTrackAction, logs it, and returns it for the caller to pass to
 * trackAction or the timed-action methods. The orientation and the notification flag are static,
 * so all instances share them. The lifecycle context also adds business unit, a locale-formatted
 * tier, device language and orientation. getInstance creates one shared instance on first use.
 */
package com.evtetec.dedisneychannel.analytics.omniture.legacy;

import android.content.res.Resources;
import android.os.Build;

import com.adobe.mobile.Analytics;
import com.evtetec.dedisneychannel.DisneyChannelApp;
import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.analytics.omniture.event.OmnitureTrackAction;
import com.evtetec.dedisneychannel.model.config.AppConf;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class OmnitureUtils {
    private static OmnitureUtils instance;

    private Resources resources;

    /**
     * The next createContextData call reads this flag, adds the notification key with value 1 and
     * clears it, so only one action carries it.
     */
    private static boolean notificationClicked;

    private static final String ORIENTATION_PORTRAIT = "portrait";
    private static final String ORIENTATION_LANDSCAPE = "landscape";

    /**
     * Static and shared; starts as portrait until one of the setters changes it.
     */
    private static String currentOrientation = ORIENTATION_PORTRAIT;

    public OmnitureUtils() {
        // Resources come from the application context, fetched once per instance.
        resources = DisneyChannelApp.getContext().getResources();
    }

    private Locale getCurrentLocale(){
        // On API 24 and above the first locale in the list is used; older versions read the single
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return resources.getConfiguration().getLocales().get(0);
        } else{
            return resources.getConfiguration().locale;
        }
    }

    private Map<String, Object> lifecycleEventsContextData() {

        Map<String, Object> contextData = createContextData();

        contextData.put(resources.getString(R.string.key_metadata_corebusinessunit), resources.getString(R.string.metadata_corebusinessunit_value));
        // The flextier1 resource is a format string filled with the locale from AppConf.
        contextData.put(resources.getString(R.string.key_metadata_flextier1), String.format(resources.getString(R.string.metadata_flextier1_value), AppConf.getInstance().getLocale()));
        contextData.put(resources.getString(R.string.key_device_language), getCurrentLocale().toString());
        contextData.put(resources.getString(R.string.key_device_orientation), currentOrientation);

        return contextData;
    }

    public Map<String, Object> createContextData() {
        Map<String, Object> contextData = new HashMap<>();

        // One-shot: the flag is cleared right after use, so the next context map lacks the key.
        if (notificationClicked) {
            contextData.put(resources.getString(R.string.key_swrve_notification), 1);
            notificationClicked = false;
        }

        return contextData;
    }

    public static void setOrientationPortrait() {
        currentOrientation = ORIENTATION_PORTRAIT;
    }

    public static void setOrientationLandscape() {
        currentOrientation = ORIENTATION_LANDSCAPE;
    }

    public static OmnitureUtils getInstance() {
        // Created on first call and reused afterwards; every action built through it shares one
        // Resources reference.
        if (instance == null) {
            instance = new OmnitureUtils();
        }

        return instance;
    }

    public void trackAction(OmnitureTrackAction trackAction) {
        Analytics.trackAction(trackAction.getActionName(), trackAction.getContextData());
    }

    private void logTrackAction(OmnitureTrackAction trackAction) {
        if (trackAction != null) {
            Timber.d("--- Omniture TrackAction ---");
            Timber.d("Action name: " + trackAction.getActionName());

            // Calls getContextData() again for each key, so logging reflects the live map.
            for (String key : trackAction.getContextData().keySet()) {
                Timber.d(key + " : " + trackAction.getContextData().get(key));
            }

            Timber.d("--- Omniture TrackAction End ---");
        }
    }

    public void trackTimedActionStart(OmnitureTrackAction timedAction) {
        Analytics.trackTimedActionStart(timedAction.getActionName(), timedAction.getContextData());
    }

    public void trackTimedActionEnd(final OmnitureTrackAction timedAction) {
        // Adobe passes its own context data to the callback; values from the start action are
        // merged in only where Adobe has none, so Adobe's values take precedence.
        Analytics.trackTimedActionEnd(timedAction.getActionName(), (inAppDuration, totalDuration, contextData) -> {
            putContextDataIfAbsent(timedAction, contextData);

            // return true so Omniture library sends the track action, return false to discard it
            return true;
        });
    }

    private void putContextDataIfAbsent(OmnitureTrackAction trackAction, Map<String, Object> contextData) {
        for (Map.Entry<String, Object> entry : trackAction.getContextData().entrySet()) {
            // A key mapped to null counts as absent and gets overwritten.
            if (contextData.get(entry.getKey()) == null) {
                contextData.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private String getActionNameForEmpathyExperience() {
        return resources.getString(R.string.action_empathy_experience);
    }

    private String getActionNameForPushEnabled() {
        return resources.getString(R.string.action_push_enable);
    }

    private String getActionNameForPushDisabled() {
        return resources.getString(R.string.action_push_disable);
    }

    /**
     * A null contentId leaves out the content id key; the action name is the chromecast-activated
     * string.
     */
    public OmnitureTrackAction getTrackActionChromcastActivated(String contentId) {
        Map<String, Object> contextData = createContextData();

        if (contentId != null) {
            contextData.put(resources.getString(R.string.key_chromecast_contentId), contentId);
        }

        OmnitureTrackAction trackAction = new OmnitureTrackAction(resources.getString(R.string.key_chromecast_activated), contextData);
        logTrackAction(trackAction);
        return trackAction;
    }

    /**
     * Uses the shared load-time action and adds the activated key set to true.
     */
    public OmnitureTrackAction getTrackActionChromecastInitiateConnection(String contentId) {
        OmnitureTrackAction trackAction = getBaseChomecastTrackAction(contentId);
        trackAction.getContextData().put(resources.getString(R.string.key_chromecast_activated), true);
        logTrackAction(trackAction);
        return trackAction;
    }

    public OmnitureTrackAction getTrackActionChromecastConnected(String contentId) {
        OmnitureTrackAction trackAction = getBaseChomecastTrackAction(contentId);
        logTrackAction(trackAction);
        return trackAction;
    }

    /**
     * The error string is stored as given, including null.
     */
    public OmnitureTrackAction getTrackActionChromecastConnectionError(String contentId, String error) {
        OmnitureTrackAction trackAction = getBaseChomecastTrackAction(contentId);
        trackAction.getContextData().put(resources.getString(R.string.key_chromecast_error), error);
        logTrackAction(trackAction);
        return trackAction;
    }

    /**
     * Shared base for the connection actions: load-time action name plus an optional content id;
     * each caller adds its own extra keys.
     */
    private OmnitureTrackAction getBaseChomecastTrackAction(String contentId) {
        Map<String, Object> contextData = createContextData();

        if (contentId != null) {
            contextData.put(resources.getString(R.string.key_chromecast_contentId), contentId);
        }

        return new OmnitureTrackAction(resources.getString(R.string.key_chromecast_load_time), contextData);
    }

    public OmnitureTrackAction getTrackActionEmpathyExperience(boolean positive) {
        Map<String, Object> contextData = createContextData();
        String actionName = getActionNameForEmpathyExperience();
        String key = resources.getString(R.string.key_empathy_experience);
        // The positive flag picks one of two resource strings for the single empathy key.
        String value = positive ? resources.getString(R.string.value_empathy_experience_positive) : resources.getString(R.string.value_empathy_experience_negative);
        contextData.put(key, value);

        OmnitureTrackAction trackAction = new OmnitureTrackAction(actionName, contextData);
        logTrackAction(trackAction);
        return trackAction;
    }

    public OmnitureTrackAction getTrackActionPushNotificationPermissionChanged(boolean isEnabled) {
        // Unlike the other builders, this one uses the lifecycle context, so it also carries
        // business unit, tier, language and orientation.
        Map<String, Object> contextData = lifecycleEventsContextData();

        String actionName;
        if (isEnabled) {
            actionName = getActionNameForPushEnabled();
        } else {
            actionName = getActionNameForPushDisabled();
        }

        OmnitureTrackAction trackAction = new OmnitureTrackAction(actionName, contextData);

        logTrackAction(trackAction);

        return trackAction;
    }
}
