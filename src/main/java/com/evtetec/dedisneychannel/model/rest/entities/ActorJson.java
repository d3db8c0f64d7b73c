/*
 * Holds an actor object from JSON: link, image, profile and display names, id and objectType, each
 * bound by its key and left null when the key is absent.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

public class ActorJson {
    @SerializedName("url")
    private String url;
    /**
     * The image is a nested ImageJson object, not a URL string.
     */
    @SerializedName("image")
    private ImageJson image;
    @SerializedName("profileName")
    private String profileName;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("id")
    private String id;
    @SerializedName("objectType")
    private String objectType;

    public String getUrl() {
        return url;
    }

    public ImageJson getImage() {
        return image;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getObjectType() {
        return objectType;
    }
}
