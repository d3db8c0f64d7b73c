/*
 * A single object with no show model that sends "select:menu_livestream" along with the previous
 * page, a page name made from "videopage:livestream" and "portrait".
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object VideoPagePlayLivestreamActionEvent : ActionEvent("select:menu_livestream") {
    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
            "page.name" to previousPage,
            "link.page.url" to "videopage:livestream".toPageName(),
            "action.value4" to "portrait"
        )
}
