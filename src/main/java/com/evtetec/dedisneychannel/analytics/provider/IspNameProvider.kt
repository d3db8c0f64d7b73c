/*
 * Contract for the network operator or Wi-Fi name used in analytics.
 */
package com.evtetec.dedisneychannel.analytics.provider

interface IspNameProvider : SingleValueProvider<String>
