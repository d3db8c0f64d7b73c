/*
 * Action for the first bottom-navigation entry, named "select:menu_homepage". It reports the page
 * being left as page.name and HomePageEvent's name as the next page.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object BottomNavigationHomeActionEvent : ActionEvent(NAME_PREFIX + NAV_HOMEPAGE) {

    private const val NAVIGATION_HOME_POSITION = "1"

    override val contextData: Map<String, Any> get() = buildCommonContextData().plus(
            VALUE1_KEY to NAVIGATION_HOME_POSITION,
            VALUE2_KEY to "homepage",
            "page.name" to previousPage,
            NEXT_PAGE_KEY to HomePageEvent.name,
            "action.value4" to "portrait")
}
