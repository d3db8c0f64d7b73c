/*
 * Holds one social feed entry as Gson parses it. The core id comes from the coreid key, and every
 * other field comes from the key of the same name. The nested actor, object and kaltura blocks are
 * parsed into their own types.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocialJson {
    @SerializedName("coreid")
    private String coreId;
    private String expires;
    private String guid;
    private ActorJson actor;
    private TagJson[] tag;
    private String verb;
    private String published;
    private ObjectJson object;
    private Integer promo;
    private KalturaJson kaltura;

    public Integer getPromo() {
        return promo;
    }

    public ObjectJson getObject() {
        return object;
    }

    /**
     * Copies the tag array into a new ArrayList on each call and returns an empty list when the
     * key was absent, so callers never get null and can modify the result without changing this
     * object.
     */
    public List<TagJson> getTag() {
        if (tag != null){
            return new ArrayList<>(Arrays.asList(tag));
        }
        return new ArrayList<>();
    }

    public ActorJson getActor() {
        return actor;
    }

    public String getVerb() {
        return verb;
    }

    public String getExpires() {
        return expires;
    }

    public String getPublished() {
        return published;
    }

    public String getGuid() {
        return guid;
    }

    public String getCoreId() {
        return coreId;
    }

    public KalturaJson getKaltura() {
        return kaltura;
    }
}
