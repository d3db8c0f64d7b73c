/*
 * Contract for the device locale string used in analytics.
 */
package com.evtetec.dedisneychannel.analytics.provider

interface LocaleProvider : SingleValueProvider<String>
