/*
 * Describes starting a video from the overlay for analytics. ActionEvent receives the name
 * "select:overlay_video", and contextData adds the previous page, the show's fields and fixed
 * landscape video page values.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class VideoPageOverlayPlayActionEvent(
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent("select:overlay_video") {
    /**
     * Recomputed on every access, so a change to previousPage between reads yields a different
     * map.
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
