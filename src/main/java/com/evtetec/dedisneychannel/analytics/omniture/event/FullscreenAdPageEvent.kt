package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Fullscreen Ad Page Event
 */
data class FullscreenAdPageEvent(
    private val pageTitle: String
) : PageEvent("fullscreenad") {

    /**
     * Adds the caller-supplied title to the common page data for the fullscreen ad screen.
     */
    override fun getContextData(): MutableMap<String, Any> =
        buildCommonContextData().plus(
            "page.title" to pageTitle,
            "core.BusinessUnit" to "Disney Channel",
            "page.context" to "fullscreen_ad"
        )
}
