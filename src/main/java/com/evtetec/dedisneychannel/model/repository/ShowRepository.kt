/*
 * Declares access to shows: a Single emitting the not-expired shows as UI models, and recording a
 * user tap on a show.
 */
package com.evtetec.dedisneychannel.model.repository

import com.evtetec.dedisneychannel.model.UiShowModel
import com.evtetec.dedisneychannel.model.room.entities.Show

import io.reactivex.Single

interface ShowRepository {
    val allNotExpiredShows: Single<List<UiShowModel>>
    fun saveTapOn(show: Show)
}
