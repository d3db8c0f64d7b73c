/*
 * Each getter pairs a field of the current feed with the key of its market cache and resolves the
 * two through Configs. The string settings then pass through one helper that turns an empty result
 * into null. The frequency is instead parsed as a number.
 */
package com.evtetec.dedisneychannel.model.ads

import com.evtetec.dedisneychannel.model.config.Configs

/**
 * Reads the adverts config from [Configs] on every access, so values of a feed loaded later are
 * seen; a value the current feed lacks falls back to the one cached for the market.
 */
class AdsConfigInternal : AdsConfig {
    /**
     * A getter rather than a stored reference, so the singleton is looked up again on each access.
     */
    private val configs: Configs get() = Configs.getInstance()

    /**
     * Whitespace is trimmed before parsing, so " 3 " gives 3; text that is not a whole number,
     * such as "3.5", gives 0.
     */
    override val inlineFrequency: Int
        get() = configs.getString(configs.advertsInlineFrequency, "ADVERTS_INLINE_FREQUENCY").trim().toIntOrNull() ?: 0
    override val networkId: String?
        get() = cached(configs.advertsNetworkId, "ADVERTS_NETWORK_ID")
    override val hub: String?
        get() = cached(configs.advertsHub, "ADVERTS_HUB")
    override val site: String?
        get() = cached(configs.advertsSite, "ADVERTS_SITE")
    override val section: String?
        get() = cached(configs.advertsSection, "ADVERTS_SECTION")
    override val cmsId: String?
        get() = cached(configs.advertsCmsId, "ADVERTS_CMS_ID")
    override val country: String?
        get() = cached(configs.advertsCountry, "ADVERTS_COUNTRY")
    override val disneyCms: String?
        get() = cached(configs.advertsDisneyCms, "ADVERTS_BRAND_CMS")
    override val descriptionUrl: String?
        get() = cached(configs.advertsDescriptionUrl, "ADVERTS_DESCRIPTION_URL")

    /** Configs answers "" for a value never stored; that reads as missing (null) here. */
    private fun cached(value: String?, key: String): String? = configs.getString(value, key).takeIf { it.isNotEmpty() }
}
