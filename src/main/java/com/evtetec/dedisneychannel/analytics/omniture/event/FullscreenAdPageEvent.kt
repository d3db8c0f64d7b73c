/*
 * Reports a view of the fullscreen ad page, adding the caller's page title and the fullscreen ad
 * context to the shared context data.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Fullscreen Ad Page Event
 */
data class FullscreenAdPageEvent(
    private val pageTitle: String
) : PageEvent("fullscreenad") {

    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "page.title" to pageTitle,
            "core.BusinessUnit" to "Disney Channel",
            "page.context" to "fullscreen_ad"
        )
}
