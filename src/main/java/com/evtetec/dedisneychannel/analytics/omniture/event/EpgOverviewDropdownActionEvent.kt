/*
 * Dropdown action named "select:epg_drop_down". Its value1 is the type if one is set, otherwise
 * the day.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class EpgOverviewDropdownActionEvent(
        private val type: String? = null,
        private val day: String? = null) : ActionEvent(NAME_PREFIX + DROP_DOWN) {

    companion object Type {
        const val CLOSED = "closed"
        const val EXPANDED = "expanded"
    }

    /**
     * The check runs on each read of contextData, not at construction. An event with neither type
     * nor day is created without error and throws IllegalArgumentException once its context data
     * is read.
     */
    override val contextData: Map<String, Any> get() = buildCommonContextData().plus(
            "page.name" to EpgOverviewPageEvent.name,
            VALUE1_KEY to (type?: day ?: throw IllegalArgumentException("You have to provide either selected day or type")),
            "core.BusinessUnit" to "Sample Network",
            "action.value4" to "portrait")
}
