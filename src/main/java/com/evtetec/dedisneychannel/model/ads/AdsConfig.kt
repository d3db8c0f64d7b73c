/*
 * Ad requests read these values through the interface, so an implementation decides where they
 * come from and when they are refreshed.
 */
package com.evtetec.dedisneychannel.model.ads

/**
 * The ad settings of the feed's adverts config that the ad requests use. The strings are null
 * when the feed has not provided them.
 */
interface AdsConfig {
    /** An inline ad follows every inlineFrequency-th item; 0 means no inline ads. */
    val inlineFrequency: Int
    val networkId: String?
    val hub: String?
    val site: String?
    val section: String?
    val cmsId: String?
    val country: String?
    val disneyCms: String?
    val descriptionUrl: String?
}
