/*
 * Holds three colour ints and a background image URL for a theme, and makes them Parcelable so a
 * Theme can travel in a Bundle or Intent. writeToParcel and the Parcel constructor handle the
 * fields in the same fixed order, and CREATOR uses that constructor to rebuild instances.
 */
package com.evtetec.dedisneychannel.view.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entity that holds the colors + image to show throughout the app
 */
public class Theme implements Parcelable {

    private int backgroundColor;
    private int primaryColor;
    private int shadeColor;
    private String backgroundURL;

    public int getBackgroundColor() {
        return backgroundColor;
    }
    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getShadeColor() {
        return shadeColor;
    }

    public String getBackgroundURL() {
        return backgroundURL;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setShadeColor(int shadeColor) {
        this.shadeColor = shadeColor;
    }

    public void setBackgroundURL(String backgroundURL) {
        this.backgroundURL = backgroundURL;
    }

    /**
     * Leaves every colour 0 and the URL null until the setters are called.
     */
    public Theme() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (background, primary, shade, URL) must match the reads in Theme(Parcel);
        // changing one without the other swaps field values.
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.primaryColor);
        dest.writeInt(this.shadeColor);
        dest.writeString(this.backgroundURL);
    }

    protected Theme(Parcel in) {
        this.backgroundColor = in.readInt();
        this.primaryColor = in.readInt();
        this.shadeColor = in.readInt();
        this.backgroundURL = in.readString();
    }

    public static final Parcelable.Creator<Theme> CREATOR = new Parcelable.Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel source) {
            return new Theme(source);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
