/*
 * Sends an event named by action with a payload that the caller supplies; the constructor copies
 * the payload, so it must not be null.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;

public class GenericWrapperAnalytics extends GameAnalytics {

    private String action;
    private HashMap<String, Object> payload;

    public GenericWrapperAnalytics(String action, HashMap<String, Object> payload) {
        this.action = action;
        this.payload = new HashMap<>(payload);
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, Object> getPayload() {
        return payload;
    }

    @Override
    public String getSwrveEvent() {
        return this.getAction();
    }

    /**
     * Starts from a copy of the payload and then sets event_name, so a payload key "event_name" is
     * always replaced by the action.
     */
    @Override
    public HashMap<String, Object> serialize() {

        HashMap<String, Object> serialized = new HashMap<>(this.getPayload());
        serialized.put("event_name", this.getAction());

        return serialized;
    }

}
