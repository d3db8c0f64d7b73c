/*
 * Holds an interval whose start must be strictly before its end, and tests whether a date falls
 * strictly inside it.
 */
package com.evtetec.dedisneychannel.model.date

import org.joda.time.DateTime

class TimeSpan(startDate: DateTime, endDate: DateTime) {
    val from: DateTime
    val to: DateTime

    init {
        // Equal start and end also fail here with IllegalArgumentException.
        require(startDate.isBefore(endDate)) { "startDate must be before than endDate" }
        from = startDate
        require(endDate.isAfter(startDate)) { "endDate must be after than startDate" }
        to = endDate
    }

    fun contains(date: DateTime): Boolean {
        // Both bounds are exclusive: a date equal to from or to returns false.
        return date.isAfter(from) && date.isBefore(to)
    }
}
