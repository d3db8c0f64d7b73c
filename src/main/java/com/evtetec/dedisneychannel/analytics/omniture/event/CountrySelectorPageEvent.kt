/*
 * Builds its map directly with flextier.1 instead of calling buildCommonContextData, then applies
 * piggybackData to that map before returning it.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object CountrySelectorPageEvent : PageEvent("countryselector") {

    override val contextData: Map<String, Any> get() = mutableMapOf<String, Any>(
        "page.title" to "Country Selector",
        "flextier.1" to FLEXTIER,
        "page.context" to "countrypage",
        "action.value4" to "portrait").piggybackData()
}
