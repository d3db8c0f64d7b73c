/*
 * Analytics entry points for cast button clicks and Nielsen connection tracking.
 */
package com.evtetec.dedisneychannel.model.cast;

public interface CastAnalytics {

    void onCastButtonClicked(String contentId);

    void trackConnectedNielsen();

    void trackDisconnectedNielsen();
}
