/*
 * Collects music track details through setters and turns them into Cast music-track metadata when
 * the Media base class calls setMediaInfoBuilderValues. initPrimitives gives the track and disc
 * numbers a starting value of Integer.MIN_VALUE. The builder hook then writes each string, number
 * and date only where isSet accepts it, and appends every image in the order added. The finished
 * metadata is set on mediaInfoBuilder as built, with no further processing.
 */
package com.evtetec.dedisneychannel.model.cast.model;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MusikTrackMedia extends Media {

    private String albumName;
    private String title;
    private String albumArtist;
    private String artist;
    private int trackNumber;
    private int discNumber;
    private String composer;
    private Calendar releaseDate;
    /**
     * Appended to by addImage and addImages and never cleared, so repeated calls keep adding
     * images to the metadata.
     */
    private List<WebImage> images = new ArrayList<WebImage>();
    
    public MusikTrackMedia(String contentId, String streamType) {
        super(contentId, streamType);
    }


    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbumArtist(String albumArtist) {
        this.albumArtist = albumArtist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }
    
    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setDisckNumber(int discNumber) {
        this.discNumber = discNumber;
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
    protected void initPrimitives() {
        super.initPrimitives();
        // Both ints get Integer.MIN_VALUE here instead of staying at Java's default 0; the base
        // initPrimitives runs first.
        this.discNumber = Integer.MIN_VALUE;
        this.trackNumber = Integer.MIN_VALUE;
    }

    @Override
    protected void setMediaInfoBuilderValues() {
        super.setMediaInfoBuilderValues();

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        if (isSet(albumName))
            mediaMetadata.putString(MediaMetadata.KEY_ALBUM_TITLE, albumName);
        
        if (isSet(title))
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);
        
        if (isSet(albumArtist))
            mediaMetadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, albumArtist);
        
        if (isSet(artist))
            mediaMetadata.putString(MediaMetadata.KEY_ARTIST, artist);
        
        if (isSet(composer))
            mediaMetadata.putString(MediaMetadata.KEY_COMPOSER, composer);

        // Track and disc number are written with putInt only when isSet accepts the int, so a
        // field no setter touched still holds the value initPrimitives gave it.
        if (isSet(trackNumber))
            mediaMetadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, trackNumber);

        if (isSet(discNumber))
            mediaMetadata.putInt(MediaMetadata.KEY_DISC_NUMBER, discNumber);

        if (isSet(releaseDate))
            mediaMetadata.putDate(MediaMetadata.KEY_RELEASE_DATE, releaseDate);

        if (!images.isEmpty()) {
            for(WebImage image: images)
                mediaMetadata.addImage(image);
        }

        // Unlike the movie type, this metadata goes onto the builder without passing through
        // attachNielsenData.
        mediaInfoBuilder.setMetadata(mediaMetadata);
    }
}
