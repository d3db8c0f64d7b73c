/*
 * Describes one content entry as a mutable bean that can travel between Android components as a
 * Parcel and answer Kaltura classification queries. Most fields are plain values, but several
 * getters fall back to the attached Show. getTheme prefers an explicit theme, then the show's
 * theme, then the ThemeManager default, and the short code and property name come only from the
 * show. Parceling is delegated in both directions to ContentItemParcelHelper. Equality and hashing
 * depend only on id, which must therefore be set before either is used.
 */
package com.evtetec.dedisneychannel.model.room.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.dedisneychannel.model.utils.ContentItemParcelHelper;
import com.evtetec.dedisneychannel.services.Interfaces.KalturaClassificationProvider;
import com.evtetec.dedisneychannel.view.ThemeManager;
import com.evtetec.dedisneychannel.view.entities.Theme;
import com.evtetec.dedisneychannel.view.enums.ContentRatio;
import com.evtetec.dedisneychannel.view.enums.ContentType;

import java.util.List;

import org.joda.time.DateTime;

public class ContentItem implements Parcelable, KalturaClassificationProvider {
    public static final int SHORT_VIDEO = 0;
    public static final int LONG_VIDEO = 1;

    public Show getShow() {
        return show;
    }

    /**
     * Keeps showId in step with the attached show by copying its id. A null show is not accepted,
     * since its id is read at once.
     */
    public void setShow(Show show) {
        this.show = show;
        this.showId = show.getId();
    }

    public String getShowId() {
        return showId;
    }

    /**
     * Changes only the id and leaves any attached show untouched, so afterwards getShow may hold a
     * show whose id differs.
     */
    public void setShowId(String showId) {
        this.showId = showId;
    }

    private String id;
    private String coreId;
    private ContentType contentType;
    private ContentRatio contentRatio;
    private Theme theme;
    private String title;
    private String showTitle;
    private String content;
    /**
     * Boxed, so unlike the primitive fields it can be null when unset.
     */
    private Integer promo;
    private DateTime publishedDate;
    private DateTime expiresDate;
    private String contentImageUrl;
    private long duration;
    private String showId;
    private boolean favorited;
    /**
     * Kept as raw text, unlike the DateTime schedule fields.
     */
    private String originalBroadcastDate;

    private String displayName;
    private String url;
    private DateTime time;
    private DateTime nextTime;
    private DateTime previousTime;
    private String description;
    private String propertyCode;
    private String primaryImageUrl;
    /**
     * This list is separate from the show's codes; getDimgShortCode reads the show's list, not
     * this one.
     */
    private List<String> dimgPropertyCodes;
    private String kalturaId;
    private String kalturaContentType;
    private String kalturaTypeGroup;
    private String kalturaClassificationBoard;
    private String kalturaClassificationRating;
    private int videoType;
    private String classification;
    private Show show;

    public ContentItem() {
    }

    public String getId() {
        return id;
    }

    public String getCoreId() {
        return coreId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public ContentRatio getContentRatio() {
        return contentRatio;
    }

    public void setContentRatio(ContentRatio contentRatio) {
        this.contentRatio = contentRatio;
    }

    /**
     * Example: with theme unset and a show attached, the result is a Theme that Show.getTheme
     * builds fresh on each call, so changes made to it are not kept. With neither theme nor show
     * set, the ThemeManager default is returned.
     */
    public Theme getTheme() {

        if (this.theme != null) {
            return this.theme;
        }

        Show show = getShow();

        if (show != null) {
            return show.getTheme();
        }

        return ThemeManager.getInstance().getDefaultTheme();
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getPromo() {
        return promo;
    }

    public void setPromo(Integer promo) {
        this.promo = promo;
    }

    public DateTime getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(DateTime publishedDate) {
        this.publishedDate = publishedDate;
    }

    public DateTime getExpiresDate() {
        return expiresDate;
    }

    public void setExpiresDate(DateTime expiresDate) {
        this.expiresDate = expiresDate;
    }

    /**
     * Returns the show's first dimg code, or null when no show is attached or its list is null or
     * empty.
     */
    public String getDimgShortCode() {
        if (this.show != null) {
            return this.show.getDimgShortCode();
        }

        return null;
    }

    public String getPropertyName() {
        if (this.show != null) {
            return this.show.getPropertyName();
        }

        return null;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public void setContentImageUrl(String contentImageUrl) {
        this.contentImageUrl = contentImageUrl;
    }

    public String getKalturaId() {
        return kalturaId;
    }

    public void setKalturaId(String kalturaId) {
        this.kalturaId = kalturaId;
    }

    public int getVideoType() { return videoType; }

    public void setVideoType(int videoType) { this.videoType = videoType; }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DateTime getTime() {
        return time;
    }

    public void setTime(DateTime time) {
        this.time = time;
    }

    public DateTime getNextTime() {
        return nextTime;
    }

    public void setNextTime(DateTime nextTime) {
        this.nextTime = nextTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getPrimaryImageUrl() {
        return primaryImageUrl;
    }

    public void setPrimaryImageUrl(String primaryImageUrl) {
        this.primaryImageUrl = primaryImageUrl;
    }

    public List<String> getDimgPropertyCodes() {
        return dimgPropertyCodes;
    }

    public void setDimgPropertyCodes(List<String> dimgPropertyCodes) {
        this.dimgPropertyCodes = dimgPropertyCodes;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public String getKalturaContentType() {
        return kalturaContentType;
    }

    public void setKalturaContentType(String kalturaContentType) {
        this.kalturaContentType = kalturaContentType;
    }

    public String getKalturaTypeGroup() {
        return kalturaTypeGroup;
    }

    public void setKalturaTypeGroup(String kalturaTypeGroup) {
        this.kalturaTypeGroup = kalturaTypeGroup;
    }

    public String getKalturaClassificationBoard() {
        return kalturaClassificationBoard;
    }

    public void setKalturaClassificationBoard(String kalturaClassificationBoard) {
        this.kalturaClassificationBoard = kalturaClassificationBoard;
    }

    @Override
    public String getKalturaClassificationRating() {
        return kalturaClassificationRating;
    }

    public void setKalturaClassificationRating(String kalturaClassificationRating) {
        this.kalturaClassificationRating = kalturaClassificationRating;
    }

    public String getOriginalBroadcastDate() {
        return originalBroadcastDate;
    }

    public void setOriginalBroadcastDate(String originalBroadcastDate) {
        this.originalBroadcastDate = originalBroadcastDate;
    }

    public DateTime getPreviousTime() {
        return previousTime;
    }

    public void setPreviousTime(DateTime previousTime) {
        this.previousTime = previousTime;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public static Parcelable.Creator<ContentItem> getCREATOR() {
        return CREATOR;
    }

    /**
     * Rebuilds an item by filling a fresh empty instance through ContentItemParcelHelper. The
     * helper must read fields in the same order that writeToParcel has it write them.
     */
    public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel source) {
            ContentItem item = new ContentItem();
            ContentItemParcelHelper.fromParcel(source, item);
            return item;
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };

    /**
     * Two items are equal exactly when their ids are equal, whatever their other fields. hashCode
     * below uses the same id, so the two stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ContentItem)) {
            return false;
        }

        // A null id on this item throws NullPointerException here, as it does in hashCode.
        return this.id.equals(((ContentItem)obj).getId());
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ContentItemParcelHelper.writeToParcel(dest, flags, this);
    }

    /**
     * Requires time to be non-null, while a null nextTime yields false. Example: time 10:00,
     * nextTime 10:30 and now 10:15 gives true. Now 10:45 gives false because nextTime is no longer
     * after now.
     */
    public boolean isOnAirNow() {
        return this.time.isBeforeNow() && this.nextTime != null && this.nextTime.isAfterNow();
    }
}
