/*
 * Holds the EPG source URL, a livestream string and a days-ahead count.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

public class EPGConfigJson {
    @SerializedName("url")
    private String epgUrl;
    @SerializedName("livestream")
    private String livestream;
    /**
     * An Integer, so an absent key gives null rather than 0.
     */
    @SerializedName("days_ahead")
    private Integer days_ahead;

    public String getEpgUrl() {
        return epgUrl;
    }

    public String getLivestream() {
        return livestream;
    }

    public Integer getDaysAhead() {
        return days_ahead;
    }
}
