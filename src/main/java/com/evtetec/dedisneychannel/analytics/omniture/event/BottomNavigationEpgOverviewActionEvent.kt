/*
 * Action for the third bottom-navigation entry, named "select:menu_epg". contextData is a getter,
 * so previousPage is read again each time the event is tracked.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object BottomNavigationEpgOverviewActionEvent : ActionEvent(NAME_PREFIX + NAV_EPG_OVERVIEW) {

    private const val NAVIGATION_EPG_POSITION = "3"

    override val contextData: Map<String, Any> get() = buildCommonContextData().plus(
            VALUE1_KEY to NAVIGATION_EPG_POSITION,
            VALUE2_KEY to "epg",
            "page.name" to previousPage,
            NEXT_PAGE_KEY to EpgOverviewPageEvent.name,
            "action.value4" to "portrait")
}
