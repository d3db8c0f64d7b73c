/*
 * Holds the FSK blackout flag and time span, using a 05:05 to 20:05 window until updateConfig
 * stores synced values.
 */
package com.evtetec.dedisneychannel.services.restriction

import com.evtetec.dedisneychannel.model.date.TimeSpan

import org.joda.time.DateTime

object FskBlackoutRestrictionConfig : RestrictionConfig {
    /**
     * Built once when the object is first accessed, so the defaults keep that day's date and the
     * milliseconds current at that moment.
     */
    private val defaultStart : DateTime = DateTime().withHourOfDay(5).withMinuteOfHour(5).withSecondOfMinute(0)
    private val defaultEnd : DateTime = DateTime().withHourOfDay(20).withMinuteOfHour(5).withSecondOfMinute(0)

    private val defaultTimeSpan = TimeSpan(defaultStart, defaultEnd)

    private var syncedTimeSpan: TimeSpan? = null
    private var syncedIsEnabled: Boolean = false


    override val isEnabled: Boolean get() = syncedIsEnabled

    override val timeSpan: TimeSpan get() = syncedTimeSpan ?: defaultTimeSpan

    /**
     * updates the synced timeSpan and enabled flag
     */
    @JvmOverloads
    fun updateConfig(isRestrictionEnabled: Boolean,restrictionTimeSpan: TimeSpan = defaultTimeSpan) {
            // Passing only the flag resets the span to the default.
            syncedTimeSpan = restrictionTimeSpan
            syncedIsEnabled = isRestrictionEnabled
    }
}
