/*
 * Reports the nielsen link in settings as an external link action. The target is a fixed page name
 * built by toPageName, and the map is rebuilt from the common data on every read.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object SettingsNielsenActionEvent: ActionEvent("external link") {
    override val contextData: Map<String, Any> get() {
        return buildCommonContextData().plus(
                "link.page.url" to "nielsen".toPageName(),
                "page.name" to SettingsPageEvent.name,
                "page.title" to "settings",
                "page.context" to "settingspage",
                "core.BusinessUnit" to "Disney Channel",
                "action.value4" to "portrait")
    }
}
