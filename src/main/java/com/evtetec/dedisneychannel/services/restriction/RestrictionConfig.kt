/*
 * Shared shape of a restriction's daily window and on/off switch, read by RestrictionsService.
 */
package com.evtetec.dedisneychannel.services.restriction

import com.evtetec.dedisneychannel.model.date.TimeSpan

internal interface RestrictionConfig {
    val timeSpan: TimeSpan
    val isEnabled: Boolean
}
