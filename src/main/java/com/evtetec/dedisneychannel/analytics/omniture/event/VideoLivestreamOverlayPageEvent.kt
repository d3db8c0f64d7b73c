/*
 * Page view for the overlay shown over the livestream video page, naming "videopage:livestream" as
 * the previous page.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class VideoLivestreamOverlayPageEvent(
    private val omnitureShowModel: OmnitureShowModel
) : PageEvent(name = "videopage:livestream:overlay") {

    /**
     * Sends the same show fields as the livestream page plus property code and guid; each read
     * returns a new map built from the common data.
     */
    override val contextData: Map<String, Any?>
        get() =
            buildCommonContextData().plus(
                "page.previous" to "videopage:livestream".toPageName(),
                "core.dimgCode" to omnitureShowModel.dimgCode,
                "core.PropertyName" to omnitureShowModel.propertyCode,
                "page.title" to omnitureShowModel.title,
                "social.guid" to omnitureShowModel.guid,
                "page.context" to "videopage",
                "core.BusinessUnit" to "Disney Channel",
                "action.value4" to "landscape"
            )
}
