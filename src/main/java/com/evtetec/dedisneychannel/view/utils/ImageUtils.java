/*
 * Decodes a drawable resource in two passes: the first reads only its bounds, and the second
 * decodes it with a sample size chosen from those bounds.
 */
package com.evtetec.dedisneychannel.view.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawables no larger than needed, so frame animations do not hold full-size bitmaps.
 */
public class ImageUtils {

    /**
     * Decodes the resource subsampled by the largest power of two that keeps both sides at least
     * reqWidth by reqHeight; e.g. 800x800 with 200x200 is decoded at 1/4, as 200x200.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // First pass reads the size only
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Halves are compared so a doubling is taken only while the next smaller size still meets
        // both requests; e.g. 500x300 with 100x100 stops at 2 because 150/2 = 75 is below 100,
        // giving 250x150.
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
            inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;
        // Without clearing this flag the second call would again return bounds only and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
