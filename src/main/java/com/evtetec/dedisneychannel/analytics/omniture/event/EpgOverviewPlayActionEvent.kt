/*
 * Describes a play-video selection on the EPG overview as an analytics action event, merging the
 * shared context data with the list slot, live markers, the show's dimg code and a portrait
 * orientation flag.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

/**
 * Epg Overview Play Video Action Event
 */
data class EpgOverviewPlayActionEvent(
    private val position: Int,
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent("select:play_video") {

    /**
     * Built anew on every read, and the zero-based position is sent one-based, so position 2 is
     * reported as "3".
     */
    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "action.value1" to (position + 1).toString(),
            "action.value2" to LIVE,
            "page.name" to EpgOverviewPageEvent.name,
            "core.BusinessUnit" to "Disney Channel",
            "core.dimgCode" to omnitureShowModel.dimgCode,
            "core.PropertyName" to LIVESTREAM,
            "action.value4" to "portrait"
        )

    private companion object {
        const val LIVE = "live"
        const val LIVESTREAM = "livestream"
    }
}
