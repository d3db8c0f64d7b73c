/*
 * Contract for the app version string, read through SingleValueProvider.
 */
package com.evtetec.dedisneychannel.analytics.provider

interface AppVersionProvider : SingleValueProvider<String>
