/*
 * Reports closing a game as an action event from the game page. It links back to the show page and
 * carries the show's codes, asset URL and guid, the game name and landscape orientation.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

/**
 * Game Close Action Event
 */
data class GameCloseActionEvent(
    private val omnitureShowModel: OmnitureShowModel,
    private val gameName: String
) : ActionEvent("select:close_game") {

    /**
     * Built anew on each read from the model passed in at construction.
     */
    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "page.name" to "gamepage".toPageName(),
            "core.BusinessUnit" to "Disney Channel",
            "core.dimgCode" to omnitureShowModel.dimgCode,
            "core.PropertyName" to omnitureShowModel.propertyCode,
            "core.GameName" to gameName,
            "link.page.url" to "showpage".toPageName(),
            "social.assetUrl" to omnitureShowModel.assetUrl,
            "social.guid" to omnitureShowModel.guid,
            "action.value4" to "landscape"
        )
}
