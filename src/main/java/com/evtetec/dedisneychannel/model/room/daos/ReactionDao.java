/*
 * Declares Room access to reactions: a replace-on-conflict insert, a delete of a given row, and a
 * one-shot lookup of the first reaction for a content id.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.evtetec.dedisneychannel.model.room.entities.Reaction;

import io.reactivex.Single;

@Dao
public interface ReactionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReaction(Reaction reaction);

    /**
     * Room matches the row to delete by the entity's primary key.
     */
    @Delete
    void deleteReaction(Reaction reaction);

    /**
     * As a Single, it fails instead of emitting when no reaction exists for the content id.
     */
    @Query("SELECT * from reactions WHERE contentId = :contentId LIMIT 1")
    Single<Reaction> getReactionByContent(String contentId);
}
