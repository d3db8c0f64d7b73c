/*
 * Describes a video page view for analytics. PageEvent receives the name "videopage", and
 * contextData joins the shared fields to the show's codes, title and guid.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class VideoPageEvent(
    private val omnitureShowModel: OmnitureShowModel
) : PageEvent("videopage") {
    /**
     * Unlike the action events, this adds no "page.name" entry, since PageEvent already holds the
     * page name.
     */
    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
            "core.dimgCode" to omnitureShowModel.dimgCode,
            "core.PropertyName" to omnitureShowModel.propertyCode,
            "page.title" to omnitureShowModel.title,
            "social.guid" to omnitureShowModel.guid,
            "page.context" to "videopage",
            "core.BusinessUnit" to "Disney Channel",
            "action.value4" to "landscape"
        )
}
