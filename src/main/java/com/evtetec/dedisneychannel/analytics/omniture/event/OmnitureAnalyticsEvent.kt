/*
 * Adds an event name and a context map to AnalyticsEvent. Values in the map may be null.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

import com.evtetec.dedisneychannel.analytics.AnalyticsEvent

interface OmnitureAnalyticsEvent : AnalyticsEvent {
    val name: String
    val contextData: Map<String, Any?>
}
