/*
 * Carries per-item metadata sent to the cast receiver as JSON custom data. Constructors copy in
 * values, then setupFields formats the dates as strings and fills defaults for missing values.
 * Only @Expose fields are serialized, so the Joda date fields stay local. getAsCustomData
 * serializes lazily with Gson and caches the JSONObject, which Media attaches to media info, load
 * options and queue items.
 */
package com.evtetec.dedisneychannel.model.cast.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AnalyticsData {

    /**
     * Used as the displayName fallback whenever the display name is null, not only for livestream
     * objects.
     */
    private static final String DISPLAY_NAME_LIVESTREAM = "Disney Channel";
    private static final int DURATION_LIVESTREAM = 0;
    private static final String EMPTY_STRING = "";

    @Expose private String coreId;
    @Expose private String displayName;
    @Expose private Integer duration;
    @Expose private String kalturaId;
    @Expose private String publishedDate;
    @Expose private String expiresDate;
    @Expose private String originalBroadcastDate;
    @Expose private String propertyCode;
    @Expose private String propertyName;
    @Expose private String contentType;
    @Expose private String countryCode;
    /**
     * Only the three-argument constructor sets this to true.
     */
    @Expose private boolean isLiveStream;

    /**
     * Set by Media from its ads URL before the custom data is requested.
     */
    @Expose private String adsTag;

    /**
     * Not exposed, so Gson skips these fields; they are only the source for the formatted string
     * fields.
     */
    private DateTime publishedDateJoda;
    private DateTime expiresDateJoda;
    private DateTime originalBroadcastDateJoda;

    /**
     * Null until the first getAsCustomData call, then reused.
     */
    private JSONObject customData;

    public AnalyticsData(String coreId,
                         String displayName,
                         Integer duration,
                         String kalturaId,
                         DateTime publishedDate,
                         DateTime expiresDate,
                         DateTime originalBroadcastDate,
                         String dotcomShortCode,
                         String propertyName,
                         String contentType,
                         String countryCode) {
        this.coreId = coreId;
        this.displayName = displayName;
        this.duration = duration;
        this.kalturaId = kalturaId;
        this.publishedDateJoda = publishedDate;
        this.expiresDateJoda = expiresDate;
        this.originalBroadcastDateJoda = originalBroadcastDate;
        this.propertyCode = dotcomShortCode;
        this.propertyName = propertyName;
        this.contentType = contentType;
        this.countryCode = countryCode;

        setupFields();
    }

    /*
        default visibility for livestream object inheritance
     */
    AnalyticsData(String kalturaId, String contentType, String countryCode) {
        // On this path coreId, displayName, duration and the property fields are still null, so
        // setupFields gives them empty strings, the fallback name and a duration of 0, and all
        // three dates become the current time.
        this.isLiveStream = true;
        this.kalturaId = kalturaId;
        this.contentType = contentType;
        this.countryCode = countryCode;

        setupFields();
    }

    void setAdsTag(String adsTag) {
        this.adsTag = adsTag;
    }

    JSONObject getAsCustomData() {
        buildCustomDataObjectIfNull();
        return customData;
    }

    private void setupFields() {
        // Computed once, so every missing date gets the same timestamp.
        String nowDateTime = getFormattedDateTime(new DateTime());

        publishedDate = publishedDateJoda == null ?
                nowDateTime :
                getFormattedDateTime(publishedDateJoda);

        expiresDate = expiresDateJoda == null ?
                nowDateTime :
                getFormattedDateTime(expiresDateJoda);

        originalBroadcastDate = originalBroadcastDateJoda == null ?
                nowDateTime :
                getFormattedDateTime(originalBroadcastDateJoda);

        if (coreId == null) coreId = EMPTY_STRING;
        if (displayName == null) displayName = DISPLAY_NAME_LIVESTREAM;
        if (duration == null) duration = DURATION_LIVESTREAM;
        if (propertyCode == null) propertyCode = EMPTY_STRING;
        if (propertyName == null) propertyName = EMPTY_STRING;
    }

    private void buildCustomDataObjectIfNull() {
        // Once built, the cached object is returned as it is, so setAdsTag or any other change
        // after the first call does not appear in it.
        if (customData != null) return;

        String jsonObjectString = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .toJsonTree(this)
                .toString();

        try {
            // If parsing fails, the error is logged and customData stays null, so this call
            // returns null and the next call tries again.
            customData = new JSONObject(jsonObjectString);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    private String getFormattedDateTime(DateTime dateTime) {
        // ZZ prints the zone offset with a colon, such as +01:00.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ");
        return formatter.print(dateTime);
    }
}
