/*
 * Singleton page event for the home page that adds a fixed title and context; the home ad,
 * scroll-end and pick-show events reuse its name as their page name.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Home Page Event
 */
object HomePageEvent : PageEvent("homepage") {

    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "page.title" to "homepage",
            "page.context" to "homepage"
        )
}
