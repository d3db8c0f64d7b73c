/*
 * Media that also carries display metadata (title, subtitle, release date and images) and writes
 * it into a generic-type MediaMetadata each time the media info is built, on top of the base
 * stream and analytics values.
 */
package com.evtetec.dedisneychannel.model.cast.model;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GenericMedia extends Media {

    private String title;
    private String subtitle;
    private List<WebImage> images;
    private Calendar releaseDate;


    public GenericMedia(String mediaUrl, String contentType) {
        super(mediaUrl, contentType);

        images = new ArrayList<>();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void addImage(WebImage image) {
        this.images.add(image);
    }

    public void addImages(List<WebImage> images) {
        this.images.addAll(images);
    }

    public void setReleaseDate(Calendar releaseDate) {
        this.releaseDate = releaseDate;
    }

    @Override
    protected void setMediaInfoBuilderValues() {
        super.setMediaInfoBuilderValues();

        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);

        // Only values that are set are written, so a null title or subtitle leaves the key absent.
        if (isSet(title)) metadata.putString(MediaMetadata.KEY_TITLE, title);
        if (isSet(subtitle)) metadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle);
        if (isSet(releaseDate)) metadata.putDate(MediaMetadata.KEY_RELEASE_DATE, releaseDate);
        if (!images.isEmpty()) {
            for (WebImage image : images) {
                metadata.addImage(image);
            }
        }

        // A fresh metadata object replaces any earlier one on each build, so repeated
        // getAsMediaInfo calls do not pile up duplicate images.
        mediaInfoBuilder.setMetadata(metadata);
    }
}
