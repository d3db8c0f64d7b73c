package com.evtetec.dedisneychannel.analytics.omniture.event

object AllFilteredPageEvent : PageEvent("all_filtered") {

    /**
     * Later pairs in plus override common keys with the same name.
     */
    override fun getContextData(): Map<String, Any> = buildCommonContextData().plus(
            "page.title" to "filtered all page",
            "page.context" to "showpage",
            "action.value4" to "portrait")
}
