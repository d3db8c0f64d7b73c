/*
 * Gathers photo details and turns them into Cast photo metadata when the Media base class calls
 * setMediaInfoBuilderValues. initPrimitives gives the coordinates and pixel sizes their starting
 * values. The builder hook writes title, artist, location name, coordinates, size and creation
 * date, each only where isSet accepts it. No images or linked item are carried, and the metadata
 * goes straight onto mediaInfoBuilder.
 */
package com.evtetec.dedisneychannel.model.cast.model;

import com.google.android.gms.cast.MediaMetadata;

import java.util.Calendar;

public class PhotoMedia extends Media {
    
    private String title;
    private String artist;
    private String locationName;
    private double latitude;
    private double longitude;
    private int height;
    private int width;
    private Calendar creationDate;

    public PhotoMedia(String contentId, String streamType) {
        super(contentId, streamType);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }

    public void setCreationDateTime(Calendar creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    protected void initPrimitives() {
        super.initPrimitives();
        // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most negative
        // one. The coordinates therefore start just above zero, while width and height start at
        // the most negative int.
        this.longitude = Double.MIN_VALUE;
        this.latitude = Double.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        this.width = Integer.MIN_VALUE;
    }

    @Override
    protected void setMediaInfoBuilderValues() {
        super.setMediaInfoBuilderValues();

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO);
        if (isSet(title))
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);
        
        if (isSet(artist))
            mediaMetadata.putString(MediaMetadata.KEY_ARTIST, artist);

        if (isSet(locationName))
            mediaMetadata.putString(MediaMetadata.KEY_LOCATION_NAME, locationName);

        // Latitude and longitude are checked separately, so one can be written without the other.
        if (isSet(latitude))
            mediaMetadata.putDouble(MediaMetadata.KEY_LOCATION_LATITUDE, latitude);

        if (isSet(longitude))
            mediaMetadata.putDouble(MediaMetadata.KEY_LOCATION_LONGITUDE, longitude);

        // Width and height are likewise checked one by one and written with putInt.
        if (isSet(width))
            mediaMetadata.putInt(MediaMetadata.KEY_WIDTH, width);

        if (isSet(height))
            mediaMetadata.putInt(MediaMetadata.KEY_HEIGHT, height);

        if (isSet(creationDate))
            mediaMetadata.putDate(MediaMetadata.KEY_CREATION_DATE, creationDate);

        // Set on the builder after the base values, replacing any metadata the builder already
        // held.
        mediaInfoBuilder.setMetadata(mediaMetadata);
        
    }
}
