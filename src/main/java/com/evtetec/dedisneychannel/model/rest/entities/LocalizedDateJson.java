/*
 * Holds one localized date entry as raw strings: date, class, selected flag, day, label and
 * data_date, none of them parsed.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import com.google.gson.annotations.SerializedName;

public class LocalizedDateJson {

    @SerializedName("date")
    private String date;
    /**
     * 'class' is a Java keyword, so the value lives in dClass.
     */
    @SerializedName("class")
    private String dClass;
    /**
     * selected stays a string; it is not converted to a boolean.
     */
    @SerializedName("selected")
    private String selected;
    @SerializedName("day")
    private String day;
    @SerializedName("label")
    private String label;
    @SerializedName("data_date")
    private String data_date;

    public String getDate() {
        return date;
    }

    public String getdClass() {
        return dClass;
    }

    public String getSelected() {
        return selected;
    }

    public String getDay() {
        return day;
    }

    public String getLabel() {
        return label;
    }

    public String getData_date() {
        return data_date;
    }
}
