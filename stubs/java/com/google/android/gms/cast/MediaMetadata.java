// Stand-in for the Google Cast framework (play-services-cast, not served).
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The values and images that describe a media item. */
public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final int MEDIA_TYPE_TV_SHOW = 2;
    public static final int MEDIA_TYPE_MUSIC_TRACK = 3;
    public static final int MEDIA_TYPE_PHOTO = 4;

    public static final String KEY_CREATION_DATE = "creationDate";
    public static final String KEY_RELEASE_DATE = "releaseDate";
    public static final String KEY_BROADCAST_DATE = "originalAirdate";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUBTITLE = "subtitle";
    public static final String KEY_ARTIST = "artist";
    public static final String KEY_ALBUM_ARTIST = "albumArtist";
    public static final String KEY_ALBUM_TITLE = "albumName";
    public static final String KEY_COMPOSER = "composer";
    public static final String KEY_DISC_NUMBER = "discNumber";
    public static final String KEY_TRACK_NUMBER = "trackNumber";
    public static final String KEY_SEASON_NUMBER = "season";
    public static final String KEY_EPISODE_NUMBER = "episode";
    public static final String KEY_SERIES_TITLE = "seriesTitle";
    public static final String KEY_STUDIO = "studio";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_LOCATION_NAME = "location";
    public static final String KEY_LOCATION_LATITUDE = "latitude";
    public static final String KEY_LOCATION_LONGITUDE = "longitude";

    private final int mediaType;
    private final Map<String, Object> values = new HashMap<>();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void putString(String key, String value) {
        // Any key takes any type here; the Cast SDK throws IllegalArgumentException when a known
        // key gets the wrong type, such as a string for KEY_WIDTH.
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putDate(String key, Calendar value) {
        values.put(key, value);
    }

    /** The value put under key, or null. */
    public Object get(String key) {
        return values.get(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }
}
