/*
 * Single page event for the filtered meme page, adding its title and meme context to the common
 * page data.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object PhotoFilteredPageEvent : PageEvent(PHOTOPAGE_FILTERED) {

    override val contextData
        get() = buildCommonContextData().plus(
                PAGE_TITLE_KEY to PHOTOPAGE_FILTERED_TITLE,
                CONTEXT_KEY to PHOTOPAGE_CONTEXT,
                ORIENTATION_KEY to ORIENTATION_PORTRAIT)
}
