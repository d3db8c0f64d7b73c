/*
 * Contract for the name of the previously visited page.
 */
package com.evtetec.dedisneychannel.analytics.provider

interface PreviousPageProvider : SingleValueProvider<String>
