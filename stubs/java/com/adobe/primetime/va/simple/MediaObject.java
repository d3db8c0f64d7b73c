// Stand-in for the Adobe media heartbeat library (com.adobe.primetime.va, not served).
package com.adobe.primetime.va.simple;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values describing media, a chapter, an ad or quality of service. */
public class MediaObject {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public Object[] allKeys() {
        return values.keySet().toArray();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
