/*
 * Holds Kaltura player settings as raw strings: permission referrer, endpoint, partner id and the
 * uiconf value, each null when its key is absent.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

public class KalturaConfigJson {
    @SerializedName("permission_referrer")
    private String permissionReferrer;
    @SerializedName("endpoint")
    private String endpoint;
    /**
     * The partner id stays a String, not a number.
     */
    @SerializedName("partner_id")
    private String partnerId;
    @SerializedName("uiconf")
    private String uiConf;

    public String getPermissionReferrer() {
        return permissionReferrer;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getUiConf() {
        return uiConf;
    }
}
