/*
 * Contract for the livestream online/offline status value.
 */
package com.evtetec.dedisneychannel.analytics.provider

interface LivestreamAvailabilityProvider : SingleValueProvider<String>
