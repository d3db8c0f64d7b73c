/*
 * Base description of a castable item, converted on demand into three Cast SDK forms: MediaInfo,
 * MediaLoadOptions and MediaQueueItem. Optional numeric settings start at their type's MIN_VALUE,
 * which isSet treats as unset, so only values given through the setters reach the builders. Each
 * conversion re-applies settings onto long-lived builders, and subclasses extend
 * setMediaInfoBuilderValues to add metadata. When analytics data exists, a non-empty ads URL is
 * copied into it as the ads tag before its JSON is attached as custom data.
 */
package com.evtetec.dedisneychannel.model.cast.model;

import com.evtetec.dedisneychannel.analytics.nielsen.NielsenManager;
import com.evtetec.dedisneychannel.analytics.nielsen.NielsenMetadata;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.view.enums.ContentType;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Media {

    /**
     * This key and the opt-out key below are written by attachNielsenData.
     */
    private static final String MEDIA_METADATA_KEY_DEVICE_ID =
            "kGCKMetadataNlsKeyDeviceID";

    private static final String MEDIA_METADATA_KEY_OPTOUT_STATE =
            "kGCKMetadataNlsKeyOptout";

    /**
     * The field initializer runs before the constructor body, so the builder starts buffered;
     * livestream() switches both the field and the builder.
     */
    private int streamType = MediaInfo.STREAM_TYPE_BUFFERED;
    private long streamDuration;
    private long playPosition;
    private double playbackRate;
    private String adsUrl;
    private AnalyticsData analyticsData;

    /**
     * Package-private so subclasses can write to it; the builders are reused across conversions,
     * so values applied earlier stay on them.
     */
    MediaInfo.Builder mediaInfoBuilder;
    MediaLoadOptions.Builder mediaLoadOptionsBuilder;

    public Media(String mediaUrl, String contentType) {
        mediaInfoBuilder = new MediaInfo.Builder(mediaUrl)
                .setContentType(contentType)
                .setStreamType(streamType);

        // Loads do not autoplay unless a caller overrides this, as PlayerInternal does.
        mediaLoadOptionsBuilder = new MediaLoadOptions.Builder()
                .setAutoplay(false);

        initPrimitives();
    }

    public void setStreamDuration(long streamDuration) {
        this.streamDuration = streamDuration;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public void setPlaybackRate(double playbackRate) {
        this.playbackRate = playbackRate;
    }

    public void setAdsUrl(String adsUrl) {
        this.adsUrl = adsUrl;
    }

    public void livestream() {
        streamType = MediaInfo.STREAM_TYPE_LIVE;
        mediaInfoBuilder.setStreamType(streamType);
    }

    public void setAnalyticsData(AnalyticsData analyticsData) {
        this.analyticsData = analyticsData;
    }

    public String getAdsUrl() {

        return adsUrl;
    }

    /**
     * Final, so subclasses customize through setMediaInfoBuilderValues rather than here.
     */
    public final MediaInfo getAsMediaInfo() {
        setMediaInfoBuilderValues();
        return mediaInfoBuilder.build();
    }

    public final MediaLoadOptions getAsMediaLoadOptions() {
        setMediaLoadOptionsBuilderValues();
        return mediaLoadOptionsBuilder.build();
    }

    /**
     * The queue item's start time is set only when the play position is not the MIN_VALUE
     * marker.
     */
    public final MediaQueueItem getAsMediaQueueItem() {
        // Built from the full media info, which has already attached the analytics custom data,
        // with queue autoplay off.
        MediaQueueItem.Builder builder = new MediaQueueItem.Builder(getAsMediaInfo())
                .setAutoplay(false);
        if (isSet(playPosition)) builder.setStartTime(playPosition);

        if (isSet(analyticsData)) {
            if (adsUrl != null && !adsUrl.isEmpty()) {
                // AnalyticsData caches its JSON on the first request, so the tag only reaches the
                // receiver if it is in place before that first call.
                analyticsData.setAdsTag(adsUrl);
            }
            builder.setCustomData(analyticsData.getAsCustomData());
        }

        return builder.build();
    }

    MediaMetadata attachNielsenData(MediaMetadata mediaMetadata, ContentItem contentItem) {
        // Only applies when the locale is exactly "de"; otherwise the metadata is returned
        // unchanged.
        if (isGermanMarket()) {
            NielsenManager nielsenManager = NielsenManager.getInstance();

            // The device id and opt-out flag are added only when provideAppSDK is non-null, but
            // the content metadata below is attached either way.
            if (nielsenManager.provideAppSDK() != null) {
                mediaMetadata.putString(MEDIA_METADATA_KEY_DEVICE_ID,
                        nielsenManager.getDemographicId());

                mediaMetadata.putString(MEDIA_METADATA_KEY_OPTOUT_STATE,
                        nielsenManager.isOptedOut() ? "1" : "0");
            }

            attachNielsenMetaData(mediaMetadata, contentItem);
        }

        return mediaMetadata;
    }

    private void attachNielsenMetaData(MediaMetadata mediaMetadata, ContentItem contentItem) {
        NielsenMetadata nielsenMetadata = new NielsenMetadata();

        // EPG items are described by their kalturaId alone; other items pass the whole item.
        if (contentItem.getContentType() == ContentType.EPG) {
            nielsenMetadata.setVideoItemInformationForLive(contentItem.getKalturaId());
        } else {
            nielsenMetadata.setVideoItemInformationWithItem(contentItem);
        }

        JSONObject nielsenContentMetaData = nielsenMetadata.getContentMetadata();

        Iterator<String> keys = nielsenContentMetaData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Each key is copied as a string; a key whose value fails getString is skipped
                // after printing the stack trace.
                mediaMetadata.putString(key, nielsenContentMetaData.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void setMediaInfoBuilderValues() {
        if (isSet(streamDuration)) mediaInfoBuilder.setStreamDuration(streamDuration);
        if (isSet(analyticsData)) {
            if (adsUrl != null && !adsUrl.isEmpty()) {
                analyticsData.setAdsTag(adsUrl);
            }
            mediaInfoBuilder.setCustomData(analyticsData.getAsCustomData());
        }
    }

    void setMediaLoadOptionsBuilderValues() {
        if (isSet(playPosition)) mediaLoadOptionsBuilder.setPlayPosition(playPosition);
        if (isSet(playbackRate)) mediaLoadOptionsBuilder.setPlaybackRate(playbackRate);
        if (isSet(analyticsData)) {
            if (adsUrl != null && !adsUrl.isEmpty()) {
                analyticsData.setAdsTag(adsUrl);
            }
            mediaLoadOptionsBuilder.setCustomData(analyticsData.getAsCustomData());
        }
    }

    void initPrimitives() {
        // Markers meaning "not given". For example, if setPlaybackRate is never called,
        // playbackRate stays Double.MIN_VALUE, isSet returns false and no rate is put on the load
        // options.
        streamDuration = Long.MIN_VALUE;
        playPosition = Long.MIN_VALUE;
        playbackRate = Double.MIN_VALUE;
    }

    /*
        Helpers
     */

    boolean isSet(Object object) {
        // Boxed numbers are compared with equals against their own type's MIN_VALUE, so the box
        // type must match; a long field boxes to Long. Any other non-null object, such as an
        // AnalyticsData or Calendar, counts as set.
        if (object == null) {
            return false;
        } else if (object instanceof Integer) {
            return !object.equals(Integer.MIN_VALUE);
        } else if (object instanceof Long) {
            return !object.equals(Long.MIN_VALUE);
        } else if (object instanceof Short) {
            return !object.equals(Short.MIN_VALUE);
        } else if (object instanceof Byte) {
            return !object.equals(Byte.MIN_VALUE);
        } else if (object instanceof Float) {
            return !object.equals(Float.MIN_VALUE);
        } else if (object instanceof Double) {
            return !object.equals(Double.MIN_VALUE);
        }

        return true;
    }


    private boolean isGermanMarket() {
        // Exact, case-sensitive match against "de".
        return LocaleHelper.getLocale().equals("de");
    }
}
