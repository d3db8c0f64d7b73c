/*
 * Reports opening the country selector from the settings screen, with settings as the current
 * page, the country selector page as the link target, and portrait orientation.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

object OpenCountrySelectorActionEvent :ActionEvent("open_country_selector") {

    override val contextData
        get() = buildCommonContextData().plus(
                PAGE_NAME_KEY to SettingsPageEvent.name,
                "link.page.url" to CountrySelectorPageEvent.name,
                PAGE_TITLE_KEY to PageEvent.SETTINGS_PAGE_NAME,
                CONTEXT_KEY to PageEvent.SETTINGS_CONTEXT,
                BUSINESS_UNIT_KEY to BUSINESS_UNIT,
                ORIENTATION_KEY to ORIENTATION_PORTRAIT
        )
}
