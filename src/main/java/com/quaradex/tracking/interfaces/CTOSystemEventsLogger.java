package com.quaradex.tracking.interfaces;

/**
 * Receives the app lifecycle events, such as people flipping
 * between active and background app states.
 *
 */
public interface CTOSystemEventsLogger
{


    /**
     * When the person backgrounds the app.
     */
    void onAppBackground();


    /**
     * When the person brings the app back to the foreground.
     */
    void onAppForeground();


    /**
     * Tracks the start of the app.
     */
    void sendAppStart();


    /**
     * Call this method to track when the person stops using the app, for example
     * when a person kills the application.
     */
    void sendAppDestroy();
}
