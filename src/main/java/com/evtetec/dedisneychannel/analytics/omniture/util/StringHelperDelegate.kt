/*
 * Adapts the app's Configs singleton to the StringHelper interface: each settings getter reads its
 * value from Configs on every access and turns null into an empty string, and getString passes the
 * key and preference tag straight through.
 */
package com.evtetec.dedisneychannel.analytics.omniture.util

import com.evtetec.dedisneychannel.model.config.Configs

class StringHelperDelegate : StringHelper {
    /**
     * The instance is fetched once at construction, but its properties are read afresh on each
     * call.
     */
    private val configs = Configs.getInstance()

    // Settings Privacy/Terms
    override val settingsPrivacyPolicyUrl: String get() = configs.settingsPrivacyPolicyUrl ?: ""
    override val settingsTosUrl: String get() = configs.settingsTosUrl ?: ""

    // Settings About
    override val settingsPublishedByUrl: String get() = configs.settingsPublishedByUrl ?: ""

    // Settings Help
    override val settingsCustomerSupportEmail: String get() = configs.settingsCustomerSupportEmail ?: ""
    override val settingsCookiePolicyUrl: String get() = configs.settingsCookiePolicyUrl ?: ""
    override val settingsCustomerSupportUrl: String get() = configs.settingsCustomerSupportUrl ?: ""
    override val settingsImprintUrl: String get() = configs.settingsImprintUrl ?: ""

    // Get any config string
    override fun getString(value: String, prefTag: String): String {
        return configs.getString(value, prefTag)
    }
}
