/*
 * Describes turning tracking on from the infonline opt-out page. It sends the same fields as
 * InfonlineOptOutActionEvent except that action.value2 is "opted-in".
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class InfonlineOptInActionEvent(private val pageTitle: String) :
    ActionEvent("toggle:tracking") {

    /**
     * Recomputed from the common context data on each read.
     */
    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
                "action.value2" to "opted-in",
                "page.name" to "infonlineoptout".toPageName(),
                "page.title" to pageTitle,
                "core.BusinessUnit" to "Disney Channel",
                "page.context" to "infonlineoptout",
                "action.value4" to "portrait"
            )
}
