/*
 * Describes a tap on "show more videos" for analytics. ActionEvent receives the name
 * "select:show_more_videos", and contextData pairs the previous page with the show's codes, title
 * and guid and fixed landscape values.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class VideoPageMoreVideosActionEvent(
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent("select:show_more_videos") {
    /**
     * Rebuilt on every access. Because the class is a data class over one private field, two
     * events with equal show models compare equal.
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
