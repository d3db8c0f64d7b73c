/*
 * Reports playing a video from the show details list as the "select:play_video" action, adding
 * show identifiers from the model to the common context data.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class ShowDetailsPlayVideoActionEvent(
    private val position: Int,
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent(
    name = "select:play_video"
) {

    /**
     * Rebuilt on each read; position 0 is sent as "1", since the value is shifted to one-based.
     */
    override val contextData: Map<String, Any?>
        get() =
            buildCommonContextData().plus(
                "action.value1" to (position + 1).toString(),
                "page.name" to "showpage".toPageName(),
                "page.context" to "showpage",
                "core.BusinessUnit" to "Disney Channel",
                "core.dimgCode" to omnitureShowModel.dimgCode,
                "core.PropertyName" to omnitureShowModel.propertyCode,
                "social.assetUrl" to omnitureShowModel.assetUrl,
                "social.guid" to omnitureShowModel.guid,
                "action.value4" to "portrait"
            )
}
