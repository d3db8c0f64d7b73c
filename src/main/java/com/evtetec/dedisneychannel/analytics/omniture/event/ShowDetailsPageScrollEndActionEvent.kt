/*
 * Tracks the user reaching the end of a show details page. The page name is built with toPageName,
 * and the title comes from the show model, read on every contextData access.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.omniture.util.OmnitureShowModel

data class ShowDetailsPageScrollEndActionEvent(private val omnitureShowModel: OmnitureShowModel) : ActionEvent("page_scroll_end") {
    override val contextData: Map<String, Any> get() {
        return buildCommonContextData().plus(
                "page.name" to "showpage".toPageName(),
                "page.title" to omnitureShowModel.title,
                "page.context" to "showpage",
                "action.value4" to "portrait"
        )
    }
}
