/*
 * Reports the infonline opt-out link in settings as an external link action. The target is a fixed
 * page name built by toPageName, and the remaining fields describe the settings page.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object SettingsInfonlineActionEvent : ActionEvent("external link") {
    override val contextData: Map<String, Any> get() {
        return buildCommonContextData().plus(
                "link.page.url" to "infonlineoptout".toPageName(),
                "page.name" to SettingsPageEvent.name,
                "page.title" to "settings",
                "page.context" to "settingspage",
                "core.BusinessUnit" to "Disney Channel",
                "action.value4" to "portrait")
    }
}
