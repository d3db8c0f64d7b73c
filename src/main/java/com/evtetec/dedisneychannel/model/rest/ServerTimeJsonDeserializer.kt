/*
 * Reads the "time" string from the server-time response and parses it into a ServerTimeJson with
 * Joda's ISO parser.
 */
package com.evtetec.dedisneychannel.model.rest

import com.evtetec.dedisneychannel.model.rest.entities.ServerTimeJson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import org.joda.time.DateTime

class ServerTimeJsonDeserializer : JsonDeserializer<ServerTimeJson> {
    companion object {
        const val PROPERTY_TIME: String = "time"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): ServerTimeJson {
        // let runs on null as well, so a missing object or property passes null on to
        // DateTime.parse.
        val dateTime = (json?.asJsonObject?.get(PROPERTY_TIME)?.asString).let { DateTime.parse(it) }
        return ServerTimeJson(dateTime)
    }
}
