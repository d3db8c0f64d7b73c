/*
 * Wraps the JSON "fields" object so that Gson parses it into a VideoField.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

public class VideoFields {
    @SerializedName("fields")
    private VideoField fields;

    public VideoField getFields() {
        return fields;
    }
}
