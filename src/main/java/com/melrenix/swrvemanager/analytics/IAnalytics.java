/*
 * The contract for an event: a name from getSwrveEvent() and a key/value map of its fields from
 * serialize().
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;

public interface IAnalytics {
    HashMap<String, Object> serialize();
    String getSwrveEvent();
}
