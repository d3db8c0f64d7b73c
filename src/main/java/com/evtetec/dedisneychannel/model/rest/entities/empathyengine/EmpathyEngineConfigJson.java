/*
 * Top-level empathy engine settings parsed by Gson, bundling an on/off flag, an experience
 * duration, the nested action values and the trigger settings.
 */
package com.evtetec.dedisneychannel.model.rest.entities.empathyengine;

import com.google.gson.annotations.SerializedName;

public class EmpathyEngineConfigJson {
    @SerializedName("actions") private EmpathyEngineActionsJson actions;
    /**
     * Boxed, so a missing "enabled" key stays null rather than false, and unboxing it straight
     * into a condition would throw a NullPointerException.
     */
    @SerializedName("enabled") private Boolean enabled;
    @SerializedName("experience_duration") private int experienceDuration;
    @SerializedName("triggers") private EmpathyEngineTriggersJson triggers;

    public Boolean getEnabled() {
        return enabled;
    }

    public int getExperienceDuration() {
        return experienceDuration;
    }

    public EmpathyEngineTriggersJson getTriggers() {
        return triggers;
    }

    public EmpathyEngineActionsJson getActions() {
        return actions;
    }
}
