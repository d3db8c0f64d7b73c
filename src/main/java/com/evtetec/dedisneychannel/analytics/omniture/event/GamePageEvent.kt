/*
 * Reports a view of a game page, adding the show's title, dimg and property codes, guid and
 * landscape orientation to the shared context data.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

/**
 * Game Page Event
 */
data class GamePageEvent(
    private val omnitureShowModel: OmnitureShowModel
) : PageEvent("gamepage") {

    /**
     * "page.title" is listed twice with the same value, so the resulting map holds that title
     * once.
     */
    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "page.title" to omnitureShowModel.title,
            "page.context" to "gamepage",
            "core.dimgCode" to omnitureShowModel.dimgCode,
            "core.PropertyName" to omnitureShowModel.propertyCode,
            "page.title" to omnitureShowModel.title,
            "social.guid" to omnitureShowModel.guid,
            "action.value4" to "landscape"
        )
}
