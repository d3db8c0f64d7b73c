/*
 * Answers whether the watershed or FSK blackout restriction applies to an item. It checks the
 * matching config's enabled flag first and returns false when that flag is off. Otherwise it
 * builds a new restriction object on each call and delegates to that object's isApplicable.
 */
package com.evtetec.dedisneychannel.services.restriction

import com.evtetec.dedisneychannel.model.config.SynchronizedTimeProvider
import com.evtetec.dedisneychannel.services.Interfaces.Restriction
import org.joda.time.DateTime

class RestrictionsService(private val timeProvider: SynchronizedTimeProvider) {

    private val watershedRestrictionConfig: RestrictionConfig = WatershedRestrictionConfig
    private val fskRestrictionConfig: RestrictionConfig = FskBlackoutRestrictionConfig

    /**
     * Read on every access, so each watershed check uses the current synchronized time.
     */
    private val at: DateTime
        get() = timeProvider.getNow()


    fun doesWatershedRestrictionApplyTo(item: Any): Boolean {
        return if (watershedRestrictionConfig.isEnabled) {
            does(WatershedRestriction(at, watershedRestrictionConfig.timeSpan), item)
        } else false
    }

    fun doesFSKBlackoutRestrictionApplyTo(item: Any): Boolean =
        if (isFSKBlackoutRestrictionEnabled()) does(FSKBlackoutRestriction(), item) else false

    fun isFSKBlackoutRestrictionEnabled(): Boolean =
        fskRestrictionConfig.isEnabled


    private fun does(restriction: Restriction, applyTo: Any): Boolean {
        return restriction.isApplicable(applyTo)
    }
}
