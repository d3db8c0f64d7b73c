/*
 * Tracks a selection of the all filter on the show details page.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object ShowDetailsAllFilterActionEvent : ActionEvent("select:filter_all") {

    /**
     * This object always reports the all filter as "1", while the game and photo filters compute
     * their value from an index.
     */
    private const val ALL_FILTER_POSITION = "1"

    override val contextData: Map<String, Any> get() {
        return buildCommonContextData().plus(
                "action.value1" to ALL_FILTER_POSITION,
                "page.name" to "showpage".toPageName(),
                "action.value4" to "portrait"
        )
    }
}
