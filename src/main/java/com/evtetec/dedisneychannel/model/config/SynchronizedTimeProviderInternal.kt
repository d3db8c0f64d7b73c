/*
 * Keeps a server-aligned clock: setServerTime records a server time and the device time it
 * arrived, and getNow adds the device time elapsed since then.
 */
package com.evtetec.dedisneychannel.model.config

import org.joda.time.DateTime
import org.joda.time.Period

object SynchronizedTimeProviderInternal : SynchronizedTimeProvider {

    override fun getNow(): DateTime {
        // Before any setServerTime call the device time is returned; server 10:00 synced at device
        // 09:58 with device now 10:03 gives 10:05.
        return serverTime?.plus(Period(syncTime, DateTime.now())) ?: DateTime.now()
    }

    fun setServerTime(time: DateTime) {
        // syncTime is set first, so a non-null serverTime always has a syncTime to measure from.
        syncTime =  DateTime.now()
        serverTime = time
    }

    private var serverTime: DateTime? = null
    private lateinit var syncTime : DateTime
}
