/*
 * Declares the Room queries over the contentItems table. List reads other than the id and coreId
 * lookups are newest first by date. Flowable reads re-run when the table changes, and Single reads
 * run once.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.evtetec.dedisneychannel.model.room.entities.ContentItem;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface ContentItemDao {

    /**
     * REPLACE: an incoming item that conflicts with a stored row overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveContentItems(List<ContentItem> items);

    @Query("DELETE FROM contentItems")
    void deleteAllContentItems();

    @Query("SELECT * FROM contentItems WHERE type = :type ORDER BY date DESC")
    Flowable<List<ContentItem>> getContentItemsByType(String type);

    @Query("SELECT * FROM contentItems WHERE showId = :showId ORDER BY date DESC")
    Single<List<ContentItem>> getContentItemsByShow(String showId);

    @Query("SELECT * FROM contentItems WHERE id = :id")
    Flowable<List<ContentItem>> getContentItemsById(String id);

    @Query("SELECT * FROM contentItems WHERE coreId = :id")
    Flowable<List<ContentItem>> getContentItemsByCoreId(String id);

    @Query("SELECT * FROM contentItems WHERE type = 'homeVideo' ORDER BY date DESC")
    Flowable<List<ContentItem>> getHomeVideos();

    /**
     * LIMIT 1 means the list holds at most the newest matching item.
     */
    @Query("SELECT * FROM contentItems WHERE showId = :showId AND type = :type ORDER BY date DESC LIMIT 1")
    Flowable<List<ContentItem>> getContentItemsByShowAndType(String showId, String type);

    /**
     * Both bounds are strict, so an item dated exactly at start or at end is excluded.
     */
    @Query("SELECT * FROM contentItems WHERE type = 'epgItem' AND date > :start AND date < :end ORDER BY date DESC")
    Flowable<List<ContentItem>> getEpgItemsForDate(long start, long end);

    /**
     * Strictly before current, so an item dated exactly now is not yet returned.
     */
    @Query("SELECT * FROM contentItems WHERE type = 'epgItem' AND date <:current ORDER BY date DESC LIMIT 1")
    Single<ContentItem> getCurrentEpgItem(long current);

    @Query("SELECT * FROM contentItems WHERE showId = :showId AND type != :type ORDER BY date DESC")
    Flowable<List<ContentItem>> getContentItemsByShowExcludingType(String showId, String type);

    /**
     * With no promoVideo row, the Single fails instead of emitting.
     */
    @Query("SELECT * FROM contentItems WHERE type = 'promoVideo' ORDER BY date DESC LIMIT 1")
    Single<ContentItem> getPromoVideo();
}
