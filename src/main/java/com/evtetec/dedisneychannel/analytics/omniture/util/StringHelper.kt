/*
 * Declares the lookups ButtonNameMapper uses to resolve each settings link target before matching
 * it against an event's link URL.
 */
package com.evtetec.dedisneychannel.analytics.omniture.util

interface StringHelper{

    fun getString(value: String, prefTag: String): String

    val settingsTosUrl: String
    val settingsPrivacyPolicyUrl: String
    val settingsPublishedByUrl: String
    val settingsCustomerSupportUrl: String
    val settingsCustomerSupportEmail: String
    val settingsCookiePolicyUrl: String
    val settingsImprintUrl: String
}
