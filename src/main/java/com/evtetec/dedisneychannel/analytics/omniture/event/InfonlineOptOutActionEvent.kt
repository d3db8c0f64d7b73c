/*
 * Describes turning tracking off from the infonline opt-out page. It sends the same fields as
 * InfonlineOptInActionEvent except that action.value2 is "opted-out".
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class InfonlineOptOutActionEvent(private val pageTitle: String) :
    ActionEvent("toggle:tracking") {

    /**
     * Recomputed from the common context data on each read.
     */
    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
                "action.value2" to "opted-out",
                "page.name" to "infonlineoptout".toPageName(),
                "page.title" to pageTitle,
                "core.BusinessUnit" to "Disney Channel",
                "page.context" to "infonlineoptout",
                "action.value4" to "portrait"
            )
}
