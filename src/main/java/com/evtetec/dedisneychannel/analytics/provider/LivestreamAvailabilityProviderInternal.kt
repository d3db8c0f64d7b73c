/*
 * Reports "online" or "offline" for the livestream. On each read it builds a new
 * RestrictionsService on the app's synchronized time provider and asks whether the FSK blackout
 * restriction applies to the current livestream item. The check runs on every read until reset;
 * after that, reads return an empty string.
 */
package com.evtetec.dedisneychannel.analytics.provider

import com.evtetec.dedisneychannel.model.config.AppConf
import com.evtetec.dedisneychannel.model.utils.LivestreamItemProviderInternal
import com.evtetec.dedisneychannel.services.restriction.RestrictionsService

class LivestreamAvailabilityProviderInternal : LivestreamAvailabilityProvider {

    /**
     * Once reset sets this flag, no method here clears it, so the provider stays blank for the
     * rest of this instance's life.
     */
    private var isReset = false

    override fun getValue(): String {
        return if (isReset) "" else currentStatus
    }

    private fun isLivestreamOnline(): Boolean {
        val synchronizedTimeProvider = AppConf.getSynchronizedTimeProvider()
        val restrictionsService: RestrictionsService = RestrictionsService(synchronizedTimeProvider)

        return !restrictionsService.doesFSKBlackoutRestrictionApplyTo(LivestreamItemProviderInternal.getLivestreamItem())
    }

    private val currentStatus: String
        get() {
            val isLiveStreamOnline = isLivestreamOnline()
            return if (isLiveStreamOnline) {
                LIVESTREAM_ONLINE
            } else {
                LIVESTREAM_OFFLINE
            }
        }

    override fun setValue(value: String) {}

    override fun reset() {
        isReset = true

    }

    companion object {
        private const val LIVESTREAM_ONLINE = "online"
        private const val LIVESTREAM_OFFLINE = "offline"
    }
}
