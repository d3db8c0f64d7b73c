package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A {@code GoogleUnitIDConfigJson} entity class for JSON parsing
 */
public class GoogleUnitIDConfigJson {

    @SerializedName("native")
    private String nativeID;

    /**
     * Maps the "full_screen" key; the getter keeps the underscore form of the name.
     */
    @SerializedName("full_screen")
    private String full_screen;

    /**
     * Get a value of 'native' property
     *
     * @return 'native' value
     */
    public String getNativeID() {
        return nativeID;
    }

    public String getFull_screen() {
        return full_screen;
    }

    /**
     * Creates an instance of {@code GoogleUnitIDConfigJson}
     */
    public GoogleUnitIDConfigJson() {
        //empty
    }
}
