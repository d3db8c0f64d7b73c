/*
 * Describes reaching one step of a named funnel. getSwrveEvent() encodes the step into the event
 * name, and serialize() also writes it as type, step_number and step_name, then adds message when
 * it is set and merges custom entries last. The constructors chain from the three base values,
 * adding the message and then a copied custom map.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;
import java.util.Map;

public class FunnelStepsAnalytics extends GameAnalytics {
    private String type;
    private int stepNumber;
    private String stepName;
    private String message;
    private HashMap<String, Object> custom;


    public FunnelStepsAnalytics(String type, int stepNumber, String stepName) {
        this.type = type;
        this.stepNumber = stepNumber;
        this.stepName = stepName;
    }
    public FunnelStepsAnalytics(String type, int stepNumber, String stepName, String message) {
        this(type, stepNumber, stepName);
        this.message = message;
    }
    /**
     * Copies custom, so a null map throws NullPointerException.
     */
    public FunnelStepsAnalytics(String type, int stepNumber, String stepName, String message, HashMap<String, Object> custom) {
        this(type, stepNumber, stepName, message);
        this.custom = new HashMap<>(custom);
    }

    public String getType() {
        return this.type;
    }
    public int getStepNumber() {
        return this.stepNumber;
    }
    public String getStepName() {
        return this.stepName;
    }
    public String getMessage() {
        return this.message;
    }
    public HashMap<String, Object> getCustom() {
        return this.custom;
    }

    @Override
    public HashMap<String, Object> serialize() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", this.type);
        map.put("step_number", this.stepNumber);
        map.put("step_name", this.stepName);
        if (this.message != null) {
            map.put("message", this.message);
        }
        if (this.custom != null) {
            for(Map.Entry<String, Object> entry : this.custom.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    /**
     * Step numbers below 10 get a leading zero: type "tutorial", step 3 and name "intro" give
     * "funnel.tutorial.03.intro", while step 12 gives "funnel.tutorial.12.intro".
     */
    @Override
    public String getSwrveEvent() {
        return "funnel." + this.type + "." + (this.stepNumber < 10 ? "0" + this.stepNumber : this.stepNumber) + "." + this.stepName;
    }
}
