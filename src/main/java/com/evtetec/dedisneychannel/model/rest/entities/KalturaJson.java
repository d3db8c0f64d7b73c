/*
 * Holds Kaltura metadata for one item, bound by JSON key, with a nested classification.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

public class KalturaJson {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("type_group")
    private String type_group;
    /**
     * The 'classification_array' key is bound to one ClassificationJson object.
     */
    @SerializedName("classification_array")
    private ClassificationJson classification;
    @SerializedName("original_broadcast_date")
    private String original_broadcast_date;

    /**
     * Returns the raw original_broadcast_date string; no timestamp conversion happens.
     */
    public String getOriginalBroadcastDateTimestamp() {
        return original_broadcast_date;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the JSON 'type' value.
     */
    public String getContentType() {
        return type;
    }

    public String getType_group() {
        return type_group;
    }

    public ClassificationJson getClassification() {
        return classification;
    }
}
