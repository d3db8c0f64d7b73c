package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A {@code NielsenConfigJson} entity class
 */
public class NielsenConfigJson {

    /**
     * The only value read from the "nielsen" config object.
     */
    @SerializedName("environment")
    private String environment;

    /**
     * Get the 'environment' property value
     *
     * @return environment property value
     */
    public String getEnvironment() {
        return environment;
    }

    /**
     * Constructs a new instance of {@code NielsenConfigJson}
     */
    public NielsenConfigJson() {
        //empty
    }

}
