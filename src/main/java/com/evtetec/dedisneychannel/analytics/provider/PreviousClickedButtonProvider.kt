/*
 * Contract for the last clicked button name kept for analytics.
 */
package com.evtetec.dedisneychannel.analytics.provider

interface PreviousClickedButtonProvider : SingleValueProvider<String>
