/*
 * Describes a view of the Nielsen page opened from settings, with the page title supplied by the
 * caller.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class NielsenPageEvent(
    private val pageTitle: String
) : PageEvent("nielsen") {

    /**
     * The previous page is read from SettingsPageEvent.name on each access.
     */
    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
                "page.previous" to SettingsPageEvent.name,
                "page.title" to pageTitle,
                "core.BusinessUnit" to "Disney Channel",
                "page.context" to "nielsenpage"
            )
}
