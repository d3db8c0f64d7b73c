/*
 * Gson fills the private fields by reflection, using the JSON names in the annotations. The class
 * exposes only getters, so parsed tags are read-only to the app.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Tag of a social feed item, as mapped by Gson; tags with subtype "Show" name the show the item
 * belongs to, by name or property id. A missing show hierarchy reads as 0.
 */
public class TagJson {
    /**
     * Name, subtype and property id stay null when the JSON lacks them.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("subtype")
    private String subtype;
    @SerializedName("property_id")
    private String propertyId;
    @SerializedName("show_hierarchy")
    private int showHierarchy;

    public String getName() {
        return name;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public int getShowHierarchy() {
        return showHierarchy;
    }
}
