/*
 * Page-view event for settings. The other settings events use its name as their page name or link
 * target.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object SettingsPageEvent : PageEvent("settings") {
    override val contextData: Map<String, Any> get() {
        return buildCommonContextData().plus(
                "page.title" to "settings",
                "core.BusinessUnit" to "Disney Channel",
                "page.context" to "settingspage")
    }
}
