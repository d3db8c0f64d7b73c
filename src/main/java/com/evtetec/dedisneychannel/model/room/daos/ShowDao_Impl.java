/*
 * Stores and reads Show rows in the SQLite `shows` table through Room, binding 26 columns per
 * Show. Writes go through insertShows and deleteAllShows, and each runs in its own transaction.
 * Reads return RxJava Flowables that run their query again whenever Room reports a change to the
 * tables they name. The insert statement and all three read paths must agree on the same column
 * names and order. The three list-valued fields pass through Converter both ways: fromList when
 * binding and fromStringToList when reading.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.evtetec.dedisneychannel.model.room.Converter;
import com.evtetec.dedisneychannel.model.room.entities.Show;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ShowDao against the database given to the constructor. The two write helpers are
 * created once and reused by every call, while each read method builds its own query object per
 * call.
 */
@SuppressWarnings("unchecked")
public class ShowDao_Impl implements ShowDao {
  /**
   * Database that every statement here runs against. Transactions begin and end on it, and the
   * read callables query it each time their Flowable runs again.
   */
  private final RoomDatabase __db;

  /**
   * Raw EntityInsertionAdapter that holds the INSERT OR REPLACE statement. Passing a List<Show> to
   * it through the raw type is what the class-wide unchecked suppression covers.
   */
  private final EntityInsertionAdapter __insertionAdapterOfShow;

  /**
   * Reusable DELETE statement. Each acquire must be paired with a release, as deleteAllShows does
   * in its finally block, so the next acquire can reuse the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllShows;

  /**
   * Only wires the two write helpers to the database. Their SQL text comes from the createQuery
   * methods below.
   */
  public ShowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShow = new EntityInsertionAdapter<Show>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 26 placeholders are positional: the Nth column takes the value
        // bound at index N in bind. Adding, removing or reordering a column means changing both
        // together. OR REPLACE makes a row that conflicts on a unique or primary key overwrite the
        // stored row instead of failing, so re-inserting a show already present updates it.
        return "INSERT OR REPLACE INTO `shows`(`id`,`guid`,`url`,`sidekickFeaturedDesktopImage`,`bodyBackgroundImage`,`dimgPropertyCodes`,`assetLogoImage`,`logoImage`,`propertyIds`,`heroLogoImage`,`logoRetinaImage`,`name`,`assetLogoRetinaImage`,`headerRetinaImage`,`catalogPosterImage`,`mobileHeroImage`,`secondaryBackgroundColor`,`primaryBackgroundColor`,`mobileHeaderImage`,`primaryHeaderColor`,`headerImage`,`propertyNames`,`heroImage`,`kantarProgramId`,`order`,`timesClicked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the placeholders for one Show. A string getter that returns null binds SQL NULL
      // rather than passing null to bindString. The two int fields at the end have no null branch.
      @Override
      public void bind(SupportSQLiteStatement stmt, Show value) {
        // Index 1 matches the first listed column, id. The same null-or-string pattern repeats for
        // every text field down to index 24.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getSidekickFeaturedDesktopImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSidekickFeaturedDesktopImage());
        }
        if (value.getBodyBackgroundImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBodyBackgroundImage());
        }
        // List fields are stored as one text value. Converter.fromList turns dimgPropertyCodes
        // into the string for column 6, and reading it back relies on Converter.fromStringToList
        // accepting that same text.
        final String _tmp;
        _tmp = Converter.fromList(value.getDimgPropertyCodes());
        // A null from the converter is stored as NULL rather than as a string.
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getAssetLogoImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAssetLogoImage());
        }
        if (value.getLogoImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogoImage());
        }
        // Same conversion for propertyIds into column 9. It uses a separate local because each
        // converted value needs its own final variable.
        final String _tmp_1;
        _tmp_1 = Converter.fromList(value.getPropertyIds());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getHeroLogoImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHeroLogoImage());
        }
        if (value.getLogoRetinaImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLogoRetinaImage());
        }
        if (value.getName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getName());
        }
        if (value.getAssetLogoRetinaImage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAssetLogoRetinaImage());
        }
        if (value.getHeaderRetinaImage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHeaderRetinaImage());
        }
        if (value.getCatalogPosterImage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCatalogPosterImage());
        }
        if (value.getMobileHeroImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMobileHeroImage());
        }
        if (value.getSecondaryBackgroundColor() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSecondaryBackgroundColor());
        }
        if (value.getPrimaryBackgroundColor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPrimaryBackgroundColor());
        }
        if (value.getMobileHeaderImage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMobileHeaderImage());
        }
        if (value.getPrimaryHeaderColor() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPrimaryHeaderColor());
        }
        if (value.getHeaderImage() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getHeaderImage());
        }
        // propertyNames is the third and last converted list, and it goes to column 22.
        final String _tmp_2;
        _tmp_2 = Converter.fromList(value.getPropertyNames());
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_2);
        }
        if (value.getHeroImage() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHeroImage());
        }
        // Column 24 is the last text column. Everything bound after it is numeric.
        if (value.getKantarProgramId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getKantarProgramId());
        }
        // order and timesClicked come from int getters, so bindLong widens them directly. For
        // example, an order of 3 binds as 3L at index 25, and timesClicked goes to index 26.
        stmt.bindLong(25, value.getOrder());
        stmt.bindLong(26, value.getTimesClicked());
      }
    };
    // A single shared DELETE with no WHERE clause, so every row in shows is removed. It takes no
    // arguments, so nothing is bound before it runs.
    this.__preparedStmtOfDeleteAllShows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The table name here must match the one in the insert and select statements.
        final String _query = "DELETE FROM shows";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list inside one transaction. If any row's insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the rows already written in
   * this call. An empty list opens and commits a transaction that writes nothing.
   */
  @Override
  public void insertShows(List<Show> shows) {
    // Opening the transaction before the inserts lets the whole list commit once, instead of once
    // per row.
    __db.beginTransaction();
    try {
      // Binds and executes the REPLACE statement once per element, in list order. When two
      // elements conflict on the same key, the later one is the row that remains.
      __insertionAdapterOfShow.insert(shows);
      // Must come after every insert and before endTransaction. Without it, the finally block
      // would discard all the writes.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is not left open on this thread.
      __db.endTransaction();
    }
  }

  /**
   * Empties the shows table inside a transaction, using the shared statement.
   */
  @Override
  public void deleteAllShows() {
    // The statement is acquired before the transaction begins and released after it ends. The
    // finally block hands it back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllShows.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is returned by this call but not used. An already empty table
      // simply removes zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction, so the statement is returned only after the transaction
      // has been closed.
      __preparedStmtOfDeleteAllShows.release(_stmt);
    }
  }

  /**
   * Emits every stored Show, then emits again each time Room invalidates the shows table, for
   * example after insertShows or deleteAllShows commits.
   */
  @Override
  public Flowable<List<Show>> getShows() {
    // There is no ORDER BY, so the list follows the order in which SQLite yields rows, not the
    // order field.
    final String _sql = "SELECT * FROM shows";
    // Zero bound arguments. The query object lives as long as the returned Flowable and is reused
    // on every re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array decides what triggers a re-query. Changes to any table not named here will
    // not refresh this stream.
    return RxRoom.createFlowable(__db, new String[]{"shows"}, new Callable<List<Show>>() {
      @Override
      public List<Show> call() throws Exception {
        // Runs the same query each time Room re-evaluates the stream.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run, before the loop. If any named
          // column is missing, the call throws instead of returning partly filled Shows.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfSidekickFeaturedDesktopImage = _cursor.getColumnIndexOrThrow("sidekickFeaturedDesktopImage");
          final int _cursorIndexOfBodyBackgroundImage = _cursor.getColumnIndexOrThrow("bodyBackgroundImage");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfAssetLogoImage = _cursor.getColumnIndexOrThrow("assetLogoImage");
          final int _cursorIndexOfLogoImage = _cursor.getColumnIndexOrThrow("logoImage");
          final int _cursorIndexOfPropertyIds = _cursor.getColumnIndexOrThrow("propertyIds");
          final int _cursorIndexOfHeroLogoImage = _cursor.getColumnIndexOrThrow("heroLogoImage");
          final int _cursorIndexOfLogoRetinaImage = _cursor.getColumnIndexOrThrow("logoRetinaImage");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAssetLogoRetinaImage = _cursor.getColumnIndexOrThrow("assetLogoRetinaImage");
          final int _cursorIndexOfHeaderRetinaImage = _cursor.getColumnIndexOrThrow("headerRetinaImage");
          final int _cursorIndexOfCatalogPosterImage = _cursor.getColumnIndexOrThrow("catalogPosterImage");
          final int _cursorIndexOfMobileHeroImage = _cursor.getColumnIndexOrThrow("mobileHeroImage");
          final int _cursorIndexOfSecondaryBackgroundColor = _cursor.getColumnIndexOrThrow("secondaryBackgroundColor");
          final int _cursorIndexOfPrimaryBackgroundColor = _cursor.getColumnIndexOrThrow("primaryBackgroundColor");
          final int _cursorIndexOfMobileHeaderImage = _cursor.getColumnIndexOrThrow("mobileHeaderImage");
          final int _cursorIndexOfPrimaryHeaderColor = _cursor.getColumnIndexOrThrow("primaryHeaderColor");
          final int _cursorIndexOfHeaderImage = _cursor.getColumnIndexOrThrow("headerImage");
          final int _cursorIndexOfPropertyNames = _cursor.getColumnIndexOrThrow("propertyNames");
          final int _cursorIndexOfHeroImage = _cursor.getColumnIndexOrThrow("heroImage");
          final int _cursorIndexOfKantarProgramId = _cursor.getColumnIndexOrThrow("kantarProgramId");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfTimesClicked = _cursor.getColumnIndexOrThrow("timesClicked");
          // Sized to the row count up front. An empty table yields an empty list, not null.
          final List<Show> _result = new ArrayList<Show>(_cursor.getCount());
          // Each row becomes one new Show. Fields are copied in the same order as the insert's
          // column list.
          while(_cursor.moveToNext()) {
            final Show _item;
            _item = new Show();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            _item.setGuid(_tmpGuid);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            final String _tmpSidekickFeaturedDesktopImage;
            _tmpSidekickFeaturedDesktopImage = _cursor.getString(_cursorIndexOfSidekickFeaturedDesktopImage);
            _item.setSidekickFeaturedDesktopImage(_tmpSidekickFeaturedDesktopImage);
            final String _tmpBodyBackgroundImage;
            _tmpBodyBackgroundImage = _cursor.getString(_cursorIndexOfBodyBackgroundImage);
            _item.setBodyBackgroundImage(_tmpBodyBackgroundImage);
            // Reverses the write-side conversion. The stored text of dimgPropertyCodes goes
            // through Converter.fromStringToList, and its return value is set on the Show as is.
            final List<String> _tmpDimgPropertyCodes;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDimgPropertyCodes);
            _tmpDimgPropertyCodes = Converter.fromStringToList(_tmp);
            _item.setDimgPropertyCodes(_tmpDimgPropertyCodes);
            final String _tmpAssetLogoImage;
            _tmpAssetLogoImage = _cursor.getString(_cursorIndexOfAssetLogoImage);
            _item.setAssetLogoImage(_tmpAssetLogoImage);
            final String _tmpLogoImage;
            _tmpLogoImage = _cursor.getString(_cursorIndexOfLogoImage);
            _item.setLogoImage(_tmpLogoImage);
            // propertyIds is decoded the same way from its stored text.
            final List<String> _tmpPropertyIds;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPropertyIds);
            _tmpPropertyIds = Converter.fromStringToList(_tmp_1);
            _item.setPropertyIds(_tmpPropertyIds);
            final String _tmpHeroLogoImage;
            _tmpHeroLogoImage = _cursor.getString(_cursorIndexOfHeroLogoImage);
            _item.setHeroLogoImage(_tmpHeroLogoImage);
            final String _tmpLogoRetinaImage;
            _tmpLogoRetinaImage = _cursor.getString(_cursorIndexOfLogoRetinaImage);
            _item.setLogoRetinaImage(_tmpLogoRetinaImage);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpAssetLogoRetinaImage;
            _tmpAssetLogoRetinaImage = _cursor.getString(_cursorIndexOfAssetLogoRetinaImage);
            _item.setAssetLogoRetinaImage(_tmpAssetLogoRetinaImage);
            final String _tmpHeaderRetinaImage;
            _tmpHeaderRetinaImage = _cursor.getString(_cursorIndexOfHeaderRetinaImage);
            _item.setHeaderRetinaImage(_tmpHeaderRetinaImage);
            final String _tmpCatalogPosterImage;
            _tmpCatalogPosterImage = _cursor.getString(_cursorIndexOfCatalogPosterImage);
            _item.setCatalogPosterImage(_tmpCatalogPosterImage);
            final String _tmpMobileHeroImage;
            _tmpMobileHeroImage = _cursor.getString(_cursorIndexOfMobileHeroImage);
            _item.setMobileHeroImage(_tmpMobileHeroImage);
            final String _tmpSecondaryBackgroundColor;
            _tmpSecondaryBackgroundColor = _cursor.getString(_cursorIndexOfSecondaryBackgroundColor);
            _item.setSecondaryBackgroundColor(_tmpSecondaryBackgroundColor);
            final String _tmpPrimaryBackgroundColor;
            _tmpPrimaryBackgroundColor = _cursor.getString(_cursorIndexOfPrimaryBackgroundColor);
            _item.setPrimaryBackgroundColor(_tmpPrimaryBackgroundColor);
            final String _tmpMobileHeaderImage;
            _tmpMobileHeaderImage = _cursor.getString(_cursorIndexOfMobileHeaderImage);
            _item.setMobileHeaderImage(_tmpMobileHeaderImage);
            final String _tmpPrimaryHeaderColor;
            _tmpPrimaryHeaderColor = _cursor.getString(_cursorIndexOfPrimaryHeaderColor);
            _item.setPrimaryHeaderColor(_tmpPrimaryHeaderColor);
            final String _tmpHeaderImage;
            _tmpHeaderImage = _cursor.getString(_cursorIndexOfHeaderImage);
            _item.setHeaderImage(_tmpHeaderImage);
            // propertyNames is the third list decoded through the converter.
            final List<String> _tmpPropertyNames;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPropertyNames);
            _tmpPropertyNames = Converter.fromStringToList(_tmp_2);
            _item.setPropertyNames(_tmpPropertyNames);
            final String _tmpHeroImage;
            _tmpHeroImage = _cursor.getString(_cursorIndexOfHeroImage);
            _item.setHeroImage(_tmpHeroImage);
            final String _tmpKantarProgramId;
            _tmpKantarProgramId = _cursor.getString(_cursorIndexOfKantarProgramId);
            _item.setKantarProgramId(_tmpKantarProgramId);
            // order and timesClicked are read with getInt, mirroring the bindLong calls on the
            // write side.
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final int _tmpTimesClicked;
            _tmpTimesClicked = _cursor.getInt(_cursorIndexOfTimesClicked);
            _item.setTimesClicked(_tmpTimesClicked);
            _result.add(_item);
          }
          // A new list is built on every run, so a later emission never shares its list with an
          // earlier one.
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a converter call
          // throws.
          _cursor.close();
        }
      }

      // Returns the pooled query to Room only when this callable is garbage collected. Until then,
      // the Flowable may run the statement again at any time.
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the shows that have at least one linked content item whose type is not 'epg', and
   * refreshes when either table changes.
   */
  @Override
  public Flowable<List<Show>> getShowsWithItems() {
    // The inner join on ci.showId == s.id drops shows with no linked items. DISTINCT collapses
    // repeats: a show with three non-'epg' items gives three joined rows but one result row. A
    // show whose only items are 'epg' is left out, and so is an item whose contentType is NULL,
    // because NULL <> 'epg' is not true in SQL.
    final String _sql = "SELECT DISTINCT s.* FROM shows s INNER JOIN content_items ci ON ci.showId == s.id WHERE ci.contentType <> 'epg'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so adding or deleting content items can add or remove shows from
    // this list even when shows itself is unchanged.
    return RxRoom.createFlowable(__db, new String[]{"shows","content_items"}, new Callable<List<Show>>() {
      @Override
      public List<Show> call() throws Exception {
        // s.* keeps only the shows columns, so the same column names resolve here as in getShows.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfSidekickFeaturedDesktopImage = _cursor.getColumnIndexOrThrow("sidekickFeaturedDesktopImage");
          final int _cursorIndexOfBodyBackgroundImage = _cursor.getColumnIndexOrThrow("bodyBackgroundImage");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfAssetLogoImage = _cursor.getColumnIndexOrThrow("assetLogoImage");
          final int _cursorIndexOfLogoImage = _cursor.getColumnIndexOrThrow("logoImage");
          final int _cursorIndexOfPropertyIds = _cursor.getColumnIndexOrThrow("propertyIds");
          final int _cursorIndexOfHeroLogoImage = _cursor.getColumnIndexOrThrow("heroLogoImage");
          final int _cursorIndexOfLogoRetinaImage = _cursor.getColumnIndexOrThrow("logoRetinaImage");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAssetLogoRetinaImage = _cursor.getColumnIndexOrThrow("assetLogoRetinaImage");
          final int _cursorIndexOfHeaderRetinaImage = _cursor.getColumnIndexOrThrow("headerRetinaImage");
          final int _cursorIndexOfCatalogPosterImage = _cursor.getColumnIndexOrThrow("catalogPosterImage");
          final int _cursorIndexOfMobileHeroImage = _cursor.getColumnIndexOrThrow("mobileHeroImage");
          final int _cursorIndexOfSecondaryBackgroundColor = _cursor.getColumnIndexOrThrow("secondaryBackgroundColor");
          final int _cursorIndexOfPrimaryBackgroundColor = _cursor.getColumnIndexOrThrow("primaryBackgroundColor");
          final int _cursorIndexOfMobileHeaderImage = _cursor.getColumnIndexOrThrow("mobileHeaderImage");
          final int _cursorIndexOfPrimaryHeaderColor = _cursor.getColumnIndexOrThrow("primaryHeaderColor");
          final int _cursorIndexOfHeaderImage = _cursor.getColumnIndexOrThrow("headerImage");
          final int _cursorIndexOfPropertyNames = _cursor.getColumnIndexOrThrow("propertyNames");
          final int _cursorIndexOfHeroImage = _cursor.getColumnIndexOrThrow("heroImage");
          final int _cursorIndexOfKantarProgramId = _cursor.getColumnIndexOrThrow("kantarProgramId");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfTimesClicked = _cursor.getColumnIndexOrThrow("timesClicked");
          // An empty list comes back when no show has a qualifying item.
          final List<Show> _result = new ArrayList<Show>(_cursor.getCount());
          // The row mapping is the same as in getShows. A change to one mapping must be made in
          // all three read methods, or they will return differently filled Shows.
          while(_cursor.moveToNext()) {
            final Show _item;
            _item = new Show();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            _item.setGuid(_tmpGuid);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            final String _tmpSidekickFeaturedDesktopImage;
            _tmpSidekickFeaturedDesktopImage = _cursor.getString(_cursorIndexOfSidekickFeaturedDesktopImage);
            _item.setSidekickFeaturedDesktopImage(_tmpSidekickFeaturedDesktopImage);
            final String _tmpBodyBackgroundImage;
            _tmpBodyBackgroundImage = _cursor.getString(_cursorIndexOfBodyBackgroundImage);
            _item.setBodyBackgroundImage(_tmpBodyBackgroundImage);
            // List columns decode through Converter.fromStringToList here too, so both list
            // queries return Shows with the same shape.
            final List<String> _tmpDimgPropertyCodes;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDimgPropertyCodes);
            _tmpDimgPropertyCodes = Converter.fromStringToList(_tmp);
            _item.setDimgPropertyCodes(_tmpDimgPropertyCodes);
            final String _tmpAssetLogoImage;
            _tmpAssetLogoImage = _cursor.getString(_cursorIndexOfAssetLogoImage);
            _item.setAssetLogoImage(_tmpAssetLogoImage);
            final String _tmpLogoImage;
            _tmpLogoImage = _cursor.getString(_cursorIndexOfLogoImage);
            _item.setLogoImage(_tmpLogoImage);
            final List<String> _tmpPropertyIds;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPropertyIds);
            _tmpPropertyIds = Converter.fromStringToList(_tmp_1);
            _item.setPropertyIds(_tmpPropertyIds);
            final String _tmpHeroLogoImage;
            _tmpHeroLogoImage = _cursor.getString(_cursorIndexOfHeroLogoImage);
            _item.setHeroLogoImage(_tmpHeroLogoImage);
            final String _tmpLogoRetinaImage;
            _tmpLogoRetinaImage = _cursor.getString(_cursorIndexOfLogoRetinaImage);
            _item.setLogoRetinaImage(_tmpLogoRetinaImage);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpAssetLogoRetinaImage;
            _tmpAssetLogoRetinaImage = _cursor.getString(_cursorIndexOfAssetLogoRetinaImage);
            _item.setAssetLogoRetinaImage(_tmpAssetLogoRetinaImage);
            final String _tmpHeaderRetinaImage;
            _tmpHeaderRetinaImage = _cursor.getString(_cursorIndexOfHeaderRetinaImage);
            _item.setHeaderRetinaImage(_tmpHeaderRetinaImage);
            final String _tmpCatalogPosterImage;
            _tmpCatalogPosterImage = _cursor.getString(_cursorIndexOfCatalogPosterImage);
            _item.setCatalogPosterImage(_tmpCatalogPosterImage);
            final String _tmpMobileHeroImage;
            _tmpMobileHeroImage = _cursor.getString(_cursorIndexOfMobileHeroImage);
            _item.setMobileHeroImage(_tmpMobileHeroImage);
            final String _tmpSecondaryBackgroundColor;
            _tmpSecondaryBackgroundColor = _cursor.getString(_cursorIndexOfSecondaryBackgroundColor);
            _item.setSecondaryBackgroundColor(_tmpSecondaryBackgroundColor);
            final String _tmpPrimaryBackgroundColor;
            _tmpPrimaryBackgroundColor = _cursor.getString(_cursorIndexOfPrimaryBackgroundColor);
            _item.setPrimaryBackgroundColor(_tmpPrimaryBackgroundColor);
            final String _tmpMobileHeaderImage;
            _tmpMobileHeaderImage = _cursor.getString(_cursorIndexOfMobileHeaderImage);
            _item.setMobileHeaderImage(_tmpMobileHeaderImage);
            final String _tmpPrimaryHeaderColor;
            _tmpPrimaryHeaderColor = _cursor.getString(_cursorIndexOfPrimaryHeaderColor);
            _item.setPrimaryHeaderColor(_tmpPrimaryHeaderColor);
            final String _tmpHeaderImage;
            _tmpHeaderImage = _cursor.getString(_cursorIndexOfHeaderImage);
            _item.setHeaderImage(_tmpHeaderImage);
            final List<String> _tmpPropertyNames;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPropertyNames);
            _tmpPropertyNames = Converter.fromStringToList(_tmp_2);
            _item.setPropertyNames(_tmpPropertyNames);
            final String _tmpHeroImage;
            _tmpHeroImage = _cursor.getString(_cursorIndexOfHeroImage);
            _item.setHeroImage(_tmpHeroImage);
            final String _tmpKantarProgramId;
            _tmpKantarProgramId = _cursor.getString(_cursorIndexOfKantarProgramId);
            _item.setKantarProgramId(_tmpKantarProgramId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final int _tmpTimesClicked;
            _tmpTimesClicked = _cursor.getInt(_cursorIndexOfTimesClicked);
            _item.setTimesClicked(_tmpTimesClicked);
            _result.add(_item);
          }
          // Without an ORDER BY, the order of shows is whatever SQLite yields for the join.
          return _result;
        } finally {
          // The cursor is closed on every exit path, including a thrown lookup.
          _cursor.close();
        }
      }

      // The statement goes back to Room's query pool once this callable is collected.
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the Show whose id equals the argument, querying again whenever the shows table
   * changes.
   */
  @Override
  public Flowable<Show> getShowById(String id) {
    // LIMIT 1 caps the result at one row even if several rows shared the id.
    final String _sql = "SELECT * FROM shows WHERE id = ? LIMIT 1";
    // One argument slot, filled below before the Flowable is built, so every re-run uses the same
    // id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. Since id = NULL is never true in SQL, that query finds no row and
    // call returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Only shows is watched. The single result is read again after any write to that table, not
    // just writes touching this id.
    return RxRoom.createFlowable(__db, new String[]{"shows"}, new Callable<Show>() {
      @Override
      public Show call() throws Exception {
        // Runs the bound query. The column lookups below throw if a named column is missing.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfSidekickFeaturedDesktopImage = _cursor.getColumnIndexOrThrow("sidekickFeaturedDesktopImage");
          final int _cursorIndexOfBodyBackgroundImage = _cursor.getColumnIndexOrThrow("bodyBackgroundImage");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfAssetLogoImage = _cursor.getColumnIndexOrThrow("assetLogoImage");
          final int _cursorIndexOfLogoImage = _cursor.getColumnIndexOrThrow("logoImage");
          final int _cursorIndexOfPropertyIds = _cursor.getColumnIndexOrThrow("propertyIds");
          final int _cursorIndexOfHeroLogoImage = _cursor.getColumnIndexOrThrow("heroLogoImage");
          final int _cursorIndexOfLogoRetinaImage = _cursor.getColumnIndexOrThrow("logoRetinaImage");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAssetLogoRetinaImage = _cursor.getColumnIndexOrThrow("assetLogoRetinaImage");
          final int _cursorIndexOfHeaderRetinaImage = _cursor.getColumnIndexOrThrow("headerRetinaImage");
          final int _cursorIndexOfCatalogPosterImage = _cursor.getColumnIndexOrThrow("catalogPosterImage");
          final int _cursorIndexOfMobileHeroImage = _cursor.getColumnIndexOrThrow("mobileHeroImage");
          final int _cursorIndexOfSecondaryBackgroundColor = _cursor.getColumnIndexOrThrow("secondaryBackgroundColor");
          final int _cursorIndexOfPrimaryBackgroundColor = _cursor.getColumnIndexOrThrow("primaryBackgroundColor");
          final int _cursorIndexOfMobileHeaderImage = _cursor.getColumnIndexOrThrow("mobileHeaderImage");
          final int _cursorIndexOfPrimaryHeaderColor = _cursor.getColumnIndexOrThrow("primaryHeaderColor");
          final int _cursorIndexOfHeaderImage = _cursor.getColumnIndexOrThrow("headerImage");
          final int _cursorIndexOfPropertyNames = _cursor.getColumnIndexOrThrow("propertyNames");
          final int _cursorIndexOfHeroImage = _cursor.getColumnIndexOrThrow("heroImage");
          final int _cursorIndexOfKantarProgramId = _cursor.getColumnIndexOrThrow("kantarProgramId");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfTimesClicked = _cursor.getColumnIndexOrThrow("timesClicked");
          // Assigned exactly once on either branch, which lets it stay final.
          final Show _result;
          // moveToFirst is false on an empty cursor, so a missing id leads to the else branch.
          if(_cursor.moveToFirst()) {
            _result = new Show();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            _result.setGuid(_tmpGuid);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result.setUrl(_tmpUrl);
            final String _tmpSidekickFeaturedDesktopImage;
            _tmpSidekickFeaturedDesktopImage = _cursor.getString(_cursorIndexOfSidekickFeaturedDesktopImage);
            _result.setSidekickFeaturedDesktopImage(_tmpSidekickFeaturedDesktopImage);
            final String _tmpBodyBackgroundImage;
            _tmpBodyBackgroundImage = _cursor.getString(_cursorIndexOfBodyBackgroundImage);
            _result.setBodyBackgroundImage(_tmpBodyBackgroundImage);
            // List fields decode through the converter just as in the two list queries.
            final List<String> _tmpDimgPropertyCodes;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDimgPropertyCodes);
            _tmpDimgPropertyCodes = Converter.fromStringToList(_tmp);
            _result.setDimgPropertyCodes(_tmpDimgPropertyCodes);
            final String _tmpAssetLogoImage;
            _tmpAssetLogoImage = _cursor.getString(_cursorIndexOfAssetLogoImage);
            _result.setAssetLogoImage(_tmpAssetLogoImage);
            final String _tmpLogoImage;
            _tmpLogoImage = _cursor.getString(_cursorIndexOfLogoImage);
            _result.setLogoImage(_tmpLogoImage);
            final List<String> _tmpPropertyIds;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfPropertyIds);
            _tmpPropertyIds = Converter.fromStringToList(_tmp_1);
            _result.setPropertyIds(_tmpPropertyIds);
            final String _tmpHeroLogoImage;
            _tmpHeroLogoImage = _cursor.getString(_cursorIndexOfHeroLogoImage);
            _result.setHeroLogoImage(_tmpHeroLogoImage);
            final String _tmpLogoRetinaImage;
            _tmpLogoRetinaImage = _cursor.getString(_cursorIndexOfLogoRetinaImage);
            _result.setLogoRetinaImage(_tmpLogoRetinaImage);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpAssetLogoRetinaImage;
            _tmpAssetLogoRetinaImage = _cursor.getString(_cursorIndexOfAssetLogoRetinaImage);
            _result.setAssetLogoRetinaImage(_tmpAssetLogoRetinaImage);
            final String _tmpHeaderRetinaImage;
            _tmpHeaderRetinaImage = _cursor.getString(_cursorIndexOfHeaderRetinaImage);
            _result.setHeaderRetinaImage(_tmpHeaderRetinaImage);
            final String _tmpCatalogPosterImage;
            _tmpCatalogPosterImage = _cursor.getString(_cursorIndexOfCatalogPosterImage);
            _result.setCatalogPosterImage(_tmpCatalogPosterImage);
            final String _tmpMobileHeroImage;
            _tmpMobileHeroImage = _cursor.getString(_cursorIndexOfMobileHeroImage);
            _result.setMobileHeroImage(_tmpMobileHeroImage);
            final String _tmpSecondaryBackgroundColor;
            _tmpSecondaryBackgroundColor = _cursor.getString(_cursorIndexOfSecondaryBackgroundColor);
            _result.setSecondaryBackgroundColor(_tmpSecondaryBackgroundColor);
            final String _tmpPrimaryBackgroundColor;
            _tmpPrimaryBackgroundColor = _cursor.getString(_cursorIndexOfPrimaryBackgroundColor);
            _result.setPrimaryBackgroundColor(_tmpPrimaryBackgroundColor);
            final String _tmpMobileHeaderImage;
            _tmpMobileHeaderImage = _cursor.getString(_cursorIndexOfMobileHeaderImage);
            _result.setMobileHeaderImage(_tmpMobileHeaderImage);
            final String _tmpPrimaryHeaderColor;
            _tmpPrimaryHeaderColor = _cursor.getString(_cursorIndexOfPrimaryHeaderColor);
            _result.setPrimaryHeaderColor(_tmpPrimaryHeaderColor);
            final String _tmpHeaderImage;
            _tmpHeaderImage = _cursor.getString(_cursorIndexOfHeaderImage);
            _result.setHeaderImage(_tmpHeaderImage);
            final List<String> _tmpPropertyNames;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfPropertyNames);
            _tmpPropertyNames = Converter.fromStringToList(_tmp_2);
            _result.setPropertyNames(_tmpPropertyNames);
            final String _tmpHeroImage;
            _tmpHeroImage = _cursor.getString(_cursorIndexOfHeroImage);
            _result.setHeroImage(_tmpHeroImage);
            final String _tmpKantarProgramId;
            _tmpKantarProgramId = _cursor.getString(_cursorIndexOfKantarProgramId);
            _result.setKantarProgramId(_tmpKantarProgramId);
            // Numeric fields come last, matching bind indexes 25 and 26 on the write side.
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result.setOrder(_tmpOrder);
            final int _tmpTimesClicked;
            _tmpTimesClicked = _cursor.getInt(_cursorIndexOfTimesClicked);
            _result.setTimesClicked(_tmpTimesClicked);
          } else {
            // No matching row makes the callable return null rather than throw.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally, on both the found and the not-found paths.
          _cursor.close();
        }
      }

      // Releasing here, rather than after the first query, keeps the bound id available for every
      // re-run.
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
