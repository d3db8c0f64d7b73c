/*
 * Page event named "all_filtered": the common data plus a title, the showpage context and a fixed
 * "portrait" value.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object AllFilteredPageEvent : PageEvent("all_filtered") {

    override val contextData: Map<String, Any> get() = buildCommonContextData().plus(
            "page.title" to "filtered all page",
            "page.context" to "showpage",
            "action.value4" to "portrait")
}
