// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The overlay
 * that introduces the cast button. It dims the activity's window and shows the title text under
 * the button; a tap anywhere removes it.
 */
public interface IntroductoryOverlay {
    void show();

    void remove();

    /** Builds the overlay for a button of an activity. */
    class Builder {
        private final Activity activity;
        private final View button;
        private String titleText = "";

        public Builder(Activity activity, View button) {
            this.activity = activity;
            this.button = button;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public IntroductoryOverlay build() {
            FrameLayout overlay = new FrameLayout(activity);
            // Only the dim layer and the title are drawn; the Cast library's overlay also
            // highlights the button itself.
            overlay.setBackgroundColor(0xB3000000);
            TextView title = new TextView(activity);
            title.setText(titleText);
            title.setTextColor(Color.WHITE);
            title.setGravity(Gravity.CENTER);
            overlay.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
            IntroductoryOverlay shown = new IntroductoryOverlay() {
                @Override
                public void show() {
                    if (overlay.getParent() == null && button != null) {
                        int[] location = new int[2];
                        button.getLocationInWindow(location);
                        title.setTranslationY(location[1] + button.getHeight());
                        window.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }

                @Override
                public void remove() {
                    window.removeView(overlay);
                }
            };
            overlay.setOnClickListener(v -> shown.remove());
            return shown;
        }
    }
}
