/*
 * An always-enabled watershed config whose window runs from 05:00 to 20:00 on the day the object
 * is first initialized.
 */
package com.evtetec.dedisneychannel.services.restriction

import com.evtetec.dedisneychannel.model.date.TimeSpan
import org.joda.time.DateTime

internal object WatershedRestrictionConfig : RestrictionConfig {
    /**
     * DateTime() takes the current moment when the object is initialized, so both dates stay fixed
     * at that day.
     */
    private val defaultStart = DateTime().withHourOfDay(5).withMinuteOfHour(0).withSecondOfMinute(0)
    private val defaultEnd = DateTime().withHourOfDay(20).withMinuteOfHour(0).withSecondOfMinute(0)

    override val timeSpan = TimeSpan(defaultStart, defaultEnd)
    override val isEnabled = true

}
