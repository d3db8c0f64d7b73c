/*
 * Holds a show's catalog data, mostly image URLs, colour strings and property lists. The data is
 * either copied from a REST ShowField, rebuilt from a Parcel, or left empty with a random id.
 * getTheme turns the three colour strings into a Theme, taking each colour from the ThemeManager
 * default when its string is missing or does not parse. writeToParcel and the Parcel constructor
 * must walk the fields in the same order, including the local click counter that ShowField does
 * not supply. hashCode depends only on id.
 */
package com.evtetec.dedisneychannel.model.room.entities;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.dedisneychannel.model.rest.entities.ShowField;
import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.entities.Theme;

import java.util.List;
import java.util.UUID;

public class Show implements Parcelable {

    private String id;
    private String guid;
    private String url;
    private String sidekickFeaturedDesktopImage;
    private String bodyBackgroundImage;
    /**
     * Only the first entry is exposed, through getDimgShortCode, which ContentItem also calls.
     */
    private List<String> dimgPropertyCodes;
    private String assetLogoImage;
    private String logoImage;
    private List<String> propertyIds;
    private String heroLogoImage;
    private String logoRetinaImage;
    private String name;
    private String assetLogoRetinaImage;
    private String headerRetinaImage;
    private String catalogPosterImage;
    private String mobileHeroImage;
    private String secondaryBackgroundColor;
    private String primaryBackgroundColor;
    private String mobileHeaderImage;
    private String primaryHeaderColor;
    private String headerImage;
    private List<String> propertyNames;
    private String heroImage;
    private String kantarProgramId;
    private int order;
    /**
     * Not set by the ShowField constructor, so it starts at 0 there. Only the setter and parceling
     * change it.
     */
    private int timesClicked;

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

    public List<String> getDimgPropertyCodes() {
        return dimgPropertyCodes;
    }

    public String getAssetLogoImage() {
        return assetLogoImage;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public List<String> getPropertyIds() {
        return propertyIds;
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

    public int getOrder() { return order; }

    /**
     * First dimg code, or null when the list is null or empty; for example ["abc", "def"] gives
     * "abc".
     */
    public String getDimgShortCode() {
        if (dimgPropertyCodes != null && dimgPropertyCodes.size() > 0) {
            return dimgPropertyCodes.get(0);
        }

        return null;
    }

    /**
     * Same rule as getDimgShortCode, applied to the property names.
     */
    public String getPropertyName() {
        if (propertyNames != null && propertyNames.size() > 0) {
            return propertyNames.get(0);
        }

        return null;
    }

    /**
     * Builds a new Theme on every call, so nothing set on the result is stored here. The
     * background image URL is copied as is, even when null.
     */
    public Theme getTheme() {
        Theme fallbackTheme = ThemeManager.getInstance().getDefaultTheme();

        Theme theme = new Theme();
        theme.setBackgroundURL(this.bodyBackgroundImage);

        // Each colour falls back to the default theme when missing or unparsable
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". A malformed string
            // like "#12" throws IllegalArgumentException, and a null one throws too. Either way
            // the catch below substitutes the default colour.
            int primaryBackgroundColor = Color.parseColor(this.getPrimaryBackgroundColor());
            theme.setBackgroundColor(primaryBackgroundColor);
        } catch (Exception e) {
            theme.setBackgroundColor(fallbackTheme.getBackgroundColor());
        }

        try {
            // The header colour maps to the theme's primary colour, with the same per-colour
            // fallback.
            int primaryColor = Color.parseColor(this.getPrimaryHeaderColor());
            theme.setPrimaryColor(primaryColor);
        } catch (Exception e) {
            theme.setPrimaryColor(fallbackTheme.getPrimaryColor());
        }

        try {
            // The secondary background colour maps to the shade colour and also falls back on its
            // own, so one bad string never affects the other two colours.
            int shadeColor = Color.parseColor(this.getSecondaryBackgroundColor());
            theme.setShadeColor(shadeColor);
        } catch (Exception e) {
            theme.setShadeColor(fallbackTheme.getShadeColor());
        }

        return theme;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSidekickFeaturedDesktopImage(String sidekickFeaturedDesktopImage) {
        this.sidekickFeaturedDesktopImage = sidekickFeaturedDesktopImage;
    }

    public void setBodyBackgroundImage(String bodyBackgroundImage) {
        this.bodyBackgroundImage = bodyBackgroundImage;
    }

    public void setDimgPropertyCodes(List<String> dimgPropertyCodes) {
        this.dimgPropertyCodes = dimgPropertyCodes;
    }

    public void setAssetLogoImage(String assetLogoImage) {
        this.assetLogoImage = assetLogoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public void setPropertyIds(List<String> propertyIds) {
        this.propertyIds = propertyIds;
    }

    public void setHeroLogoImage(String heroLogoImage) {
        this.heroLogoImage = heroLogoImage;
    }

    public void setLogoRetinaImage(String logoRetinaImage) {
        this.logoRetinaImage = logoRetinaImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAssetLogoRetinaImage(String assetLogoRetinaImage) {
        this.assetLogoRetinaImage = assetLogoRetinaImage;
    }

    public void setHeaderRetinaImage(String headerRetinaImage) {
        this.headerRetinaImage = headerRetinaImage;
    }

    public void setCatalogPosterImage(String catalogPosterImage) {
        this.catalogPosterImage = catalogPosterImage;
    }

    public void setMobileHeroImage(String mobileHeroImage) {
        this.mobileHeroImage = mobileHeroImage;
    }

    public void setSecondaryBackgroundColor(String secondaryBackgroundColor) {
        this.secondaryBackgroundColor = secondaryBackgroundColor;
    }

    public void setPrimaryBackgroundColor(String primaryBackgroundColor) {
        this.primaryBackgroundColor = primaryBackgroundColor;
    }

    public void setMobileHeaderImage(String mobileHeaderImage) {
        this.mobileHeaderImage = mobileHeaderImage;
    }

    public void setPrimaryHeaderColor(String primaryHeaderColor) {
        this.primaryHeaderColor = primaryHeaderColor;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setPropertyNames(List<String> propertyNames) {
        this.propertyNames = propertyNames;
    }

    public void setHeroImage(String heroImage) {
        this.heroImage = heroImage;
    }

    public String getKantarProgramId() {
        return kantarProgramId;
    }

    public void setKantarProgramId(String kantarProgramId) {
        this.kantarProgramId = kantarProgramId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * A random UUID gives every empty show a distinct non-null id, so hashCode works without
     * setId. All other fields start null or 0.
     */
    public Show() {
        this.id = UUID.randomUUID().toString();
    }

    /**
     * Copies each field from the REST model; propertyIds comes from getPropertyDds. timesClicked
     * is not part of ShowField and stays 0.
     */
    public Show(ShowField showField) {
        this.url = showField.getUrl();
        this.id = showField.getId();
        this.guid = showField.getGuid();
        this.sidekickFeaturedDesktopImage = showField.getSidekickFeaturedDesktopImage();
        this.bodyBackgroundImage = showField.getBodyBackgroundImage();
        this.dimgPropertyCodes = showField.getDimgPropertyCodes();
        this.assetLogoImage = showField.getAssetLogoImage();
        this.logoImage = showField.getLogoImage();
        this.logoRetinaImage = showField.getLogoRetinaImage();
        this.propertyIds = showField.getPropertyDds();
        this.heroLogoImage = showField.getHeroLogoImage();
        this.logoRetinaImage = showField.getLogoRetinaImage();
        this.name = showField.getName();
        this.assetLogoRetinaImage = showField.getAssetLogoRetinaImage();
        this.headerRetinaImage = showField.getHeaderRetinaImage();
        this.catalogPosterImage = showField.getCatalogPosterImage();
        this.mobileHeroImage = showField.getMobileHeroImage();
        this.secondaryBackgroundColor = showField.getSecondaryBackgroundColor();
        this.primaryBackgroundColor = showField.getPrimaryBackgroundColor();
        this.mobileHeaderImage = showField.getMobileHeaderImage();
        this.primaryHeaderColor = showField.getPrimaryHeaderColor();
        this.headerImage = showField.getHeaderImage();
        this.propertyNames = showField.getPropertyNames();
        this.heroImage = showField.getHeroImage();
        this.kantarProgramId = showField.getKantarProgramId();
        this.order = showField.getOrder();
    }

    /**
     * Hashes by id alone, so a show whose id was set to null throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is a contract with Show(Parcel). Each field must be read back at the same
     * position and with the matching type: strings with readString, lists with
     * createStringArrayList, and the two ints last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.id);
        dest.writeString(this.guid);
        dest.writeString(this.sidekickFeaturedDesktopImage);
        dest.writeString(this.bodyBackgroundImage);
        // writeStringList also records a null list, which createStringArrayList returns as null on
        // the other side.
        dest.writeStringList(this.dimgPropertyCodes);
        dest.writeString(this.assetLogoImage);
        dest.writeString(this.logoImage);
        dest.writeStringList(this.propertyIds);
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
        dest.writeInt(this.timesClicked);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding or moving a field on one
     * side without the other shifts every later value.
     */
    protected Show(Parcel in) {
        this.url = in.readString();
        this.id = in.readString();
        this.guid = in.readString();
        this.sidekickFeaturedDesktopImage = in.readString();
        this.bodyBackgroundImage = in.readString();
        this.dimgPropertyCodes = in.createStringArrayList();
        this.assetLogoImage = in.readString();
        this.logoImage = in.readString();
        this.propertyIds = in.createStringArrayList();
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
        this.timesClicked = in.readInt();
    }

    /**
     * Android uses this to rebuild shows from parcels; it delegates to the protected constructor.
     */
    public static final Parcelable.Creator<Show> CREATOR = new Parcelable.Creator<Show>() {
        @Override
        public Show createFromParcel(Parcel source) {
            return new Show(source);
        }

        @Override
        public Show[] newArray(int size) {
            return new Show[size];
        }
    };

    public int getTimesClicked() {
        return timesClicked;
    }

    public void setTimesClicked(int timesClicked) {
        this.timesClicked = timesClicked;
    }
}
