/*
 * Describes an error under the fixed event name "error". The constructors chain from the reason
 * through type and context to a copied map of custom keys. serialize() always writes reason,
 * writes type and context only when they are non-null, and then merges custom entries that can
 * overwrite any of those keys.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;
import java.util.Map;

public class ErrorAnalytics extends GameAnalytics {

    private String reason;
    private String type;
    private String context;
    private HashMap<String, Object> custom;

    public ErrorAnalytics(String reason)
    {
        this.reason = reason;
    }

    public ErrorAnalytics(String reason, String type)
    {
        this(reason);
        this.type = type;
    }
    public ErrorAnalytics(String reason, String type, String context)
    {
        this(reason, type);
        this.context = context;
    }

    /**
     * Copies custom, which therefore must not be null.
     */
    public ErrorAnalytics(String reason, String type, String context, HashMap<String, Object> custom)
    {
        this(reason, type, context);
        this.custom = new HashMap<>(custom);
    }

    @Override
    public HashMap<String, Object> serialize() {
        HashMap<String, Object> map = new HashMap<>();

        // Put even when reason is null, so the key is always present.
        map.put("reason", reason);

        if (this.type != null)
        {
            map.put("type", this.type);
        }

        if (context != null)
        {
            map.put("context", context);
        }

        if (custom != null) {
            for(Map.Entry<String, Object> entry : custom.entrySet())
            {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }

    public String getReason()
    {
        return this.reason;
    }

    public String getType()
    {
        return this.type;
    }

    public String getContext()
    {
        return this.context;
    }

    public HashMap<String, Object> getCustom()
    {
        return this.custom;
    }

    @Override
    public String getSwrveEvent() {
        return "error";
    }
}
