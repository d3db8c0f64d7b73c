/*
 * Root model of the feed: the 'static-config' object becomes a ConfigJson, and the show, video and
 * social arrays become lists of their entry types. Gson fills it through the empty constructor,
 * and the setters let callers replace any part afterwards; missing keys leave fields null.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A 'feed.json' file model
 */
public class FeedJson {

    /**
     * The key is hyphenated, so it needs the explicit name.
     */
    @SerializedName("static-config")
    private ConfigJson config;

    @SerializedName("show")
    private ArrayList<ShowField> show;

    @SerializedName("video")
    private ArrayList<VideoFields> video;

    @SerializedName("social")
    private ArrayList<SocialJson> social;

    public FeedJson() {
        //empty
    }

    public ConfigJson getConfig() {
        return config;
    }

    public void setConfig(ConfigJson config) {
        this.config = config;
    }

    public ArrayList<ShowField> getShow() {
        return show;
    }

    public void setShow(ArrayList<ShowField> show) {
        this.show = show;
    }

    public ArrayList<VideoFields> getVideo() {
        return video;
    }

    public void setVideo(ArrayList<VideoFields> video) {
        this.video = video;
    }

    public ArrayList<SocialJson> getSocial() {
        return social;
    }

    public void setSocial(ArrayList<SocialJson> social) {
        this.social = social;
    }
}
