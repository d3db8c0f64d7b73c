/*
 * Singleton action event sent when the home page is scrolled to its end, tagged with the home page
 * name, title, context and portrait orientation.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Home Page Scroll End Action Event
 */
object HomePageScrollEndActionEvent : ActionEvent("page_scroll_end") {

    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "page.name" to HomePageEvent.name,
            "page.title" to "homepage",
            "page.context" to "homepage",
            "action.value4" to "portrait"
        )
}
