/*
 * Sends an event whose name is the given action, with at most one key, message, in its map.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;

public class GenericStringAnalytics extends GameAnalytics {
    private String action;
    private String message;

    public GenericStringAnalytics(String action) {
        this.action = action;
    }
    public GenericStringAnalytics(String action, String message) {
        this(action);
        this.message = message;
    }

    public String getAction() {
        return this.action;
    }
    public String getMessage() {
        return this.message;
    }

    /**
     * The action never goes into the map; it only becomes the event name. Without a message the
     * map is empty.
     */
    @Override
    public HashMap<String, Object> serialize() {
        HashMap<String, Object> map = new HashMap<>();
        if (this.message != null) {
            map.put("message", this.message);
        }
        return map;
    }

    @Override
    public String getSwrveEvent() {
        return this.action;
    }
}
