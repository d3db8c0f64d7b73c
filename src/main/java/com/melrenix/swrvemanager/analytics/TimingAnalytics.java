/*
 * Records an elapsed time with its context under the fixed event name "timing", optionally tagged
 * with a step number, a step name and custom keys. The constructors chain from elapsed time and
 * context, each adding one value, and the last one copies the custom map. serialize() always
 * writes elapsed_time and context, then writes the step fields when they are set and merges the
 * custom entries last.
 */
package com.melrenix.swrvemanager.analytics;

import java.util.HashMap;
import java.util.Map;

public class TimingAnalytics extends GameAnalytics {

    private int elapsedTime;
    private String context;
    /**
     * Unset means 0, the int default; because serialize() only writes step numbers above 0, a step
     * of 0 is never sent.
     */
    private int stepNumber;
    private String stepName;
    private HashMap<String, Object> custom;

    public String getContext() {
        return context;
    }

    public String getStepName() {
        return stepName;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public HashMap<String, Object> getCustom() {
        return custom;
    }

    public TimingAnalytics(int elapsedTime, String context)
    {
        this.elapsedTime = elapsedTime;
        this.context = context;
    }

    public TimingAnalytics(int elapsedTime, String context, int stepNumber)
    {
        this(elapsedTime, context);
        this.stepNumber = stepNumber;
    }

    public TimingAnalytics(int elapsedTime, String context, int stepNumber, String stepName)
    {
        this(elapsedTime, context, stepNumber);
        this.stepName = stepName;
    }

    /**
     * Copies custom into a new map, so a null argument throws NullPointerException.
     */
    public TimingAnalytics(int elapsedTime, String context, int stepNumber, String stepName, HashMap<String, Object> custom)
    {
        this(elapsedTime, context, stepNumber, stepName);
        this.custom = new HashMap<>(custom);
    }

    @Override
    public HashMap<String, Object> serialize() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("elapsed_time", getElapsedTime());
        // context is put even when it is null.
        map.put("context", getContext());
        // Unlike the -1 markers in the other classes, 0 counts as unset here: step 1 is written
        // and step 0 is not.
        if (getStepNumber() > 0) {
            map.put("step_number", getStepNumber());
        }
        if (getStepName() != null) {
            map.put("step_name", getStepName());
        }

        if (getCustom() != null)
        {
            for (Map.Entry<String, Object> entry : custom.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }

    @Override
    public String getSwrveEvent() {
        return "timing";
    }
}
