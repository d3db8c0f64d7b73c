/*
 * Contract for the current market value kept for analytics calls.
 */
package com.evtetec.dedisneychannel.analytics.provider

interface MarketProvider : SingleValueProvider<String>
