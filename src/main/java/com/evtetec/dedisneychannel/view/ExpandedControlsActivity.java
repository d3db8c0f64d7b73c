/*
 * Runs the cast expanded-controller screen full screen, with no title bar and the screen kept on.
 * Its options menu adds a media route button. Once the menu is created it hides the ad label and
 * collapses the blurred background image. The window setup comes before the base onCreate because
 * window features have to be requested before any content is set. Every lookup of a base-layout
 * view is null-checked, so a view that is absent is simply skipped.
 */
package com.evtetec.dedisneychannel.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.dedisneychannel.R;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * Activity for the cast expanded controller.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*Removing window title*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*Used to hide the status bar in the app*/
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /* Make sure screen does not go off while activity is active. */
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Called only after the window title and flags are set, since requestWindowFeature has to
        // come before the content view exists.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu item id used on the next line must exist in this menu resource, or the cast
        // button has nothing to attach to.
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu,
                R.id.media_route_menu_item);

        // Done here rather than in onCreate, at a point where the base layout has already been
        // built, so findViewById can reach its views.
        hideAdTitle();
        hideAdBlurredBackground();

        // Returning true makes the menu, and with it the cast button, display.
        return true;
    }

    /**
     * Finds the ad label inside the ad container and sets it to GONE; if either view is missing,
     * it does nothing.
     */
    private void hideAdTitle() {
        View adContainer = findViewById(R.id.ad_container);
        if(adContainer != null) {
            TextView adLabel = (TextView) adContainer.findViewById(R.id.ad_label);
            if(adLabel != null) {
                adLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collapses the blurred background image to zero size instead of changing its visibility.
     */
    private void hideAdBlurredBackground() {
        View layout = findViewById(R.id.expanded_controller_layout);
        if(layout != null) {
            ImageView imageView = (ImageView) layout.findViewById(R.id.blurred_background_image_view);
            if(imageView != null) {
                ViewGroup.LayoutParams lParam = imageView.getLayoutParams();
                if (lParam != null) {
                    // Zero width and height leave the view in the layout while taking up no space;
                    // the new params take effect through setLayoutParams.
                    lParam.width = 0;
                    lParam.height = 0;
                    imageView.setLayoutParams(lParam);
                }
            }
        }
    }
}
