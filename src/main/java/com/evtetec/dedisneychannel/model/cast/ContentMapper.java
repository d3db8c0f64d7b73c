/*
 * Turns a ContentItem into a castable MovieMedia and returns it wrapped in an already-completed
 * Single. The static entry point builds a one-use mapper around the item. map first resolves the
 * playback id, which both the playback URL and the livestream analytics read. It then fills in the
 * thumbnail, analytics data, titles and an optional ad URL. Items whose content type is EPG are
 * handled as the livestream: their id comes from configuration and they get a fixed channel title
 * instead of the item's own titles.
 */
package com.evtetec.dedisneychannel.model.cast;

import android.net.Uri;

import com.evtetec.dedisneychannel.model.cast.model.AnalyticsData;
import com.evtetec.dedisneychannel.model.cast.model.AnalyticsDataLivestream;
import com.evtetec.dedisneychannel.model.cast.model.MovieMedia;
import com.evtetec.dedisneychannel.model.config.AppVersionProviderInternal;
import com.evtetec.dedisneychannel.model.config.Configs;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.services.GoogleDFP.GoogleDFPContentItemDecorator;
import com.evtetec.dedisneychannel.services.GoogleDFP.GoogleDFPRequestBuilderInternal;
import com.evtetec.dedisneychannel.view.enums.ContentType;
import com.evtetec.dedisneychannel.view.video.VideoUtils;
import com.google.android.gms.common.images.WebImage;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Instant;

import timber.log.Timber;

public class ContentMapper {

    private static final String CONTENT_TYPE_LIVESTREAM = "livestream";
    /**
     * Filled by setKalturaId inside map and null until then, so the playback URL and
     * buildAnalyticsData must only be used after that call.
     */
    private String kalturaId;
    private ContentItem item;

    public static Single<MovieMedia> mapVideoContentItemToMovieMedia(ContentItem item) {
        return new ContentMapper(item).map();
    }

    private ContentMapper(ContentItem item) {
        this.item = item;
    }

    private Single<MovieMedia> map() {

        // Must run first, because the playback URL below and the livestream analytics object both
        // read kalturaId.
        setKalturaId();

        MovieMedia movieMedia = new MovieMedia(
                VideoUtils.getPlaybackUrlWithKalturaId(kalturaId),
                item.getKalturaContentType());

        movieMedia.setItem(item);
        movieMedia.addImage(buildThumbnail());
        // Analytics is built before livestream() is called, but its branch depends only on the
        // item's content type, not on the media's stream type.
        movieMedia.setAnalyticsData(buildAnalyticsData());

        if (isLiveStream()) {
            movieMedia.livestream();
            movieMedia.setTitle("Disney Channel");
            movieMedia.setSubtitle("Disney Channel");
        } else {
            movieMedia.setTitle(item.getTitle());
            movieMedia.setSubtitle(item.getShowTitle());
        }

        // A null result from a failed ad request build leaves the media without an ad URL instead
        // of failing the mapping.
        String vastUrl = getVastUrl();
        if (vastUrl != null) {
            movieMedia.setAdsUrl(vastUrl);
        }

        // All mapping work has already run synchronously on the calling thread before the Single
        // is created.
        return Single.just(movieMedia);
    }

    private void setKalturaId() {
        if (isLiveStream()) {
            kalturaId = Configs.getInstance().epgLivestream;
        } else {
            kalturaId = item.getKalturaId();
        }
    }

    private String getVastUrl() {
        try {
            GoogleDFPContentItemDecorator googleItem = new GoogleDFPContentItemDecorator(item);

            GoogleDFPRequestBuilderInternal b = new GoogleDFPRequestBuilderInternal(new AppVersionProviderInternal(), Configs.getAdsConfig());
            String vastUrl = b.buildVastURL(googleItem.getGoogleDFPRequestConfiguration());

            Timber.d("vastUrl: " + vastUrl);

            return vastUrl;
        } catch (Throwable t) {
            Timber.e(t);
        }

        return null;
    }

    private AnalyticsData buildAnalyticsData() {
        return isLiveStream() ?
                new AnalyticsDataLivestream(kalturaId, CONTENT_TYPE_LIVESTREAM, LocaleHelper.getLocale()) :
                new AnalyticsData(
                        item.getCoreId(),
                        item.getDisplayName(),
                        (int)TimeUnit.MILLISECONDS.toSeconds(item.getDuration()),
                        kalturaId,
                        item.getPublishedDate(),
                        item.getExpiresDate(),
                        convertToDateTime(item.getOriginalBroadcastDate()),
                        item.getDimgShortCode(),
                        item.getPropertyName(),
                        item.getKalturaContentType(),
                        LocaleHelper.getLocale());
    }

    private DateTime convertToDateTime(String timeStampString) {
        if (timeStampString == null) return null;

        // Expects a decimal count of seconds, so "1500" becomes 1,500,000 ms; a non-numeric string
        // throws NumberFormatException, which propagates out of the mapping call.
        long timeStampMs = TimeUnit.SECONDS.toMillis(Long.parseLong(timeStampString));

        // Instant.toDateTime places the instant in the default time zone.
        return new Instant(timeStampMs).toDateTime();
    }

    private WebImage buildThumbnail() {
        Uri url = Uri.parse(item.getShow().getHeroImage());
        return new WebImage(url);
    }

    private boolean isLiveStream() {
        // EPG is the only content type that selects the livestream path.
        return item.getContentType() == ContentType.EPG;
    }
}
