/*
 * Public casting API that exposes the connection state and lets callers subscribe to its changes.
 * It also gives the connected device, player objects made on demand, analytics hooks and setup of
 * the media route button.
 */
package com.evtetec.dedisneychannel.model.cast;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;

import com.evtetec.dedisneychannel.model.cast.model.Device;

public interface Cast {

    CastAnalytics getAnalytics();

    State getState();

    boolean isConnected();

    void disconnect();

    Player getPlayer();

    PlayerWarehouse getPlayerWarehouse();

    Device getDevice();

    void setupMediaRouteButton(Context context, MediaRouteButton mediaRouteButton);

    void setupMediaRouteButtonColor(Context context, MediaRouteButton mediaRouteButton, int color);

    Subscription listenToStateChanges(Callback<State> callback);

    /**
     * UNDEFINED is the starting value and also the fallback for framework cast states that have no
     * mapping.
     */
    enum State {
        UNDEFINED,
        NO_DEVICES,
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

}
