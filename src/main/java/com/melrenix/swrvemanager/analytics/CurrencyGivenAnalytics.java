/*
 * Describes currency handed out, sent under the fixed event name "currency_given_custom". The
 * constructors form a chain that starts from the currency and amount, with each step adding one
 * optional field, so unspecified strings stay null and level stays -1. serialize() always writes
 * the currency and amount, adds level when it is 0 or above, and adds each other field when it is
 * non-null. Custom entries are merged last and win over any built-in key of the same name.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;
import java.util.Map;

public class CurrencyGivenAnalytics extends GameAnalytics {

    private String given_currency;
    /**
     * Stored as a float, so the map receives a boxed Float, and a value like 0.1 is kept as the
     * nearest float rather than the exact decimal.
     */
    private float given_amount;
    /**
     * -1 means no level; the two-argument constructor leaves it at that value.
     */
    private int level = -1;
    private String context;

    private String type;
    private String subtype;
    private String subtype2;
    private HashMap<String, Object> custom;

    public CurrencyGivenAnalytics(String given_currency, float given_amount)
    {
        this.given_currency = given_currency;
        this.given_amount = given_amount;
    }

    public CurrencyGivenAnalytics(String given_currency, float given_amount, int level)
    {
        this(given_currency, given_amount);
        this.level = level;
    }

    public CurrencyGivenAnalytics(String given_currency, float given_amount, int level, String context)
    {
        this(given_currency, given_amount, level);
        this.context = context;
    }

    public CurrencyGivenAnalytics(String given_currency, float given_amount, int level, String context, String type)
    {
        this(given_currency, given_amount, level, context);

        this.type = type;
    }

    public CurrencyGivenAnalytics(String given_currency, float given_amount, int level, String context, String type, String subtype)
    {
        this(given_currency, given_amount, level, context, type);
        this.subtype = subtype;
    }

    public CurrencyGivenAnalytics(String given_currency, float given_amount, int level, String context, String type, String subtype, String subtype2)
    {
        this(given_currency, given_amount, level, context, type, subtype);
        this.subtype2 = subtype2;
    }
    /**
     * Copies custom into a new map, so a null argument throws NullPointerException.
     */
    public CurrencyGivenAnalytics(String given_currency, float given_amount, int level, String context, String type, String subtype, String subtype2, HashMap<String, Object> custom)
    {
        this(given_currency, given_amount, level, context, type, subtype, subtype2);
        this.custom = new HashMap<>(custom);
    }


    public String getGivenCurrency()
    {
        return this.given_currency;
    }

    public float getGivenAmount()
    {
        return this.given_amount;
    }

    public int getLevel()
    {
        return level;
    }

    public String getContext()
    {
        return this.context;
    }

    public String getType()
    {
        return this.type;
    }

    public String getSubtype()
    {
        return this.subtype;
    }

    public String getSubtype2()
    {
        return this.subtype2;
    }

    /**
     * Returns the internal map, not a copy.
     */
    public HashMap<String, Object> getCustom()
    {
        return this.custom;
    }


    /**
     * Example: ("gold", 50f, 3, null, "reward") serializes to given_currency=gold,
     * given_amount=50.0, level=3 and type=reward; context, subtype and subtype2 are left out
     * because they are null.
     */
    @Override
    public HashMap<String, Object> serialize() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("given_currency", this.given_currency);
        map.put("given_amount", this.given_amount);

        // Level 0 is written; only negative values, including the -1 default, are dropped.
        if (level > -1)
        {
            map.put("level", level);
        }

        if (this.context != null)
        {
            map.put("context", this.context);
        }

        if(this.type != null)
        {
            map.put("type", this.type);
        }

        if(this.subtype != null)
        {
            map.put("subtype", this.subtype);
        }

        if(this.subtype2 != null)
        {
            map.put("subtype2", this.subtype2);
        }

        if(this.custom != null)
        {
            for (Map.Entry<String, Object> entry : custom.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }

    @Override
    public String getSwrveEvent() {
        return "currency_given_custom";
    }
}
