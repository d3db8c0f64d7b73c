/*
 * Singleton page event for the filtered game list; its context data adds only fixed text to the
 * shared entries.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Game Filtered Page Event
 */
object GameFilteredPageEvent : PageEvent("gamepage_filtered") {

    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "page.title" to "filtered game page",
            "page.context" to "gamepage",
            "action.value4" to "portrait"
        )
}
