package com.evtetec.dedisneychannel.model.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * JSON entity class for 'game' instance of 'ObjectJson' entity
 */
public class GameObjectJson extends ObjectJson {

    @SerializedName("play_label")
    private String playLabel;

    @SerializedName("image")
    private ImageJson image;

    @SerializedName("url")
    private String url;

    /**
     * Get 'play_label' property value
     *
     * @return play_label property value
     */
    public String getPlayLabel() {
        return playLabel;
    }

    /**
     * Get 'image' property value
     *
     * @return image property value
     */
    public ImageJson getImage() {
        return image;
    }

    /**
     * Get 'url' property value
     *
     * @return url property value
     */
    public String getUrl() {
        return url;
    }

    /**
     * Creates an instance of {@code GameObjectJson}
     */
    public GameObjectJson() {
        super();
    }

    /*
    Parceling part
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written after the parent's and must be read back in the same order in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.playLabel);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GameObjectJson(Parcel in) {
        super(in);
        this.playLabel = in.readString();
        // The ImageJson class loader is needed so the nested parcelable can be recreated.
        this.image = in.readParcelable(ImageJson.class.getClassLoader());
        this.url = in.readString();
    }

    /**
     * Needed by the Parcelable contract; without it Android cannot rebuild this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<GameObjectJson> CREATOR = new Parcelable.Creator<GameObjectJson>() {
        @Override
        public GameObjectJson createFromParcel(Parcel source) {
            return new GameObjectJson(source);
        }

        @Override
        public GameObjectJson[] newArray(int size) {
            return new GameObjectJson[size];
        }
    };
}
