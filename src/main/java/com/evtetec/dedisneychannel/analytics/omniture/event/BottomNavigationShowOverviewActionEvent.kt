/*
 * Action for the second bottom-navigation entry, named "select:menu_showtab". Its value2
 * "showpage" matches the page.context that AllFilteredPageEvent reports.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object BottomNavigationShowOverviewActionEvent : ActionEvent(NAME_PREFIX + NAV_SHOW_OVERVIEW) {

    private const val NAVIGATION_SHOW_OVERVIEW_POSITION = "2"

    override val contextData: Map<String, Any> get() = buildCommonContextData().plus(
            VALUE1_KEY to NAVIGATION_SHOW_OVERVIEW_POSITION,
            VALUE2_KEY to "showpage",
            "page.name" to previousPage,
            NEXT_PAGE_KEY to ShowOverviewPageEvent.name,
            "action.value4" to "portrait")
}
