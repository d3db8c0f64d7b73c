/*
 * Callback contract for tracking receivers; CTOTrackingPlugin looks these methods up by name
 * through reflection and passes each one the JSON payload sent from JavaScript.
 */
package com.quaradex.cordova.CTOTracking.interfaces;

import org.json.JSONObject;

public interface CTOLogger {
    public void logNavigationAction(JSONObject action);
    public void logSearchAction(JSONObject action);
    public void logPageViewAction(JSONObject action);
    public void logAppError(JSONObject error);
    public void logAnalyticsEvent(JSONObject eventData);
}
