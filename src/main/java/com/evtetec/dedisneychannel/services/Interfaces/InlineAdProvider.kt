package com.evtetec.dedisneychannel.services.Interfaces

import com.evtetec.dedisneychannel.model.ads.AdsConfig
import com.evtetec.dedisneychannel.services.InlineAd.InlineAdInsertionService

interface InlineAdProvider {

    fun getConfig(): AdsConfig

    /**
     * Creates a fresh service on every call, reading inlineFrequency from the current config.
     */
    fun getInlineAdInsertionService(): InlineAdInsertionService = InlineAdInsertionService(getConfig().inlineFrequency)
}
