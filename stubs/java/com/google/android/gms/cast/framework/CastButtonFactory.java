// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Ties cast buttons to the cast context. A click on
 * the button connects to the device found, if any.
 */
public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
        button.setRouteChoice(sessionManager::startSession);
    }

    /** The menu item stays as the menu declares it; a click on it connects as the button does. */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu has no item " + menuResourceId);
        }
        SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
        // A click starts a session with the found device at once; the Cast library instead gives
        // the item a route selector, so a dialog lists the devices to choose from.
        item.setOnMenuItemClickListener(menuItem -> sessionManager.startSession());
        return item;
    }
}
