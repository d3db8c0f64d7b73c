/*
 * Models one show as Gson parses it from JSON, mapping snake_case keys onto fields through
 * @SerializedName and exposing them through getters. getTheme turns the three colour strings and
 * the background image into a new Theme, falling back colour by colour on ThemeManager's default
 * theme. equals and hashCode both depend on id alone. As a Parcelable it writes its fields to a
 * Parcel in a fixed sequence that the protected Parcel constructor reads back in the same order,
 * and CREATOR lets Android rebuild instances from that Parcel.
 */
package com.evtetec.dedisneychannel.model.rest.entities;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShowField implements Parcelable {

    public static final String DEFAULT_SHOW_FIELD_ID = "generic";
    public static final String DEFAULT_TITLE = "Disney Channel";

    private String url;
    private String id;
    private String guid;
    @SerializedName("sidekick_featured_desktop_image")
    private String sidekickFeaturedDesktopImage;
    @SerializedName("dimg_property_codes")
    private ArrayList<String> dimgPropertyCodes;
    @SerializedName("property_names")
    private ArrayList<String> propertyNames;
    @SerializedName("asset_logo_image")
    private String assetLogoImage;
    @SerializedName("logo_image")
    private String logoImage;
    @SerializedName("property_ids")
    private List<String> propertyDds;
    @SerializedName("hero_logo_image")
    private String heroLogoImage;
    @SerializedName("logo_retina_image")
    private String logoRetinaImage;
    private String name;
    @SerializedName("body_background_image")
    private String bodyBackgroundImage;
    @SerializedName("asset_logo_retina_image")
    private String assetLogoRetinaImage;
    @SerializedName("header_retina_image")
    private String headerRetinaImage;
    @SerializedName("catalog_poster_image")
    private String catalogPosterImage;
    @SerializedName("mobile_hero_image")
    private String mobileHeroImage;
    @SerializedName("secondary_background_color")
    private String secondaryBackgroundColor;
    @SerializedName("primary_background_color")
    private String primaryBackgroundColor;
    @SerializedName("mobile_header_image")
    private String mobileHeaderImage;
    @SerializedName("primary_header_color")
    private String primaryHeaderColor;
    @SerializedName("header_image")
    private String headerImage;
    @SerializedName("hero_image")
    private String heroImage;
    @SerializedName("kantar_program_id")
    private String kantarProgramId;
    private int order;

    public ShowField() {
    }

    /**
     * Returns only the first code, or null when the list is missing or empty; for ["ab", "cd"] it
     * gives "ab".
     */
    public String getDimgShortCode() {
        return dimgPropertyCodes != null && dimgPropertyCodes.size() > 0 ? dimgPropertyCodes.get(0) : null;
    }

    /**
     * Uses the same first-element rule as getDimgShortCode, applied to propertyNames.
     */
    public String getPropertyName() {
        return propertyNames != null && propertyNames.size() > 0 ? propertyNames.get(0) : null;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public String getSidekickFeaturedDesktopImage() {
        return sidekickFeaturedDesktopImage;
    }

    /**
     * Returns the field itself, not a copy, so changes made through the returned list alter this
     * object.
     */
    public List<String> getDimgPropertyCodes() {
        return dimgPropertyCodes;
    }

    public String getAssetLogoImage() {
        return assetLogoImage;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public List<String> getPropertyDds() {
        return propertyDds;
    }

    public String getHeroLogoImage() {
        return heroLogoImage;
    }

    public String getLogoRetinaImage() {
        return logoRetinaImage;
    }

    public String getName() {
        return name;
    }

    public String getBodyBackgroundImage() {
        return bodyBackgroundImage;
    }

    public String getAssetLogoRetinaImage() {
        return assetLogoRetinaImage;
    }

    public String getHeaderRetinaImage() {
        return headerRetinaImage;
    }

    public String getCatalogPosterImage() {
        return catalogPosterImage;
    }

    public String getMobileHeroImage() {
        return mobileHeroImage;
    }

    public String getSecondaryBackgroundColor() {
        return secondaryBackgroundColor;
    }

    public String getPrimaryBackgroundColor() {
        return primaryBackgroundColor;
    }

    public String getMobileHeaderImage() {
        return mobileHeaderImage;
    }

    public String getPrimaryHeaderColor() {
        return primaryHeaderColor;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public List<String> getPropertyNames() {
        return propertyNames;
    }

    public String getHeroImage() {
        return heroImage;
    }

    public String getKantarProgramId() {
        return kantarProgramId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Builds a new Theme on every call and copies the background URL as is, even when it is null.
     * Each colour is parsed on its own, so one bad value leaves the others alone. With
     * primary_background_color "#1A2B3C" and an unparseable primary_header_color, the background
     * takes that parsed colour and the primary colour comes from the default theme.
     */
    public Theme getTheme() {
        // Fetched before any parsing so that each catch block can fall back on it; it must be
        // non-null whenever a colour fails to parse.
        Theme defaultTheme = ThemeManager.getInstance().getDefaultTheme();
        Theme theme = new Theme();
        theme.setBackgroundURL(bodyBackgroundImage);
        // Catching Exception means any failure inside parseColor, such as a malformed or unknown
        // colour string, falls back to the default rather than propagating.
        try {
            theme.setBackgroundColor(Color.parseColor(getPrimaryBackgroundColor()));
        } catch (Exception e) {
            theme.setBackgroundColor(defaultTheme.getBackgroundColor());
        }

        try {
            theme.setPrimaryColor(Color.parseColor(getPrimaryHeaderColor()));
        } catch (Exception e) {
            theme.setPrimaryColor(defaultTheme.getPrimaryColor());
        }

        // The shade colour is taken from the secondary background colour, not from a header
        // colour.
        try {
            theme.setShadeColor(Color.parseColor(getSecondaryBackgroundColor()));
        } catch (Exception e) {
            theme.setShadeColor(defaultTheme.getShadeColor());
        }
        return theme;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when both ids are non-null and match; if either id is null
        // the result is false, even when an instance is compared with itself.
        if (id != null && o != null && o instanceof ShowField) {
            ShowField showField = (ShowField) o;
            if (showField.getId() != null) {
                return this.id.equals(showField.getId());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals because both use id alone; it needs a non-null id, so only instances
        // with an id can be hashed.
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings, string lists and an int, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the Parcel layout. The Parcel constructor must read the same fields
        // in the same sequence, so a field added or moved here has to be added or moved there at
        // the same position, or every later value lands in the wrong field.
        dest.writeString(this.url);
        dest.writeString(this.id);
        dest.writeString(this.sidekickFeaturedDesktopImage);
        dest.writeString(this.bodyBackgroundImage);
        dest.writeStringList(this.dimgPropertyCodes);
        dest.writeString(this.assetLogoImage);
        dest.writeString(this.logoImage);
        dest.writeStringList(this.propertyDds);
        dest.writeString(this.heroLogoImage);
        dest.writeString(this.logoRetinaImage);
        dest.writeString(this.name);
        dest.writeString(this.assetLogoRetinaImage);
        dest.writeString(this.headerRetinaImage);
        dest.writeString(this.catalogPosterImage);
        dest.writeString(this.mobileHeroImage);
        dest.writeString(this.secondaryBackgroundColor);
        dest.writeString(this.primaryBackgroundColor);
        dest.writeString(this.mobileHeaderImage);
        dest.writeString(this.primaryHeaderColor);
        dest.writeString(this.headerImage);
        dest.writeStringList(this.propertyNames);
        dest.writeString(this.heroImage);
        dest.writeString(this.kantarProgramId);
        dest.writeInt(this.order);
    }

    protected ShowField(Parcel in) {
        this.url = in.readString();
        this.id = in.readString();
        this.sidekickFeaturedDesktopImage = in.readString();
        this.bodyBackgroundImage = in.readString();
        // createStringArrayList yields an ArrayList, which fits both the ArrayList-typed fields
        // and the List-typed propertyDds.
        this.dimgPropertyCodes = in.createStringArrayList();
        this.assetLogoImage = in.readString();
        this.logoImage = in.readString();
        this.propertyDds = in.createStringArrayList();
        this.heroLogoImage = in.readString();
        this.logoRetinaImage = in.readString();
        this.name = in.readString();
        this.assetLogoRetinaImage = in.readString();
        this.headerRetinaImage = in.readString();
        this.catalogPosterImage = in.readString();
        this.mobileHeroImage = in.readString();
        this.secondaryBackgroundColor = in.readString();
        this.primaryBackgroundColor = in.readString();
        this.mobileHeaderImage = in.readString();
        this.primaryHeaderColor = in.readString();
        this.headerImage = in.readString();
        this.propertyNames = in.createStringArrayList();
        this.heroImage = in.readString();
        this.kantarProgramId = in.readString();
        this.order = in.readInt();
    }

    /**
     * Android reads this static CREATOR to unparcel ShowField objects: createFromParcel delegates
     * to the Parcel constructor, and newArray allocates an array of the requested size with null
     * entries.
     */
    public static final Parcelable.Creator<ShowField> CREATOR = new Parcelable.Creator<ShowField>() {
        @Override
        public ShowField createFromParcel(Parcel source) {
            return new ShowField(source);
        }

        @Override
        public ShowField[] newArray(int size) {
            return new ShowField[size];
        }
    };
}
