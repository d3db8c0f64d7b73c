/*
 * Declares a clock that reports the current time aligned to server time.
 */
package com.evtetec.dedisneychannel.model.config

import org.joda.time.DateTime

interface SynchronizedTimeProvider {
    fun getNow(): DateTime
}
