/*
 * Declares the operations for storing, clearing and reading shows, with every read returned as a
 * Flowable stream.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import com.evtetec.dedisneychannel.model.room.entities.Show;

import io.reactivex.Flowable;

import java.util.List;

/**
 * To manage existing shows
 */
public interface ShowDao {

  void insertShows(List<Show> shows);

  void deleteAllShows();

  Flowable<List<Show>> getShows();

  Flowable<Show> getShowById(String extId);

  Flowable<List<Show>> getShowsWithItems();
}
