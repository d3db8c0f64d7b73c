/*
 * A restriction that holds for an item whose classification rating contains 12A while the given
 * time falls inside the span. The span test comes from TimeSpanBasedDateChecker, which reads the
 * span through getTimeSpan.
 */
package com.evtetec.dedisneychannel.services.restriction

import com.evtetec.dedisneychannel.model.date.TimeSpan
import com.evtetec.dedisneychannel.services.Interfaces.KalturaClassificationProvider
import com.evtetec.dedisneychannel.services.Interfaces.Restriction
import com.evtetec.dedisneychannel.services.Interfaces.TimeSpanBasedDateChecker
import org.joda.time.DateTime

class WatershedRestriction(
    /**
     * @property at is a datetime which *must* represent
     * the current TimePoint/DateTime in a synchronized time stream.
     */
    private val at: DateTime,
    private val timeSpan: TimeSpan
) :
    Restriction, TimeSpanBasedDateChecker {
    override fun getTimeSpan(): TimeSpan = timeSpan
    private companion object {
        private const val CLASSIFICATION_12A = "12A"
    }

    override fun isApplicable(to: Any): Boolean {
        // Items that do not provide a classification rating are never restricted.
        return to is KalturaClassificationProvider &&
                (is12A(to.getKalturaClassificationRating()) && at.isInTimeSpan())
    }

    /**
     * This is a substring match, so any rating containing 12A counts. A null rating never counts.
     */
    private fun is12A(value: String?): Boolean = value != null && value.contains(CLASSIFICATION_12A)
}
