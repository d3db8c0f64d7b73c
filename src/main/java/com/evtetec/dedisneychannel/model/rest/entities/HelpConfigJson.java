package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A {@code HelpConfigJson}
 */
public class HelpConfigJson {

    /**
     * All links and contact values are plain strings; none are checked as URLs or addresses here.
     */
    @SerializedName("privacy_policy_url")
    private String privacyPolicyUrl;

    @SerializedName("tos_url")
    private String tosUrl;

    @SerializedName("published_by_url")
    private String publishedByUrl;

    @SerializedName("customer_support_email")
    private String customerSupportEmail;

    @SerializedName("cookie_policy_url")
    private String cookiePolicyUrl;

    @SerializedName("customer_support_url")
    private String customerSupportUrl;

    /**
     * Maps "imprint" as text, whose content this class does not interpret.
     */
    @SerializedName("imprint")
    private String imprint;

    /**
     * Get 'privacy_policy_url' property value
     *
     * @return privacy_policy_url property value
     */
    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    /**
     * Get 'tos_url' property value
     *
     * @return tos_url property value
     */
    public String getTosUrl() {
        return tosUrl;
    }

    /**
     * Get 'published_by_url' property value
     *
     * @return published_by_url property value
     */
    public String getPublishedByUrl() {
        return publishedByUrl;
    }

    /**
     * Get 'customer_support_email' property value
     *
     * @return customer_support_email property value
     */
    public String getCustomerSupportEmail() {
        return customerSupportEmail;
    }

    public String getCookiePolicyUrl() {
        return cookiePolicyUrl;
    }

    public String getCustomerSupportUrl() {
        return customerSupportUrl;
    }

    public String getImprint() {
        return imprint;
    }


    /**
     * Constructs an instance of {@code HelpConfigJson}
     */
    public HelpConfigJson() {
        // empty
    }

}
