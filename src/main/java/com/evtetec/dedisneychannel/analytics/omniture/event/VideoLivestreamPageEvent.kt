/*
 * Page view for the livestream video page, sending only the show's dimg code and title from the
 * model, not its property code or guid.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class VideoLivestreamPageEvent(
    private val omnitureShowModel: OmnitureShowModel
) : PageEvent(name = "videopage:livestream") {

    /**
     * Reports landscape orientation, as the other video pages do.
     */
    override val contextData: Map<String, Any?>
        get() =
            buildCommonContextData().plus(
                "core.dimgCode" to omnitureShowModel.dimgCode,
                "page.title" to omnitureShowModel.title,
                "page.context" to "videopage",
                "core.BusinessUnit" to "Disney Channel",
                "action.value4" to "landscape"
            )
}
