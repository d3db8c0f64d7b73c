/*
 * Describes starting video playback for analytics. ActionEvent receives the name
 * "select:play_video", and contextData carries the previous page, the show's identifiers and
 * title, and the fixed context "videopage".
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class VideoPagePlayActionEvent(
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent("select:play_video") {
    /**
     * A getter, so each read produces a new map from the shared data and the show model.
     */
    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
            "page.name" to previousPage,
            "core.dimgCode" to omnitureShowModel.dimgCode,
            "core.PropertyName" to omnitureShowModel.propertyCode,
            "page.title" to omnitureShowModel.title,
            "social.guid" to omnitureShowModel.guid,
            "page.context" to "videopage",
            "core.BusinessUnit" to "Disney Channel",
            "action.value4" to "landscape"
        )
}
