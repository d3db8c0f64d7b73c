/*
 * Holds the enabled flag from its JSON block, as a Boolean that stays null when the key is absent.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

public class SwrveConfigJson {
    @SerializedName("enabled")
    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }
}
