package com.evtetec.dedisneychannel.model.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for JSON entity classes parsed from instances of 'object' JSON object,
 * that represents content widget
 */
public class ObjectJson implements Parcelable {

    /**
     * Base of the widget type hierarchy; objectType decides which subclass ObjectJsonDeserializer
     * builds.
     */
    @SerializedName("displayName")
    private String displayName;

    @SerializedName("objectType")
    private String objectType;

    /**
     * Get 'displayName' property value
     *
     * @return displayName property value
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Get 'objectType' property value
     *
     * @return objectType property value
     */
    public String getObjectType() {
        return objectType;
    }


    /**
     * Creates an instance of {@code ObjectJson}
     */
    public ObjectJson() {
        // empty
    }

    /*
    Parceling part
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call super.writeToParcel first, so these two strings always lead the parcel.
        dest.writeString(this.displayName);
        dest.writeString(this.objectType);
    }

    /**
     * Subclass parcel constructors call this first so the reads line up with the write order.
     */
    protected ObjectJson(Parcel in) {
        this.displayName = in.readString();
        this.objectType = in.readString();
    }
}
