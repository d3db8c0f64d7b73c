/*
 * Holds movie details that callers set one at a time, then turns them into Cast movie metadata
 * when the Media base class runs its builder hook. setMediaInfoBuilderValues first runs the base
 * implementation. It then writes only the fields that isSet accepts and adds every collected image
 * in the order it was added. Finally it passes the metadata, together with the linked ContentItem,
 * through attachNielsenData and stores the result on mediaInfoBuilder.
 */
package com.evtetec.dedisneychannel.model.cast.model;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MovieMedia extends Media {

    private String title;
    private String subtitle;
    private String studio;
    private Calendar releaseDate;
    /**
     * Starts empty and only grows; addImages with a null list throws NullPointerException, as
     * ArrayList.addAll does.
     */
    private List<WebImage> images = new ArrayList<WebImage>();
    /**
     * Never written to the metadata directly; it only feeds attachNielsenData and stays null
     * unless setItem is called.
     */
    private ContentItem item;

    public MovieMedia(String contentId, String streamType) {
        super(contentId,streamType);
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setStudio(String studio) {
        this.studio = studio;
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

    public void setItem(ContentItem item) {
        this.item = item;
    }
    
    
    @Override
    protected void setMediaInfoBuilderValues() {
        super.setMediaInfoBuilderValues();
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        
        if (isSet(title))
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);
        
        if (isSet(subtitle))
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle);
        
        if (isSet(studio))
            mediaMetadata.putString(MediaMetadata.KEY_STUDIO, studio);
        
        if (isSet(releaseDate))
            mediaMetadata.putDate(MediaMetadata.KEY_RELEASE_DATE, releaseDate);
        
        
        // The isEmpty test only skips an empty loop; each image goes in once, in list order.
        if (!images.isEmpty()) {
            for(WebImage image: images)
                mediaMetadata.addImage(image);
        }
        
        mediaInfoBuilder.setMetadata(attachNielsenData(mediaMetadata, item));

    }
}
