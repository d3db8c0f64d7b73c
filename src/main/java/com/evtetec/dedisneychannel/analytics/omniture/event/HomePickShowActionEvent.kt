/*
 * Reports picking a show on the home page as an action event. It links to the show overview page
 * and carries the tapped position and the show's codes, asset URL and guid.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

/**
 * Home Pick Show Action Event
 */
data class HomePickShowActionEvent(
    private val position: Int,
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent("select:pick_show") {

    /**
     * Input position is zero-based, so the third card, index 2, is reported as "3".
     */
    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "action.value1" to (position + 1).toString(),
            "page.name" to HomePageEvent.name,
            "core.BusinessUnit" to "Disney Channel",
            "core.dimgCode" to omnitureShowModel.dimgCode,
            "core.PropertyName" to omnitureShowModel.propertyCode,
            "social.assetUrl" to omnitureShowModel.assetUrl,
            "social.guid" to omnitureShowModel.guid,
            "link.page.url" to ShowOverviewPageEvent.name,
            "action.value4" to "portrait"
        )
}
