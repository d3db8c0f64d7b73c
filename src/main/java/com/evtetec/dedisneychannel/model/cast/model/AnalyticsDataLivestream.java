/*
 * Public route to the livestream constructor of AnalyticsData, setting only the id, content type
 * and country code and leaving every other field to its defaults.
 */
package com.evtetec.dedisneychannel.model.cast.model;

public class AnalyticsDataLivestream extends AnalyticsData {

    public AnalyticsDataLivestream(String kalturaId, String contentType, String countryCode) {
        super(kalturaId, contentType, countryCode);
    }
}
