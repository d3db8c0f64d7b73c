/*
 * Room data access for ShowTaps rows: insert replaces any row with the same showId, the lookup
 * returns one row as a Single, and the delete clears the whole table.
 */
package com.evtetec.dedisneychannel.model.room.daos

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.evtetec.dedisneychannel.model.room.entities.ShowTaps
import io.reactivex.Single

@Dao
interface ShowTapsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(showTaps: ShowTaps)

    /**
     * Room makes this Single fail with EmptyResultSetException when no row matches showId.
     */
    @Query("SELECT * FROM ShowTaps WHERE showId = :showId")
    fun getTapsFor(showId: String): Single<ShowTaps>

    @Query("DELETE FROM ShowTaps")
    fun deleteAllTaps()
}
