/*
 * Tracks a selection of the settings menu, reporting the inherited previousPage as page.name and
 * the settings page name as the link target.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object SettingActionEvent : ActionEvent("select:menu_settings") {
    override val contextData: Map<String, Any> get() {
        return buildCommonContextData().plus(
                "page.name" to previousPage,
                "link.page.url" to SettingsPageEvent.name,
                "action.value4" to "portrait")
    }
}
