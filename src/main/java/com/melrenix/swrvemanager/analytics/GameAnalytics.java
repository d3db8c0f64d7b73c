/*
 * Base for the event classes: toString() turns each subclass's serialize() map into a JSON string
 * with Gson.
 */
package com.melrenix.swrvemanager.analytics;

import com.google.gson.Gson;

import java.util.HashMap;

public abstract class GameAnalytics implements IAnalytics {

    public abstract HashMap<String, Object> serialize();
    public abstract String getSwrveEvent();

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(serialize());
    }
}
