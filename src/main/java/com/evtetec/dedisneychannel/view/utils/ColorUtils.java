/*
 * Instant multiply tints for text backgrounds, view backgrounds and image drawables, with no
 * animation. The view and image helpers record the applied color in the R.integer.lastColor tag,
 * the same key that AnimationsUtils uses, and skip the work when asked for the color they already
 * recorded.
 */
package com.evtetec.dedisneychannel.view.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.dedisneychannel.R;

public class ColorUtils {

    /**
     * Sets the color tint of a TextView
     */
    public static void changeTextViewBackgroundColor(TextView textView, int rgb) {

        if (textView == null || textView.getBackground() == null) {
            return;
        }

        // Tints a new drawable built from the background's constant state, so the original
        // drawable and any views sharing it stay untouched.
        Drawable d = textView.getBackground().getConstantState().newDrawable().mutate();
        d.clearColorFilter();
        d.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY);

        textView.setBackground(d);
    }

    public static void changeImageViewBackgroundColorSimple(View imageView, int rgb) {
        if (imageView == null || imageView.getBackground() == null) {
            return;
        }

        // First check if it has already been color tinted to prevent any duplicate processing
        if (imageView.getTag(R.integer.lastColor) != null && (int) imageView.getTag(R.integer.lastColor) == rgb) {
            return;
        }

        // mutate lets this background take a filter without tinting other views that share its
        // state.
        Drawable d = imageView.getBackground().mutate();
        d.clearColorFilter();
        d.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY);

        imageView.setBackground(d);

        // Recorded so a repeat call with the same color returns at the check above.
        imageView.setTag(R.integer.lastColor, rgb);
    }

    public static void clearImageViewResourceColor(ImageView imageView) {
        if (imageView == null || imageView.getDrawable() == null) {
            return;
        }

        if (imageView.getTag(R.integer.lastColor) != null) {
            imageView.setTag(R.integer.lastColor, null);
        }

        // With the tag cleared, the next tint call applies even when its color matches the earlier
        // one.
        imageView.getDrawable().clearColorFilter();
    }

    public static void changeImageViewResourceColorSimple(ImageView imageView, int rgb) {
        if (imageView == null || imageView.getDrawable() == null) {
            return;
        }

        // First check if it has already been color tinted
        if (imageView.getTag(R.integer.lastColor) != null && (int) imageView.getTag(R.integer.lastColor) == rgb) {
            return;
        }

        // mutate keeps the filter off other images that share this drawable's state.
        Drawable d = imageView.getDrawable().mutate();
        d.clearColorFilter();
        d.setColorFilter(rgb, PorterDuff.Mode.MULTIPLY);

        imageView.setImageDrawable(d);
        // Recorded so a later identical call returns early, and so the animated helpers can start
        // their transition from this color.
        imageView.setTag(R.integer.lastColor, rgb);
    }

}
