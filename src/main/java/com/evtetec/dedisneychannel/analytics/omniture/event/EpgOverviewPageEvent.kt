/*
 * Page event named "epg" that the EPG bottom-navigation action reports as its next page.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object EpgOverviewPageEvent : PageEvent("epg") {

    override val contextData: Map<String, Any> get() = buildCommonContextData().plus(
            "page.title" to "epg",
            "page.context" to "epgpage")
}
