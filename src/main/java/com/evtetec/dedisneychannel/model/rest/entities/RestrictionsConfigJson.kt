/*
 * Holds a Joda-Time start and end DateTime with an enabled flag.
 */
package com.evtetec.dedisneychannel.model.rest.entities

import org.joda.time.DateTime

data class RestrictionsConfigJson(
        val startTime: DateTime,
        val endTime: DateTime,
        val isEnabled: Boolean
)
