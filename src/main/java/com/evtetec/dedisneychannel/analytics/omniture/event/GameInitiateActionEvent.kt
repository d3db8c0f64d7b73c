/*
 * Reports starting a game from the show page as an action event. It links to the game page and
 * carries the tapped position, the show's codes, asset URL and guid, and the game name.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

/**
 * Game Initiate Action Event
 */
data class GameInitiateActionEvent(
    private val position: Int,
    private val omnitureShowModel: OmnitureShowModel,
    private val gameName: String
) : ActionEvent("select:initiate_game") {

    /**
     * Position comes in zero-based and is sent one-based, so index 0 becomes "1".
     */
    override val contextData: MutableMap<String, Any> get() =
        buildCommonContextData().plus(
            "action.value1" to (position + 1).toString(),
            "page.name" to "showpage".toPageName(),
            "page.context" to "showpage",
            "core.BusinessUnit" to "Disney Channel",
            "core.dimgCode" to omnitureShowModel.dimgCode,
            "core.PropertyName" to omnitureShowModel.propertyCode,
            "core.GameName" to gameName,
            "link.page.url" to "gamepage".toPageName(),
            "social.assetUrl" to omnitureShowModel.assetUrl,
            "social.guid" to omnitureShowModel.guid,
            "action.value4" to "portrait"
        )
}
