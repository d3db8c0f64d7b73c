/*
 * Reports choosing a video filter on the show page as the "select:filter_videos" action; position
 * 0 is sent as "1" under "action.value1".
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class ShowDetailsVideoFilterActionEvent(
    private val position: Int
) : ActionEvent(
    name = "select:filter_videos"
) {

    override val contextData: Map<String, Any?>
        get() =
            buildCommonContextData().plus(
                "action.value1" to (position + 1).toString(),
                "page.name" to "showpage".toPageName(),
                "action.value4" to "portrait"
            )
}
