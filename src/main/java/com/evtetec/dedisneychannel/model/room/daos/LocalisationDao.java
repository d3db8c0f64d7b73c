/*
 * Declares Room access to the localisations table of id and value strings: bulk insert, delete
 * all, live reads of all rows or of a set of ids, and a one-shot lookup by id.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.evtetec.dedisneychannel.model.room.entities.Localisation;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface LocalisationDao {

    /**
     * REPLACE: an incoming row that conflicts with a stored one overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocalisations(List<Localisation> localisations);

    @Query("DELETE FROM localisations")
    void deleteAllLocalisations();

    @Query("SELECT * FROM localisations")
    Flowable<List<Localisation>> getLocalisations();

    /**
     * Room expands :ids into one placeholder per list element.
     */
    @Query("SELECT * FROM localisations where id in (:ids)")
    Flowable<List<Localisation>> getLocalisations(List<String> ids);

    /**
     * Errors when no row has that id.
     */
    @Query("SELECT * FROM localisations where id = :id LIMIT 1")
    Single<Localisation> getLocalisationById(String id);
}
