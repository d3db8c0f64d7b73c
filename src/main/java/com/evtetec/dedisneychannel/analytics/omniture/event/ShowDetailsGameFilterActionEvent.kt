/*
 * Tracks a selection of the games filter on the show details page.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class ShowDetailsGameFilterActionEvent(private val position: Int) : ActionEvent("select:filter_games") {
    override val contextData: Map<String, Any> get() {
        return buildCommonContextData().plus(
                "action.value1" to (position + 1).toString(),
                "page.name" to "showpage".toPageName(),
                "action.value4" to "portrait"
        )
    }
}
