/*
 * Turns the livestream restriction object into a RestrictionsConfigJson. Its start and end become
 * instants on today's date in UTC, and windowing defaults to true when the flag is absent.
 * deserialize reads the three properties, and parseTime places each time in a zone chosen from the
 * locale in AppConf.
 */
package com.evtetec.dedisneychannel.model.rest

import com.evtetec.dedisneychannel.model.config.AppConf
import com.evtetec.dedisneychannel.model.rest.entities.RestrictionsConfigJson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Reads the livestream time window; times come as "HH:mm" in the market's time zone.
 */
class RestrictionsConfigJsonDeserializer : JsonDeserializer<RestrictionsConfigJson>{

    companion object {
        const val PROPERTY_LIVESTREAM_START_TIME = "livestream_starttime"
        const val PROPERTY_LIVESTREAM_END_TIME = "livestream_endtime"
        const val PROPERTY_WINDOWING_ENABLED = "windowing_enabled"
    }

    /**
     * Unknown locales get a fixed UTC+1 offset, which never shifts for daylight saving, unlike the
     * named zones.
     */
    private fun getCurrentTimeZone() : DateTimeZone{
        return when(AppConf.getInstance().locale){
            "de" -> DateTimeZone.forID("Europe/Berlin")
            "es" ->  DateTimeZone.forID("Europe/Madrid")
            else -> { DateTimeZone.forOffsetHours(1) }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): RestrictionsConfigJson? {

        json?.asJsonObject?.let{ jsonObject ->
            val livestreamStartime = jsonObject.get(PROPERTY_LIVESTREAM_START_TIME)?.asString
            val livestreamEndtime = jsonObject.get(PROPERTY_LIVESTREAM_END_TIME)?.asString
            val windowingEnabled = jsonObject.get(PROPERTY_WINDOWING_ENABLED)?.asBoolean ?: true

            return RestrictionsConfigJson(
                    parseTime(livestreamStartime),
                    parseTime(livestreamEndtime),
                    windowingEnabled)
        }

        // Reached only when json is null.
        return null
    }

    // Interprets the time as today's date in the market's time zone and converts it to UTC.
    private fun parseTime(time : String?) : DateTime {

        // For example, "20:00" with locale "de" in summer is read as 20:00 Berlin time (UTC+2) on
        // today's date, giving 18:00 UTC. LocalDate.now() uses the device's default zone, so near
        // midnight the date can differ from the market's date.
        val dateTime = DateTime.parse(time,  DateTimeFormat.forPattern("HH:mm"))
                    .withZoneRetainFields(getCurrentTimeZone())
                    .withDate(LocalDate.now())
                    .toDateTime(DateTimeZone.UTC)

        return dateTime
    }
}
