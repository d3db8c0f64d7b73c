/*
 * Groups schedule items under a time_period label; both come straight from JSON, and the getter
 * returns the list itself, null when absent.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScheduleJson {

    @SerializedName("time_period")
    private String timePeriod;

    @SerializedName("schedule_items")
    private ArrayList<ScheduleItemJson> scheduleItems;

    public String getTimePeriod() {
        return timePeriod;
    }

    public ArrayList<ScheduleItemJson> getScheduleItems() {
        return scheduleItems;
    }
}
