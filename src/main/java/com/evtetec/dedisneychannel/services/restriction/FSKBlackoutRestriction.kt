/*
 * Applies to EPG content items when the synchronized current time lies outside the blackout
 * TimeSpan held by FskBlackoutRestrictionConfig. Any other object yields false, and the config's
 * isEnabled flag is not read here.
 */
package com.evtetec.dedisneychannel.services.restriction

import com.evtetec.dedisneychannel.model.config.SynchronizedTimeProviderInternal
import com.evtetec.dedisneychannel.model.date.TimeSpan
import com.evtetec.dedisneychannel.model.room.entities.ContentItem
import com.evtetec.dedisneychannel.services.Interfaces.Restriction
import com.evtetec.dedisneychannel.services.Interfaces.TimeSpanBasedDateChecker
import com.evtetec.dedisneychannel.view.enums.ContentType

import org.joda.time.DateTime

class FSKBlackoutRestriction : Restriction, TimeSpanBasedDateChecker {
    private val now: DateTime
        get() = SynchronizedTimeProviderInternal.getNow()

    override fun isApplicable(to: Any): Boolean = isLivestreamItem(to) && now.isNotInTimeSpan()

    private fun isLivestreamItem(item: Any): Boolean = item is ContentItem && item.contentType == ContentType.EPG

    /**
     * Read on every check, so updateConfig changes take effect immediately.
     */
    override fun getTimeSpan(): TimeSpan = FskBlackoutRestrictionConfig.timeSpan
}
