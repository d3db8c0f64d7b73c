/*
 * Maps the keys of one video's fields block, parsed by Gson through @SerializedName, and exposes
 * each value through a plain getter. Numeric timestamps use boxed Long and the multi-valued keys
 * use ArrayList, so every value stays null when its key is absent. start_date is kept both as a
 * number and, through start_date_s, as a string.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoField {

    /**
     * Boxed so that a missing key stays null instead of becoming 0; unboxing a null value throws
     * NullPointerException, so callers should check for null first.
     */
    @SerializedName("end_date")
    private Long endDate;
    @SerializedName("kaltura_age_consent")
    private ArrayList<String> kalturaAgeConsent;
    @SerializedName("house_number")
    private ArrayList<String> houseNumber;
    @SerializedName("name")
    private String name;
    @SerializedName("created_at")
    private Long createdAt;
    @SerializedName("primary_image_url")
    private String primaryImageUrl;
    @SerializedName("updated_at")
    private Long updatedAt;
    @SerializedName("start_date")
    private Long startDate;
    @SerializedName("start_date_s")
    private String startDateS;
    @SerializedName("show_ids")
    private ArrayList<String> showIds;
    @SerializedName("url")
    private String url;
    @SerializedName("duration")
    private String duration;
    @SerializedName("site_s")
    private String siteS;
    @SerializedName("external_ids")
    private ArrayList<String> externalIds;
    @SerializedName("id")
    private String id;
    @SerializedName("property_names")
    private ArrayList<String> propertyNames;

    /**
     * The list getters return the fields themselves rather than copies, so changes made by a
     * caller alter this object.
     */
    public ArrayList<String> getPropertyNames() {
        return propertyNames;
    }


    public String getName() {
        return name;
    }

    public Long getEndDate() {
        return endDate;
    }

    public ArrayList<String> getKalturaAgeConsent() {
        return kalturaAgeConsent;
    }

    public ArrayList<String> getHouseNumber() {
        return houseNumber;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getPrimaryImageUrl() {
        return primaryImageUrl;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public Long getStartDate() {
        return startDate;
    }

    public String getStartDateS() {
        return startDateS;
    }

    public ArrayList<String> getShowIds() {
        return showIds;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public String getSiteS() {
        return siteS;
    }

    public ArrayList<String> getExternalIds() {
        return externalIds;
    }

    public String getId() {
        return id;
    }
}
