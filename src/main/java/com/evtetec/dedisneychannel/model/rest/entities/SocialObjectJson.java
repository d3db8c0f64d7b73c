/*
 * Adds image, text content and language keys to ObjectJson's fields; each getter returns the
 * parsed value, or null if the key was absent.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

public class SocialObjectJson extends ObjectJson {
    @SerializedName("image")
    private ImageJson image;
    @SerializedName("content")
    private String content;
    @SerializedName("lang")
    private String lang;

    public String getLang() {
        return lang;
    }

    public String getContent() {
        return content;
    }

    public ImageJson getImage() {
        return image;
    }
}
