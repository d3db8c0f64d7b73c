/*
 * Describes a video close tap for analytics. ActionEvent receives the name "select:close_video",
 * and contextData adds the show's codes, title and guid from the OmnitureShowModel, plus fixed
 * page and unit values, to the common context data.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class VideoPageCloseActionEvent(
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent("select:close_video") {
    /**
     * A custom getter, so the map is rebuilt on every read and picks up the previousPage value
     * current at that moment.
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
