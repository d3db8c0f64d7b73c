/*
 * Page view sent for a video player error, carrying the show's identifiers and title from the
 * model.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

/**
 * A video player error from the player should trigger an event with name "videopage_error".
 */
data class VideoErrorPageEvent(
    private val omnitureShowModel: OmnitureShowModel
) : PageEvent(name = "videopage_error") {

    /**
     * Keys given here replace any same-named keys from the common data, since Map.plus lets later
     * pairs win; orientation is reported as landscape.
     */
    override val contextData: Map<String, Any?>
        get() =
            buildCommonContextData().plus(
                "core.dimgCode" to omnitureShowModel.dimgCode,
                "core.PropertyName" to omnitureShowModel.propertyCode,
                "page.title" to omnitureShowModel.title,
                "social.guid" to omnitureShowModel.guid,
                "page.context" to "videopage_error",
                "core.BusinessUnit" to "Disney Channel",
                "action.value4" to "landscape"
            )
}
