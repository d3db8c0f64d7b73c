/*
 * Page view for the show overview, adding a fixed title and context to the common context data on
 * each read.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Show overview page event.
 */
object ShowOverviewPageEvent : PageEvent(name = "showpage") {

    override val contextData: Map<String, Any?>
        get() =
            buildCommonContextData().plus(
                "page.title" to "show overview",
                "page.context" to "showpage"
            )
}
