/*
 * Reports picking a show on the overview as the "select:pick_show" action, using the overview's
 * own page name as "page.name".
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class ShowOverviewPickShowActionEvent(
    private val omnitureShowModel: OmnitureShowModel
) : ActionEvent(
    name = "select:pick_show"
) {

    /**
     * Unlike the play-video event, no asset URL or position is sent; the target page goes under
     * "link.page.url" instead.
     */
    override val contextData: Map<String, Any?>
        get() =
            buildCommonContextData().plus(
                "page.name" to ShowOverviewPageEvent.name,
                "core.BusinessUnit" to "Disney Channel",
                "core.dimgCode" to omnitureShowModel.dimgCode,
                "core.PropertyName" to omnitureShowModel.propertyCode,
                "social.guid" to omnitureShowModel.guid,
                "link.page.url" to "showpage".toPageName(),
                "action.value4" to "portrait"
            )
}
