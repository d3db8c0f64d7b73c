/*
 * Describes closing the video overlay for analytics. It sends the same action name,
 * "select:close_video", as VideoPageCloseActionEvent, with the same context fields, so both
 * produce identical analytics data.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class VideoPageOverlayCloseActionEvent(
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent("select:close_video") {
    /**
     * Built fresh on each read from the common context data, previousPage and the show model's
     * dimgCode, propertyCode, title and guid.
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
