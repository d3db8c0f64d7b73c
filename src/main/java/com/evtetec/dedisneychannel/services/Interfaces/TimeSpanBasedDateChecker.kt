/*
 * Implementers supply a TimeSpan; member extensions then test Joda DateTimes against it, calling
 * getTimeSpan anew on every check.
 */
package com.evtetec.dedisneychannel.services.Interfaces

import com.evtetec.dedisneychannel.model.date.TimeSpan

import org.joda.time.DateTime

interface TimeSpanBasedDateChecker {

    fun getTimeSpan(): TimeSpan

    fun DateTime.isInTimeSpan(): Boolean {
        return getTimeSpan().contains(this)
    }

    fun DateTime.isNotInTimeSpan(): Boolean {
        return !this.isInTimeSpan()
    }
}
