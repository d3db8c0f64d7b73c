/*
 * Marker type with no members, so backends decide how to handle each event from its runtime type.
 */
package com.evtetec.dedisneychannel.analytics

interface AnalyticsEvent
