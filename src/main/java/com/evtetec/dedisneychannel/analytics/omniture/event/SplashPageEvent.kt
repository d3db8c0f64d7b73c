/*
 * Page view for the splash screen; unlike its siblings it starts from its own fixed map passed
 * through piggybackData rather than from buildCommonContextData.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Splash screen page event.
 */
object SplashPageEvent : PageEvent(name = "splashscreen") {

    override val contextData: Map<String, Any?>
        get() =
            mutableMapOf<String, Any>(
                    "page.title" to "splash screen (initial load screen)",
                    "flextier.1" to FLEXTIER,
                    "page.context" to "splashpage",
                    "action.value4" to "portrait"
            ).piggybackData()
}
