/*
 * Describes pausing a video for analytics. ActionEvent receives the name "select:pause_video", and
 * contextData merges the common data with the previous page, the OmnitureShowModel fields and
 * fixed video page values.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class VideoPagePauseActionEvent(
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent("select:pause_video") {
    /**
     * "action.value4" is always "landscape" here, while the livestream event sends "portrait".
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
