/*
 * Extends ObjectJson with a video's url, image, content, kaltura block and duration, each filled
 * by Gson from the key of the same name. Duration is an Integer here, unlike the String duration
 * in VideoField, and stays null when the key is absent.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

public class VideoObjectJson extends ObjectJson {

    @SerializedName("url")
    private String url;
    @SerializedName("image")
    private ImageJson image;
    @SerializedName("content")
    private String content;
    @SerializedName("kaltura")
    private KalturaJson kaltura;
    @SerializedName("duration")
    private Integer duration;

    public String getUrl() {
        return url;
    }

    public ImageJson getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public KalturaJson getKaltura() {
        return kaltura;
    }

    public Integer getDuration() {
        return duration;
    }
}
