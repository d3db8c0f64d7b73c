package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Video events.
 *
 * Base class for the video events.
 */
sealed class VideoEvent(override val name: String) : OmnitureAnalyticsEvent {

    /**
     * Shared constants for the video event subclasses.
     */
    companion object {

        // Player error name.
        const val PLAYER_ERROR_NAME = "error.video"

        // The flavor of the app.
        const val APP_FLAVOR = "fta"

        // Concat value key.
        const val CONCAT_STRING_KEY = "errorConcValue"
    }
}
