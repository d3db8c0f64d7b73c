/*
 * Wraps a single Joda-Time DateTime, with no serialized-name key mapping.
 */
package com.evtetec.dedisneychannel.model.rest.entities

import org.joda.time.DateTime

data class ServerTimeJson(
        val time: DateTime
)
