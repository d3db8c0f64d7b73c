/*
 * Describes one action event as an event name plus a flat key/value map. Each constructor
 * delegates to the next-shorter one and then sets one more field, so optional strings left out
 * stay null and level stays -1. serialize() always writes tier1, adds each optional field only
 * when it is set, and merges the custom entries last. getSwrveEvent() builds the event name from
 * the optional sub-event.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;
import java.util.Map;

public class ActionAnalytics extends GameAnalytics {

    private String tier1;
    private String subEvent;
    private String tier2;
    private String tier3;
    private String tier4;
    private String context;
    private String message;
    /**
     * -1 marks the level as unset; serialize() writes level only when it is 0 or more, so a
     * negative level is never sent.
     */
    private int level = -1;
    /**
     * Extra keys to merge into the serialized map; this stays null unless the nine-argument
     * constructor is used.
     */
    private HashMap<String, Object> custom;

    public ActionAnalytics(String tier1)
    {
        this.tier1 = tier1;
    }

    public ActionAnalytics(String tier1, String subEvent)
    {
        this(tier1);
        this.subEvent = subEvent;
    }

    public ActionAnalytics(String tier1, String subEvent, int level)
    {
        this(tier1, subEvent);
        this.level = level;
    }

    public ActionAnalytics(String tier1, String subEvent, int level, String tier2)
    {
        this(tier1, subEvent, level);
        this.tier2 = tier2;
    }

    public ActionAnalytics(String tier1, String subEvent, int level, String tier2, String tier3)
    {
        this(tier1, subEvent, level, tier2);
        this.tier3 = tier3;
    }

    public ActionAnalytics(String tier1, String subEvent, int level, String tier2, String tier3, String tier4)
    {
        this(tier1, subEvent, level, tier2, tier3);
        this.tier4 = tier4;
    }

    public ActionAnalytics(String tier1, String subEvent, int level, String tier2, String tier3, String tier4, String context)
    {
        this(tier1, subEvent, level, tier2, tier3, tier4);
        this.context = context;
    }

    public ActionAnalytics(String tier1, String subEvent, int level, String tier2, String tier3, String tier4, String context, String message)
    {
        this(tier1, subEvent, level, tier2, tier3, tier4, context);
        this.message = message;
    }

    /**
     * Copies the given map, so later changes by the caller don't reach this event; a null map
     * makes the HashMap copy constructor throw NullPointerException.
     */
    public ActionAnalytics(String tier1, String subEvent, int level, String tier2, String tier3, String tier4, String context, String message, HashMap<String, Object> custom)
    {
        this(tier1, subEvent, level, tier2, tier3, tier4, context, message);
        this.custom = new HashMap<>(custom);
    }

    /**
     * Custom entries are put last, so a custom key such as "tier1" or "level" replaces the
     * built-in value. tier1 is put even when it is null, which gives a null-valued entry.
     */
    @Override
    public HashMap<String, Object> serialize() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("tier1", tier1);

        if (level > -1) {
            map.put("level", level);
        }

        if (tier2 != null) {
            map.put("tier2", tier2);
        }
        if (tier3 != null) {
            map.put("tier3", tier3);
        }
        if (tier4 != null) {
            map.put("tier4", tier4);
        }
        if (context != null) {
            map.put("context", context);
        }
        if (message != null) {
            map.put("message", message);
        }

        if (custom != null) {
            for (Map.Entry<String, Object> entry : custom.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }

    /**
     * With subEvent "tap" the name is "action.tap"; with no subEvent it is just "action".
     */
    @Override
    public String getSwrveEvent() {
        return "action" + (subEvent != null ? "." + subEvent : "");
    }

    public String getTier1() {
        return tier1;
    }

    public String getSubEvent() {
        return subEvent;
    }

    public int getLevel() {
        return level;
    }

    public String getTier2() {
        return tier2;
    }

    public String getContext() {
        return context;
    }

    public String getMessage() {
        return message;
    }

    public String getTier3() {
        return tier3;
    }

    public String getTier4() {
        return tier4;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in later serialize()
     * output.
     */
    public HashMap<String, Object> getCustom() {
        return custom;
    }
}
