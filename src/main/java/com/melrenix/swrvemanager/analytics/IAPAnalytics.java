/*
 * Describes an in-app purchase under the fixed event name "IAP_custom". The seven-argument
 * constructor sets every base value, and three longer ones chain to it to add context, type and
 * subtype in turn. serialize() always writes product, cost, quantity, local currency, the
 * lower-cased store name and durability. It adds level when it is 0 or more and the other strings
 * when they are non-null. Unlike most event classes here, it takes no custom map.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;

public class IAPAnalytics extends GameAnalytics {

    /**
     * The store the purchase came from; serialize() sends its lower-cased name, such as "google"
     * or "unknown_store".
     */
    public enum IAPStore {
        APPLE,
        GOOGLE,
        UNKNOWN_STORE
    }

    private String productId;
    private double cost;
    /**
     * The initializer is always overwritten, because every constructor path reaches the
     * seven-argument constructor, which sets quantity.
     */
    private int quantity = 1;
    private String localCurrency;
    private IAPStore appStore;
    private String durability;
    /**
     * Every constructor sets level too; a value below 0 keeps it out of the map.
     */
    private int level = -1;
    private String context;
    private String type;
    private String subtype;

    public IAPAnalytics(String productId, double cost, int quantity, String localCurrency, IAPStore appStore, String durability, int level) {
        this.productId = productId;
        this.cost = cost;
        this.quantity = quantity;
        this.localCurrency = localCurrency;
        this.appStore = appStore;
        this.durability = durability;
        this.level = level;
    }

    public IAPAnalytics(String productId, double cost, int quantity, String localCurrency, IAPStore appStore, String durability, int level, String context) {
        this(productId, cost, quantity, localCurrency, appStore, durability, level);
        this.context = context;
    }

    public IAPAnalytics(String productId, double cost, int quantity, String localCurrency, IAPStore appStore, String durability, int level, String context, String type) {
        this(productId, cost, quantity, localCurrency, appStore, durability, level, context);
        this.type = type;
    }

    public IAPAnalytics(String productId, double cost, int quantity, String localCurrency, IAPStore appStore, String durability, int level, String context, String type, String subtype) {
        this(productId, cost, quantity, localCurrency, appStore, durability, level, context, type);
        this.subtype = subtype;
    }

    @Override
    public String getSwrveEvent() {
        return "IAP_custom";
    }

    public String getProductId() {
        return productId;
    }

    public double getCost() {
        return cost;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public IAPStore getAppStore() {
        return appStore;
    }

    public String getDurability() {
        return durability;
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

    public String getSubtype() {
        return subtype;
    }

    @Override
    public HashMap<String, Object> serialize() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("product_id", productId);
        map.put("cost", cost);
        map.put("quantity", quantity);
        map.put("local_currency", localCurrency);
        // appStore must be non-null here, or name() throws NullPointerException; APPLE becomes
        // "apple".
        map.put("app_store", appStore.name().toLowerCase());
        map.put("durability", durability);

        if (level > -1)
        {
            map.put("level", level);
        }

        if (context != null)
        {
            map.put("context", context);
        }

        if (type != null) {
            map.put("type", type);
        }

        if (subtype != null) {
            map.put("subtype", subtype);
        }

        return map;
    }
}
