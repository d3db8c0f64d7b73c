/*
 * Declares the one entry point every analytics destination implements: accept an event and record
 * it.
 */
package com.evtetec.dedisneychannel.analytics

interface AnalyticsBackend {
    fun track(event: AnalyticsEvent)
}
