/*
 * Describes following the external Nielsen opt-out link from settings. The link's url is sent
 * together with the common context data.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class NielsenOptOutActionEvent(private val url: String) : ActionEvent("external link") {

    /**
     * The page name is read from SettingsPageEvent, so it follows any change to that object's
     * name.
     */
    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
                "link.page.url" to url,
                "page.name" to SettingsPageEvent.name,
                "page.title" to "nielsen opt-out",
                "page.context" to "nielsenpage",
                "core.BusinessUnit" to "Disney Channel",
                "action.value4" to "portrait"
            )
}
