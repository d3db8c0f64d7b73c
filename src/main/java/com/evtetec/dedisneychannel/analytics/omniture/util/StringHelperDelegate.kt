package com.evtetec.dedisneychannel.analytics.omniture.util

import com.evtetec.dedisneychannel.model.config.Configs

/**
 * Each getter maps a missing config value to an empty string, so callers never receive null and
 * must treat "" as not configured.
 */
class StringHelperDelegate : StringHelper {
    private val configs = Configs.getInstance()

    // Settings Privacy/Terms
    override fun getSettingsPrivacyPolicyUrl(): String = configs.settingsPrivacyPolicyUrl ?: ""
    override fun getSettingsTosUrl(): String = configs.settingsTosUrl ?: ""

    // Settings About
    override fun getSettingsPublishedByUrl(): String = configs.settingsPublishedByUrl ?: ""

    // Settings Help
    override fun getSettingsCustomerSupportEmail(): String = configs.settingsCustomerSupportEmail ?: ""
    override fun getSettingsCookiePolicyUrl(): String = configs.settingsCookiePolicyUrl ?: ""
    override fun getSettingsCustomerSupportUrl(): String = configs.settingsCustomerSupportUrl ?: ""
    override fun getSettingsImprintUrl(): String = configs.settingsImprintUrl ?: ""

    // Get any config string
    override fun getString(value: String, prefTag: String): String {
        // Lookup is delegated to Configs; this class adds no fallback for unknown keys.
        return configs.getString(value, prefTag)
    }
}
