package com.evtetec.dedisneychannel.analytics.omniture.event

/**
 * Context values here are repeated literally by the settings action events, so edits must be kept
 * in step.
 */
object SettingsPageEvent : PageEvent("settings") {
    override fun getContextData(): Map<String, String?> {
        return buildCommonContextData().plus(
                "page.title" to "settings",
                "core.BusinessUnit" to "Disney Channel",
                "page.context" to "settingspage")
    }
}
