/*
 * Describes replaying a video for analytics. ActionEvent receives the name
 * "select:play_video_replay", and contextData repeats the shared video page fields: previous page,
 * show codes, title, guid and landscape value.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class VideoPagePlayAgainActionEvent(
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent("select:play_video_replay") {
    /**
     * Rebuilt on each access. Only the action name separates this event from
     * VideoPagePlayActionEvent.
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
