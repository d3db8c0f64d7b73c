package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Swipe action event.
 *
 * The swipe direction is used as the action name.
 */
data class SwipeEvent(
    private val pageName: String,
    private val direction: String
) : ActionEvent(name = direction) {

    /**
     * The page name passed in is converted with toPageName here; callers pass the raw page name.
     */
    override val contextData: Map<String, Any?>
        get() =
            buildCommonContextData().plus(
                "page.name" to pageName.toPageName(),
                "action.value4" to "portrait"
            )
}
