/*
 * Tracks an ad click on the show details page.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class ShowDetailsAdClickActionEvent(private val position: Int) : ActionEvent("select:advert") {
    override val contextData: Map<String, Any> get() {
        return buildCommonContextData().plus(
                "action.value2" to (position + 1).toString(),
                "page.name" to "showpage".toPageName(),
                "action.value4" to "portrait"
        )
    }
}
