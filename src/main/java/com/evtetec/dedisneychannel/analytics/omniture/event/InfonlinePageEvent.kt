/*
 * Describes a view of the infonline opt-out page, reached from settings, and reports whether
 * tracking is currently on.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class InfonlinePageEvent(
    private val pageTitle: String,
    private val optInState: Boolean
) : PageEvent("infonlineoptout") {

    /**
     * An optInState of true sends action.value2 "opted-in" and false sends "opted-out", the same
     * strings that the infonline toggle action events use.
     */
    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
                "page.previous" to SettingsPageEvent.name,
                "page.title" to pageTitle,
                "core.BusinessUnit" to "Disney Channel",
                "page.context" to "infonlineoptout",
                "action.value2" to if (optInState) "opted-in" else "opted-out"
            )
}
