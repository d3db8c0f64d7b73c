/*
 * Describes an ad action event under the fixed name "ad_action". The three-argument constructor
 * sets creative, placement and type, and the longer ones chain to it to add the store version and
 * then a copy of extra custom keys. serialize() always writes the three base keys and adds the
 * store version only when it is non-null. It then merges the custom entries, which can overwrite
 * any of those keys.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;
import java.util.Map;

public class AdActionAnalytics extends GameAnalytics {
    public AdActionAnalytics(String creative, String placement, String type) {
        this.creative = creative;
        this.placement = placement;
        this.type = type;
    }

    public AdActionAnalytics(String creative, String placement, String type, String referralStoreVersion) {
        this(creative, placement, type);
        this.referralStoreVersion = referralStoreVersion;
    }

    /**
     * Copies custom into a new map, so the argument must not be null or the HashMap copy
     * constructor throws NullPointerException.
     */
    public AdActionAnalytics(String creative, String placement, String type, String referralStoreVersion, HashMap<String, Object> custom) {
        this(creative, placement, type, referralStoreVersion);
        this.custom = new HashMap<>(custom);
    }

    private String creative;
    private String placement;
    private String type;
    private String referralStoreVersion;
    private HashMap<String, Object> custom;

    @Override
    public String getSwrveEvent() {
        return "ad_action";
    }

    public String getCreative() {
        return creative;
    }

    public String getPlacement() {
        return placement;
    }

    public String getType() {
        return type;
    }

    public String getReferralStoreVersion() {
        return referralStoreVersion;
    }

    public HashMap<String, Object> getCustom() {
        return custom;
    }

    @Override
    public HashMap<String, Object> serialize() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("creative", getCreative());
        map.put("placement", getPlacement());
        map.put("type", getType());
        // Written only when set, and the output key is "referalstore_version".
        if (getReferralStoreVersion() != null) {
            map.put("referalstore_version", getReferralStoreVersion());
        }
        if (custom != null) {
            for (Map.Entry<String, Object> entry : custom.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }
}
