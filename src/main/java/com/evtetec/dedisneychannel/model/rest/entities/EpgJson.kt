/*
 * Gson maps a programme guide JSON object onto this class, keyed by the companion constants;
 * schedule may be null, while localizedDates is a non-null list type.
 */
package com.evtetec.dedisneychannel.model.rest.entities

import com.google.gson.annotations.SerializedName

data class EpgJson(
        @SerializedName(PROPERTY_SCHEDULE)
        val schedule: List<ScheduleJson>?,
        @SerializedName(PROPERTY_LOCALIZED_DATE)
        val localizedDate: String,
        @SerializedName(PROPERTY_LOCALIZED_DATES)
        val localizedDates: List<LocalizedDateJson>
) {
    companion object {
        const val PROPERTY_LOCALIZED_DATE = "localized_date"
        const val PROPERTY_SCHEDULE = "schedule"
        const val PROPERTY_LOCALIZED_DATES = "localized_dates"
    }
}
