/*
 * Action named "select:country_selected" that carries the chosen country as value1. Because it is
 * a data class, two events with the same country are equal.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class CountrySelectedActionEvent(private val selectedCountry: String) : ActionEvent(NAME_PREFIX + COUNTRY_SELECTED) {

    override val contextData: Map<String, Any> get() = buildCommonContextData().plus(
            VALUE1_KEY to selectedCountry,
            "page.name" to CountrySelectorPageEvent.name,
            "core.BusinessUnit" to "Sample Network",
            "page.context" to "countrypage",
            "action.value4" to "portrait")
}
