/*
 * Describes a view of the Nielsen opt-out page. Because this is an object with no per-view data,
 * every report carries the same fields.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object NielsenOptOutPageEvent : PageEvent("nielsenoptout") {

    /**
     * page.previous is built from the "nielsen" string, which NielsenPageEvent also passes to
     * PageEvent.
     */
    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
                "page.previous" to "nielsen".toPageName(),
                "page.title" to "nielsen opt out",
                "core.BusinessUnit" to "Disney Channel",
                "page.context" to "nielsenoptoutpage"
            )
}
