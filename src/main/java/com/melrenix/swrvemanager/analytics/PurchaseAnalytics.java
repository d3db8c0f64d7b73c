/*
 * Describes an in-game purchase under the fixed event name "purchase_custom". The four-argument
 * constructor sets item, cost, currency and durability. Each longer constructor chains to the
 * previous one and adds one value in this order: quantity, level, context, type, subType,
 * subType2. serialize() always writes the four base values, adds level and quantity only when they
 * are 0 or more, and adds the strings only when they are non-null. No custom map is accepted.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;

public class PurchaseAnalytics extends GameAnalytics {

    private String item;
    private double cost;
    private String currency;
    private String durablity;
    /**
     * Defaults to -1 here, whereas IAPAnalytics starts at 1, so a purchase built without a
     * quantity sends no quantity key at all.
     */
    private int quantity = -1;
    /**
     * -1 means no level, and the map then has no level key.
     */
    private int level = -1;
    private String context;
    private String type;
    private String subType;
    private String subType2;

    public PurchaseAnalytics(String item, double cost, String currency, String durablity)
    {
        this.item = item;
        this.cost = cost;
        this.currency = currency;
        this.durablity = durablity;

    }

    public PurchaseAnalytics(String item, double cost, String currency, String durablity, int quantity)
    {
        this(item, cost, currency, durablity);
        this.quantity = quantity;
    }

    public PurchaseAnalytics(String item, double cost, String currency, String durablity, int quantity, int level)
    {
        this(item, cost, currency, durablity, quantity);
        this.level = level;
    }

    public PurchaseAnalytics(String item, double cost, String currency, String durablity, int quantity, int level, String context)
    {
        this(item, cost, currency, durablity, quantity, level);
        this.context = context;
    }

    public PurchaseAnalytics(String item, double cost, String currency, String durablity, int quantity, int level, String context, String type)
    {
        this(item, cost, currency, durablity, quantity, level, context);
        this.type = type;
    }

    public PurchaseAnalytics(String item, double cost, String currency, String durablity, int quantity, int level, String context, String type, String subType)
    {
        this(item, cost, currency, durablity, quantity, level, context, type);
        this.subType = subType;
    }

    public PurchaseAnalytics(String item, double cost, String currency, String durablity, int quantity, int level, String context, String type, String subType, String subType2)
    {
        this(item, cost, currency, durablity, quantity, level, context, type, subType);
        this.subType2 = subType2;
    }

    @Override
    public String getSwrveEvent() {
        return "purchase_custom";
    }

    /**
     * Example: ("sword", 100.0, "gold", "durable", 2) gives item, cost=100.0, currency, durability
     * and quantity=2, with no level key because level is still -1.
     */
    @Override
    public HashMap<String, Object> serialize() {


        HashMap<String, Object> map = new HashMap<>();
        map.put("item", item);
        map.put("cost", cost);
        map.put("currency", currency);
        // The durablity field goes out under the key "durability".
        map.put("durability", durablity);

        if (level > -1)
        {
            map.put("level", level);
        }

        if(quantity > -1)
        {
            map.put("quantity", quantity);
        }

        if (context != null)
        {
            map.put("context", context);
        }

        if (type != null) {
            map.put("type", type);
        }

        // subType is written under the lower-case key "subtype", and subType2 under "subtype2".
        if (subType != null) {
            map.put("subtype", subType);
        }

        if (subType2 != null) {
            map.put("subtype2", subType2);
        }
        return map;
    }

    public String getItem() {
        return item;
    }

    public double getCost() {
        return cost;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDurablity() {
        return durablity;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getLevel() {
        return level;
    }

    public String getContext() {
        return context;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getSubType2() {
        return subType2;
    }
}
