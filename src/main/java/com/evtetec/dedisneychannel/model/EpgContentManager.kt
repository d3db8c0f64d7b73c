/*
 * Callers pass a moment of the wanted day and subscribe to the Flowable to get that day's
 * schedule.
 */
package com.evtetec.dedisneychannel.model

import com.evtetec.dedisneychannel.model.rest.entities.EpgJson

import io.reactivex.Flowable

import org.joda.time.DateTime

/**
 * Source of the programme schedule (EPG) of one day.
 */
interface EpgContentManager {
    fun loadEpgItems(date: DateTime): Flowable<EpgJson>
}
