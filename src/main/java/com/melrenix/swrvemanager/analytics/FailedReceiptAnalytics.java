/*
 * Carries the product, reason and optional store of a purchase whose receipt failed, and turns
 * them into the key-value map that is sent under this event's name.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;

/**
 * Event "failed_receipt": an in-app purchase whose receipt could not be validated. Product and
 * reason are always written; the store only when not null.
 */
public class FailedReceiptAnalytics extends GameAnalytics {

    private String productId;
    private String reason;
    /**
     * Null when the two-argument constructor was used; the map then has no app_store key.
     */
    private IAPAnalytics.IAPStore appStore;

    public FailedReceiptAnalytics(String productId, String reason)
    {
        this.productId = productId;
        this.reason = reason;
    }

    public FailedReceiptAnalytics(String productId, String reason, IAPAnalytics.IAPStore appStore)
    {
        this(productId, reason);
        this.appStore = appStore;
    }

    @Override
    public HashMap<String, Object> serialize() {
        HashMap<String, Object> map = new HashMap<>();

        // Both keys are written even when their values are null, since HashMap accepts null
        // values.
        map.put("product_id", productId);
        map.put("reason", reason);

        if (appStore != null)
        {
            // The enum constant's name in lower case.
            map.put("app_store", appStore.name().toLowerCase());
        }

        return map;
    }

    @Override
    public String getSwrveEvent() {
        return "failed_receipt";
    }
}
