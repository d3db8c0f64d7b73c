/*
 * Reports a click on the fullscreen ad as an action event, tagged with the fullscreen ad page
 * name, the caller's page title and portrait orientation.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Fullscreen Ad Click Action Event
 */
data class FullscreenAdClickActionEvent(
    private val pageTitle: String
) : ActionEvent("select:fullscreen_ad") {

    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "page.name" to "fullscreenad".toPageName(),
            "page.title" to pageTitle,
            "page.context" to "fullscreen_ad",
            "core.BusinessUnit" to "Disney Channel",
            "action.value4" to "portrait"
        )
}
