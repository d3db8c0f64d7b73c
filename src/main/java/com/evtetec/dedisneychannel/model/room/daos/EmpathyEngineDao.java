/*
 * Declares Room access to the experiences table: insert one row, delete all rows, and observe the
 * full list.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.evtetec.dedisneychannel.model.room.entities.EmpathyEngineExperience;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface EmpathyEngineDao {

    /**
     * ABORT: a constraint conflict makes the insert throw and the row is not written.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertExperience(EmpathyEngineExperience experience);

    @Query("DELETE FROM experiences")
    void deleteAllExperiences();

    @Query("SELECT * FROM experiences")
    Flowable<List<EmpathyEngineExperience>> getExperiences();
}
