/*
 * Reports an external link opened from settings. The url from the caller is passed through
 * unchanged as the link target, and the remaining fields describe the settings page.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class SettingExternalLinkActionEvent(private val url: String) : ActionEvent("external link") {
    override val contextData: Map<String, Any> get() {
        return buildCommonContextData().plus(
                "link.page.url" to url,
                "page.name" to SettingsPageEvent.name,
                "page.title" to "settings",
                "page.context" to "settingspage",
                "core.BusinessUnit" to "Disney Channel",
                "action.value4" to "portrait")
    }
}
