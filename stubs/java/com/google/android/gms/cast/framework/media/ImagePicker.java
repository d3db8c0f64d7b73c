// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

/** Picks the image to show for a media item; the first one by default. */
public class ImagePicker {
    public WebImage onPickImage(MediaMetadata mediaMetadata, int type) {
        if (mediaMetadata == null || mediaMetadata.getImages().isEmpty()) {
            return null;
        }
        return mediaMetadata.getImages().get(0);
    }
}
