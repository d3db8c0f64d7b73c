/*
 * Holds one EPG schedule entry: show and episode titles, description, classification, property
 * code, image URL, link and a list of related property codes, plus two forms of its start time.
 * Every value is kept as the raw JSON string or list, and absent keys leave null.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScheduleItemJson {
    /**
     * Both times are stored unparsed; getIso8601UtcTime returns the second one, which callers must
     * parse themselves.
     */
    @SerializedName("time")
    private String time;
    @SerializedName("iso8601_utc_time")
    private String iso8601_utc_time;
    @SerializedName("show_title")
    private String showTitle;
    @SerializedName("description")
    private String description;
    @SerializedName("episode_title")
    private String episodeTitle;
    @SerializedName("classification")
    private String classification;
    @SerializedName("property_code")
    private String propertyCode;
    @SerializedName("primary_image_url")
    private String primaryImageUrl;
    @SerializedName("dimg_property_codes")
    private ArrayList<String> dimgPropertyCodes;
    @SerializedName("url")
    private String url;

    public String getTime() {
        return time;
    }

    public String getIso8601UtcTime() {
        return iso8601_utc_time;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getClassification() {
        return classification;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public String getPrimaryImageUrl() {
        return primaryImageUrl;
    }

    /**
     * Returns the list itself, so changes by a caller alter this item.
     */
    public ArrayList<String> getDimgPropertyCodes() {
        return dimgPropertyCodes;
    }

    public String getUrl() {
        return url;
    }
}
