/*
 * Page view for the filtered video page; its context is the shared "videopage" value, not the
 * page's own name.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Video filtered video page.
 */
object VideoFilteredPageEvent : PageEvent(name = "videopage_filtered") {

    override val contextData: Map<String, Any?>
        get() =
            buildCommonContextData().plus(
                "page.title" to "filtered video page",
                "page.context" to "videopage",
                "action.value4" to "portrait"
            )
}
