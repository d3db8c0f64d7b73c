/*
 * Gathers TV episode details and turns them into Cast TV-show metadata when the Media base class
 * calls setMediaInfoBuilderValues. initPrimitives gives season and episode a starting value of
 * Integer.MIN_VALUE. The builder hook writes the series title, subtitle, season and episode
 * numbers, the two dates and every collected image, each only where isSet accepts it. The result
 * is set on mediaInfoBuilder as built.
 */
package com.evtetec.dedisneychannel.model.cast.model;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TvShowMedia extends Media {

    private String seriesTitle;
    private String subtitle;
    private int season;
    private int episode;
    private Calendar releaseDate;
    private Calendar broadcastDate;
    /**
     * Appended to by addImage and addImages and never cleared, so each call adds more images to
     * the metadata in insertion order.
     */
    private List<WebImage> images = new ArrayList<WebImage>();
    public TvShowMedia(String contentId, String streamType) {
       super(contentId,streamType);
    }


    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void addImage(WebImage image) {
        this.images.add(image);
    }
    
    public void addImages(List<WebImage> images) {
        this.images.addAll(images);
    }
    
    public void setBroadcastDate(Calendar releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setReleaseDate(Calendar broadcastDate) {
        this.broadcastDate = broadcastDate;
    }

    @Override
    protected void initPrimitives() {
        super.initPrimitives();
        // Season and episode get Integer.MIN_VALUE rather than Java's default 0; the base
        // initPrimitives runs first.
        this.episode = Integer.MIN_VALUE;
        this.season = Integer.MIN_VALUE;
    }

    @Override
    protected void setMediaInfoBuilderValues() {
        super.setMediaInfoBuilderValues();
        
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW);
        
        if (isSet(seriesTitle)) 
            mediaMetadata.putString(MediaMetadata.KEY_SERIES_TITLE, seriesTitle);
        
        if (isSet(subtitle))
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle);
        
        // Season and episode numbers are written with putInt only when isSet accepts the int
        // value.
        if (isSet(season))
            mediaMetadata.putInt(MediaMetadata.KEY_SEASON_NUMBER, season); 
        
        if (isSet(episode))
            mediaMetadata.putInt(MediaMetadata.KEY_EPISODE_NUMBER, episode); 
        
        if (isSet(releaseDate))
            mediaMetadata.putDate(MediaMetadata.KEY_BROADCAST_DATE, releaseDate);
        
        if (isSet(broadcastDate))
            mediaMetadata.putDate(MediaMetadata.KEY_RELEASE_DATE, broadcastDate);
        
        // The isEmpty test only skips an empty loop; images go in once each, in list order.
        if (!images.isEmpty()) {
            for(WebImage image: images)
                mediaMetadata.addImage(image);
        }
            
        mediaInfoBuilder.setMetadata(mediaMetadata);
        
    }

}
