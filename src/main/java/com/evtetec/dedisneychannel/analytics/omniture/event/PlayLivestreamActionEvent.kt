/*
 * Action event for choosing livestream in the menu, linking to the video page.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object PlayLivestreamActionEvent : ActionEvent("select:menu_livestream") {

    /**
     * The page name is the previous page as read when this data is built.
     */
    override val contextData
        get() = buildCommonContextData().plus(
                PAGE_NAME_KEY to previousPage,
                "link.page.url" to PageEvent.VIDEOPAGE.toPageName(),
                ORIENTATION_KEY to ORIENTATION_PORTRAIT)
}
