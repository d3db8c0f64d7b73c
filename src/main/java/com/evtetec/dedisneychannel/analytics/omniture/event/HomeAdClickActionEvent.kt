/*
 * Reports a tap on a home page advert as an action event. The zero-based position is sent
 * one-based under "action.value2", so slot 0 reports "1".
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Home Ad Click Action Event
 */
data class HomeAdClickActionEvent(
    private val position: Int
) : ActionEvent("select:advert") {

    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "action.value2" to (position + 1).toString(),
            "page.name" to HomePageEvent.name,
            "action.value4" to "portrait"
        )
}
