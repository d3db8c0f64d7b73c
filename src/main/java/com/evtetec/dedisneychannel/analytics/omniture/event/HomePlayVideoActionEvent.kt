/*
 * Builds the context data sent when a video is played from the home page. It combines the common
 * context data with the tapped position and with identifiers read from the show model.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class HomePlayVideoActionEvent(
    private val position: Int,
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent("select:play_video") {

    /**
     * Rebuilt on every read. The position is zero-based, so position 0 is reported as
     * action.value1 "1".
     */
    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
                "action.value1" to "${position + 1}",
                "page.name" to HomePageEvent.name,
                "core.BusinessUnit" to "Disney Channel",
                "core.dimgCode" to omnitureShowModel.dimgCode,
                "core.PropertyName" to omnitureShowModel.propertyCode,
                "social.assetUrl" to omnitureShowModel.assetUrl,
                "social.guid" to omnitureShowModel.guid,
                "action.value4" to "portrait"
            )
}
