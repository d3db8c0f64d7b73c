package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

/**
 * The overlay is shown over the videopage page.
 * There is also a variant on the videopage:livestream page, see VideoLivestreamOverlayPageEvent.
 */
data class VideoOverlayPageEvent(
    private val omnitureShowModel: OmnitureShowModel
) : PageEvent(name = "videopage:overlay") {

    /**
     * Overlay on the regular video page; the livestream variant sets a different previous page.
     */
    override val contextData: Map<String, Any?>
        get() =
            buildCommonContextData().plus(
                "page.previous" to "videopage".toPageName(),
                "core.dimgCode" to omnitureShowModel.dimgCode,
                "core.PropertyName" to omnitureShowModel.propertyCode,
                "page.title" to omnitureShowModel.title,
                "social.guid" to omnitureShowModel.guid,
                "page.context" to "videopage",
                "core.BusinessUnit" to "Disney Channel",
                "action.value4" to "landscape"
            )
}
