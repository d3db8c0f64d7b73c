package com.evtetec.dedisneychannel.model.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A {@code ImageJson} entity class for JSON parsing
 */
public class ImageJson implements Parcelable {

    @SerializedName("url")
    private String url;

    /**
     * Integer so a missing dimension stays null; writeValue below preserves that null through
     * parceling.
     */
    @SerializedName("width")
    private Integer width;

    @SerializedName("height")
    private Integer height;

    /**
     * Self-referencing: an image may hold a larger variant, and parceling recurses through this
     * chain.
     */
    @SerializedName("full")
    private ImageJson full;

    /**
     * Gets the 'url' property value
     *
     * @return 'url' property value
     */
    public String getUrl() {
        return url;
    }

    /**
     * Gets the 'width' property value
     *
     * @return 'width' property value
     */
    public Integer getWidth() {
        return width;
    }

    /**
     * Gets the 'height' property value
     *
     * @return 'height' property value
     */
    public Integer getHeight() {
        return height;
    }

    /**
     * Gets the 'full' property value
     *
     * @return 'full' property value
     */
    public ImageJson getFull() {
        return full;
    }

    /**
     * Convenient constructor with zero agruments
     */
    public ImageJson() {
        //empty
    }

    /*
    Parceling part
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order of writes must match the read order in the Parcel constructor exactly.
        dest.writeString(this.url);
        dest.writeValue(this.width);
        dest.writeValue(this.height);
        dest.writeParcelable(this.full, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ImageJson(Parcel in) {
        this.url = in.readString();
        // readValue returns Object, so the cast relies on writeValue having stored an Integer or
        // null.
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
        this.full = in.readParcelable(ImageJson.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImageJson> CREATOR = new Parcelable.Creator<ImageJson>() {
        @Override
        public ImageJson createFromParcel(Parcel source) {
            return new ImageJson(source);
        }

        @Override
        public ImageJson[] newArray(int size) {
            return new ImageJson[size];
        }
    };
}
