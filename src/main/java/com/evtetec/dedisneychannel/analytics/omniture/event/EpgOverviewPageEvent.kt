package com.evtetec.dedisneychannel.analytics.omniture.event

object EpgOverviewPageEvent : PageEvent("epg") {

    /**
     * Unlike the other page events, it sends no action.value4 orientation entry.
     */
    override fun getContextData(): Map<String, Any> = buildCommonContextData().plus(
            "page.title" to "epg",
            "page.context" to "epgpage")
}
