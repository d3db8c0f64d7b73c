package com.evtetec.dedisneychannel.services.Interfaces

import com.evtetec.dedisneychannel.model.ads.AdsConfig
import com.evtetec.dedisneychannel.services.InlineAd.InlineAdInsertionService

interface InlineAdProvider {

    val config: AdsConfig

    /**
     * Creates a fresh service on every read, reading inlineFrequency from the current config.
     */
    val inlineAdInsertionService: InlineAdInsertionService get() = InlineAdInsertionService(config.inlineFrequency)
}
