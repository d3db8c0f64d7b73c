/*
 * Stores and reads content item rows in the SQLite table content_items through Room, turning each
 * ContentItem into one row and back again. Writes go through a shared INSERT OR REPLACE adapter or
 * a shared DELETE statement, each run inside a database transaction. Every read method binds its
 * arguments into a pooled RoomSQLiteQuery when it is called, then wraps a Callable that runs that
 * query, maps each cursor row field by field into a new ContentItem and converts enum, date and
 * list columns through Converter. List queries come back as a Flowable that runs again when
 * content_items changes, or as a one-shot Single. The two single-row lookups fail with
 * EmptyResultSetException when nothing matches.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.evtetec.dedisneychannel.model.room.Converter;
import com.evtetec.dedisneychannel.model.room.entities.ContentItem;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ContentItemDao on top of one RoomDatabase. Writes and reads share the same column
 * layout: 30 columns, where the INSERT column list, the bind indices 1 to 30 and the names looked
 * up in every read must agree. Adding or renaming a ContentItem column means changing the INSERT
 * text, bind(), and the lookup and setter blocks in every query method together. The unchecked
 * warning suppression covers the raw EntityInsertionAdapter field, whose element type is given
 * only where it is created in the constructor.
 */
@SuppressWarnings("unchecked")
public class ContentItemDao_Impl implements ContentItemDao {
  /**
   * The database every statement, transaction and query in this class runs against. Both the
   * insertion adapter and the delete statement are tied to it at construction, and each Flowable
   * registers its table observer on it.
   */
  private final RoomDatabase db;

  /**
   * Reusable INSERT OR REPLACE writer for ContentItem rows. It is declared raw, but the
   * constructor fills it with a ContentItem-typed adapter, so saveContentItems can hand it a
   * List<ContentItem> directly.
   */
  private final EntityInsertionAdapter insertionAdapterOfContentItem;

  /**
   * Holds the compiled DELETE statement so that repeated calls to deleteAllContentItems can
   * acquire and release the same statement object rather than compiling the SQL each time.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteAllContentItems;

  /**
   * Builds the write helpers once per DAO instance. Neither helper runs SQL here; the insertion
   * adapter and shared statement produce their SQL through createQuery when they are first used.
   */
  public ContentItemDao_Impl(RoomDatabase db) {
    this.db = db;
    // The anonymous adapter supplies two things: the SQL text to compile and a bind() routine that
    // copies one ContentItem into the compiled statement's 30 placeholders before each execution.
    this.insertionAdapterOfContentItem = new EntityInsertionAdapter<ContentItem>(db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing row on a primary key or
        // unique constraint deletes the old row and writes the new one, so saving the same item
        // twice leaves one row holding the latest values. The 30 named columns here set the
        // meaning of each placeholder; bind() must use the same positions, so index 1 is id, 3 is
        // contentType and 30 is classification.
        return "INSERT OR REPLACE INTO `content_items`(`id`,`coreId`,`contentType`,`contentRatio`,`showId`,`title`,`showTitle`,`content`,`promo`,`publishedDate`,`expiresDate`,`contentImageUrl`,`url`,`kalturaId`,`kalturaContentType`,`kalturaTypeGroup`,`kalturaClassificationBoard`,`kalturaClassificationRating`,`videoType`,`duration`,`originalBroadcastDate`,`displayName`,`time`,`nextTime`,`previousTime`,`description`,`propertyCode`,`primaryImageUrl`,`dimgPropertyCodes`,`classification`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per item being inserted. Placeholder indices are 1-based. Nullable string
      // fields are tested first because bindString is not used for null; a null field is written
      // as SQL NULL instead, so reads later get null back from getString.
      @Override
      public void bind(SupportSQLiteStatement stmt, ContentItem value) {
        // Column 1 is id. A null id is stored as NULL rather than rejected here; whether the table
        // accepts that depends on its schema, not on this method.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }

        if (value.getCoreId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoreId());
        }

        // contentType is stored as text produced by Converter.fromContentType. The queries below
        // compare this column with plain strings such as 'video' and 'epg' or with caller-supplied
        // strings, so those must match the exact text this converter writes.
        final String _tmp;
        _tmp = Converter.fromContentType(value.getContentType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }

        // contentRatio is converted to a number and bound with bindLong with no null branch,
        // unlike the text columns. On reads it is taken back with getInt and passed to
        // Converter.fromIntToContentRatio, so the converter pair must round-trip through an
        // int-sized value.
        stmt.bindLong(4, Converter.fromContentRatio(value.getContentRatio()));

        if (value.getShowId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getShowId());
        }

        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }

        if (value.getShowTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getShowTitle());
        }

        if (value.getContent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContent());
        }

        // promo is a nullable Integer, so it keeps three states in the table: NULL, -1 or another
        // number. getHomeVideos selects promo = -1 and getPromoVideo selects promo <> -1, and in
        // SQL a NULL promo satisfies neither test, so such rows appear in neither result.
        if (value.getPromo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPromo());
        }

        // Each date field is turned into a long by Converter.fromDateTime and bound with bindLong,
        // with no null branch here. These stored numbers are what the EPG queries compare against
        // their long arguments, so callers must pass values in the same unit the converter
        // produces.
        stmt.bindLong(10, Converter.fromDateTime(value.getPublishedDate()));

        stmt.bindLong(11, Converter.fromDateTime(value.getExpiresDate()));

        if (value.getContentImageUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContentImageUrl());
        }

        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }

        if (value.getKalturaId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getKalturaId());
        }

        if (value.getKalturaContentType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getKalturaContentType());
        }

        if (value.getKalturaTypeGroup() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getKalturaTypeGroup());
        }

        if (value.getKalturaClassificationBoard() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getKalturaClassificationBoard());
        }

        if (value.getKalturaClassificationRating() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getKalturaClassificationRating());
        }

        // videoType and duration are bound as plain numbers without null checks. On reads
        // videoType comes back through getInt and duration through getLong, which keeps the full
        // long range for duration.
        stmt.bindLong(19, value.getVideoType());

        stmt.bindLong(20, value.getDuration());

        if (value.getOriginalBroadcastDate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOriginalBroadcastDate());
        }

        if (value.getDisplayName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDisplayName());
        }

        // Columns 23 to 25 hold time, nextTime and previousTime as converted longs.
        // getEpgItemsForDate filters and sorts on time, and getCurrentEpgItem compares the given
        // moment against time and nextTime.
        stmt.bindLong(23, Converter.fromDateTime(value.getTime()));

        stmt.bindLong(24, Converter.fromDateTime(value.getNextTime()));

        stmt.bindLong(25, Converter.fromDateTime(value.getPreviousTime()));

        if (value.getDescription() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDescription());
        }

        if (value.getPropertyCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPropertyCode());
        }

        if (value.getPrimaryImageUrl() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getPrimaryImageUrl());
        }

        // The list of codes is flattened into one text column by Converter.fromList; a null result
        // from the converter is written as NULL. Reads rebuild the list with
        // Converter.fromStringToList, so that method must accept whatever fromList writes for the
        // list to survive a save and load.
        final String _tmp_1;
        _tmp_1 = Converter.fromList(value.getDimgPropertyCodes());
        if (_tmp_1 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_1);
        }

        if (value.getClassification() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getClassification());
        }
      }
    };
    // Shared statement for clearing the table. SharedSQLiteStatement hands out one compiled
    // statement and lets callers reuse it after release, so acquire and release must be paired
    // around each use.
    this.preparedStmtOfDeleteAllContentItems = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in content_items is removed, whatever its contentType or
        // show.
        final String _query = "DELETE FROM content_items";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction. An empty list commits a transaction with no inserts.
   * If binding or inserting any item throws, the exception propagates and none of the list's rows
   * are kept.
   */
  @Override
  public void saveContentItems(List<ContentItem> datas) {
    // The transaction makes the batch all-or-nothing and lets SQLite commit every insert at once
    // instead of once per row.
    db.beginTransaction();
    try {
      // The adapter binds and executes its single compiled statement once per element, in list
      // order, so when two items in the same list clash on a key the later one is the row that
      // remains.
      insertionAdapterOfContentItem.insert(datas);
      // Marks success only after every insert has returned. If an insert throws, this line is
      // skipped and endTransaction in the finally block rolls back.
      db.setTransactionSuccessful();
    } finally {
      // Runs even on failure so the transaction is always closed; when it commits, Room's change
      // tracking sees content_items modified and the Flowable queries in this class run again.
      db.endTransaction();
    }
  }

  /**
   * Empties content_items in one transaction. Subscribers of the Flowable queries receive empty
   * lists after the commit, while the Single lookups for a single item will fail with
   * EmptyResultSetException until rows are saved again.
   */
  @Override
  public void deleteAllContentItems() {
    // The statement is acquired before the transaction starts and released only in the finally
    // block, so it is never handed to another caller while this delete is running.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAllContentItems.acquire();
    db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of removed rows, which this method does not use; a
      // table that is already empty simply deletes zero rows.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction so the shared statement goes back for reuse whether the
      // delete committed or threw.
      preparedStmtOfDeleteAllContentItems.release(_stmt);
    }
  }

  /**
   * Returns items matching both a show id and a content type as a Flowable. The Flowable emits the
   * current list when subscribed and again after each committed change to content_items,
   * re-running the same bound query each time.
   */
  @Override
  public Flowable<List<ContentItem>> getContentItemsByShowAndType(String showId, String contentType) {
    // Both conditions use =, so only rows whose stored showId and contentType text equal the
    // arguments exactly are returned.
    final String _sql = "SELECT * FROM content_items WHERE showId = ? AND contentType = ?";
    // Takes a pooled query object sized for two arguments. The arguments are bound now, at method
    // call, so later emissions of the Flowable keep using these same values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null showId is bound as NULL. In SQL, showId = NULL is never true, so passing null yields
    // an empty list, not the rows whose showId is NULL. The same holds for a null contentType
    // below.
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    _argIndex = 2;
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    // RxRoom.createFlowable watches the listed table; any committed write to content_items,
    // including from saveContentItems or deleteAllContentItems, triggers call() again and a fresh
    // list is emitted.
    return RxRoom.createFlowable(db, new String[]{"content_items"}, new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        // Runs the bound statement on the thread where the Flowable does its work; the returned
        // cursor is closed in the finally block even when mapping a row throws.
        final Cursor _cursor = db.query(_statement);
        try {
          // Column positions are looked up by name once per query, before the loop, so each row is
          // read by index. getColumnIndexOrThrow throws IllegalArgumentException if SELECT * no
          // longer yields a column with one of these names.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCoreId = _cursor.getColumnIndexOrThrow("coreId");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfContentRatio = _cursor.getColumnIndexOrThrow("contentRatio");
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfShowTitle = _cursor.getColumnIndexOrThrow("showTitle");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
          final int _cursorIndexOfExpiresDate = _cursor.getColumnIndexOrThrow("expiresDate");
          final int _cursorIndexOfContentImageUrl = _cursor.getColumnIndexOrThrow("contentImageUrl");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfKalturaId = _cursor.getColumnIndexOrThrow("kalturaId");
          final int _cursorIndexOfKalturaContentType = _cursor.getColumnIndexOrThrow("kalturaContentType");
          final int _cursorIndexOfKalturaTypeGroup = _cursor.getColumnIndexOrThrow("kalturaTypeGroup");
          final int _cursorIndexOfKalturaClassificationBoard = _cursor.getColumnIndexOrThrow("kalturaClassificationBoard");
          final int _cursorIndexOfKalturaClassificationRating = _cursor.getColumnIndexOrThrow("kalturaClassificationRating");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfOriginalBroadcastDate = _cursor.getColumnIndexOrThrow("originalBroadcastDate");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfNextTime = _cursor.getColumnIndexOrThrow("nextTime");
          final int _cursorIndexOfPreviousTime = _cursor.getColumnIndexOrThrow("previousTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPropertyCode = _cursor.getColumnIndexOrThrow("propertyCode");
          final int _cursorIndexOfPrimaryImageUrl = _cursor.getColumnIndexOrThrow("primaryImageUrl");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          // The list is created with the cursor's row count as its starting capacity. When no row
          // matches, the loop does not run and an empty list is emitted rather than an error.
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          // moveToNext starts before the first row, so the first call moves to row one and the
          // loop ends after the last row; each row becomes a new ContentItem filled through its
          // setters.
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = new ContentItem();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setCoreId(_cursor.getString(_cursorIndexOfCoreId));
            // Text from the contentType column is turned back into its typed value by
            // Converter.fromStringToContentType, the reverse of the conversion done in bind().
            _item.setContentType(Converter.fromStringToContentType(_cursor.getString(_cursorIndexOfContentType)));
            _item.setContentRatio(Converter.fromIntToContentRatio(_cursor.getInt(_cursorIndexOfContentRatio)));
            _item.setShowId(_cursor.getString(_cursorIndexOfShowId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setShowTitle(_cursor.getString(_cursorIndexOfShowTitle));
            _item.setContent(_cursor.getString(_cursorIndexOfContent));
            // getInt cannot tell NULL apart from a stored number, so isNull is checked first; this
            // keeps a NULL promo as null instead of turning it into a number.
            final Integer _tmpPromo;
            if (_cursor.isNull(_cursorIndexOfPromo)) {
              _tmpPromo = null;
            } else {
              _tmpPromo = _cursor.getInt(_cursorIndexOfPromo);
            }
            _item.setPromo(_tmpPromo);
            // Stored longs are turned back into date values with Converter.fromLongToDateTime, the
            // reverse of Converter.fromDateTime in bind().
            _item.setPublishedDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPublishedDate)));
            _item.setExpiresDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfExpiresDate)));
            _item.setContentImageUrl(_cursor.getString(_cursorIndexOfContentImageUrl));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setKalturaId(_cursor.getString(_cursorIndexOfKalturaId));
            _item.setKalturaContentType(_cursor.getString(_cursorIndexOfKalturaContentType));
            _item.setKalturaTypeGroup(_cursor.getString(_cursorIndexOfKalturaTypeGroup));
            _item.setKalturaClassificationBoard(_cursor.getString(_cursorIndexOfKalturaClassificationBoard));
            _item.setKalturaClassificationRating(_cursor.getString(_cursorIndexOfKalturaClassificationRating));
            _item.setVideoType(_cursor.getInt(_cursorIndexOfVideoType));
            _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _item.setOriginalBroadcastDate(_cursor.getString(_cursorIndexOfOriginalBroadcastDate));
            _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _item.setTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfTime)));
            _item.setNextTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfNextTime)));
            _item.setPreviousTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPreviousTime)));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPropertyCode(_cursor.getString(_cursorIndexOfPropertyCode));
            _item.setPrimaryImageUrl(_cursor.getString(_cursorIndexOfPrimaryImageUrl));
            // The single text column is split back into the list form by
            // Converter.fromStringToList; if that method returns null for some input, the item's
            // list field is null.
            _item.setDimgPropertyCodes(Converter.fromStringToList(_cursor.getString(_cursorIndexOfDimgPropertyCodes)));
            _item.setClassification(_cursor.getString(_cursorIndexOfClassification));
            _result.add(_item);
          }
          // Returning the list makes it the next value the Flowable emits; the finally block still
          // closes the cursor afterwards.
          return _result;
        } finally {
          // Closing here frees the cursor's window whether mapping succeeded or threw, so no
          // cursor stays open between emissions.
          _cursor.close();
        }
      }

      // The pooled query object is returned to Room's pool only when this Callable is garbage
      // collected, because every re-run of call() needs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same filter on showId as the method above but without a type condition, and it is a Single:
   * the query runs once per subscription and does not react to later table changes.
   */
  @Override
  public Single<List<ContentItem>> getContentItemsByShow(String showId) {
    // A null showId matches no rows, because showId = NULL is never true in SQL, so the Single
    // then emits an empty list.
    final String _sql = "SELECT * FROM content_items WHERE showId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    // Single.fromCallable runs call() each time the Single is subscribed, not when this method is
    // called; each subscription queries the table afresh with the bound showId.
    return Single.fromCallable(new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCoreId = _cursor.getColumnIndexOrThrow("coreId");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfContentRatio = _cursor.getColumnIndexOrThrow("contentRatio");
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfShowTitle = _cursor.getColumnIndexOrThrow("showTitle");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
          final int _cursorIndexOfExpiresDate = _cursor.getColumnIndexOrThrow("expiresDate");
          final int _cursorIndexOfContentImageUrl = _cursor.getColumnIndexOrThrow("contentImageUrl");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfKalturaId = _cursor.getColumnIndexOrThrow("kalturaId");
          final int _cursorIndexOfKalturaContentType = _cursor.getColumnIndexOrThrow("kalturaContentType");
          final int _cursorIndexOfKalturaTypeGroup = _cursor.getColumnIndexOrThrow("kalturaTypeGroup");
          final int _cursorIndexOfKalturaClassificationBoard = _cursor.getColumnIndexOrThrow("kalturaClassificationBoard");
          final int _cursorIndexOfKalturaClassificationRating = _cursor.getColumnIndexOrThrow("kalturaClassificationRating");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfOriginalBroadcastDate = _cursor.getColumnIndexOrThrow("originalBroadcastDate");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfNextTime = _cursor.getColumnIndexOrThrow("nextTime");
          final int _cursorIndexOfPreviousTime = _cursor.getColumnIndexOrThrow("previousTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPropertyCode = _cursor.getColumnIndexOrThrow("propertyCode");
          final int _cursorIndexOfPrimaryImageUrl = _cursor.getColumnIndexOrThrow("primaryImageUrl");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          // An empty result still succeeds here with an empty list; only the single-item Single
          // methods turn no rows into an error.
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = new ContentItem();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setCoreId(_cursor.getString(_cursorIndexOfCoreId));
            _item.setContentType(Converter.fromStringToContentType(_cursor.getString(_cursorIndexOfContentType)));
            _item.setContentRatio(Converter.fromIntToContentRatio(_cursor.getInt(_cursorIndexOfContentRatio)));
            _item.setShowId(_cursor.getString(_cursorIndexOfShowId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setShowTitle(_cursor.getString(_cursorIndexOfShowTitle));
            _item.setContent(_cursor.getString(_cursorIndexOfContent));
            final Integer _tmpPromo;
            if (_cursor.isNull(_cursorIndexOfPromo)) {
              _tmpPromo = null;
            } else {
              _tmpPromo = _cursor.getInt(_cursorIndexOfPromo);
            }
            _item.setPromo(_tmpPromo);
            _item.setPublishedDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPublishedDate)));
            _item.setExpiresDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfExpiresDate)));
            _item.setContentImageUrl(_cursor.getString(_cursorIndexOfContentImageUrl));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setKalturaId(_cursor.getString(_cursorIndexOfKalturaId));
            _item.setKalturaContentType(_cursor.getString(_cursorIndexOfKalturaContentType));
            _item.setKalturaTypeGroup(_cursor.getString(_cursorIndexOfKalturaTypeGroup));
            _item.setKalturaClassificationBoard(_cursor.getString(_cursorIndexOfKalturaClassificationBoard));
            _item.setKalturaClassificationRating(_cursor.getString(_cursorIndexOfKalturaClassificationRating));
            _item.setVideoType(_cursor.getInt(_cursorIndexOfVideoType));
            _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _item.setOriginalBroadcastDate(_cursor.getString(_cursorIndexOfOriginalBroadcastDate));
            _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _item.setTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfTime)));
            _item.setNextTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfNextTime)));
            _item.setPreviousTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPreviousTime)));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPropertyCode(_cursor.getString(_cursorIndexOfPropertyCode));
            _item.setPrimaryImageUrl(_cursor.getString(_cursorIndexOfPrimaryImageUrl));
            _item.setDimgPropertyCodes(Converter.fromStringToList(_cursor.getString(_cursorIndexOfDimgPropertyCodes)));
            _item.setClassification(_cursor.getString(_cursorIndexOfClassification));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release is tied to garbage collection of the Callable, so a Single that is kept and
        // subscribed many times keeps its pooled statement until it is no longer referenced.
        _statement.release();
      }
    });
  }

  /**
   * Lists a show's items whose type differs from the given one, as a Flowable that refreshes after
   * every committed change to content_items.
   */
  @Override
  public Flowable<List<ContentItem>> getContentItemsByShowExcludingType(String showId, String contentType) {
    // <> compares text exactly. Rows with a NULL contentType are left out, since NULL <> value is
    // unknown in SQL rather than true. Example: with showId 's1' and contentType 'epg', rows of
    // show 's1' typed 'video' are returned and rows typed 'epg' are not.
    final String _sql = "SELECT * FROM content_items WHERE showId = ? AND contentType <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    _argIndex = 2;
    // Binding NULL for contentType makes contentType <> NULL unknown for every row, so a null
    // argument produces an empty list rather than all of the show's items.
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    // The table name given here is the only one watched; the query reads only content_items, so
    // changes to it are what cause this list to be rebuilt.
    return RxRoom.createFlowable(db, new String[]{"content_items"}, new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCoreId = _cursor.getColumnIndexOrThrow("coreId");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfContentRatio = _cursor.getColumnIndexOrThrow("contentRatio");
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfShowTitle = _cursor.getColumnIndexOrThrow("showTitle");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
          final int _cursorIndexOfExpiresDate = _cursor.getColumnIndexOrThrow("expiresDate");
          final int _cursorIndexOfContentImageUrl = _cursor.getColumnIndexOrThrow("contentImageUrl");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfKalturaId = _cursor.getColumnIndexOrThrow("kalturaId");
          final int _cursorIndexOfKalturaContentType = _cursor.getColumnIndexOrThrow("kalturaContentType");
          final int _cursorIndexOfKalturaTypeGroup = _cursor.getColumnIndexOrThrow("kalturaTypeGroup");
          final int _cursorIndexOfKalturaClassificationBoard = _cursor.getColumnIndexOrThrow("kalturaClassificationBoard");
          final int _cursorIndexOfKalturaClassificationRating = _cursor.getColumnIndexOrThrow("kalturaClassificationRating");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfOriginalBroadcastDate = _cursor.getColumnIndexOrThrow("originalBroadcastDate");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfNextTime = _cursor.getColumnIndexOrThrow("nextTime");
          final int _cursorIndexOfPreviousTime = _cursor.getColumnIndexOrThrow("previousTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPropertyCode = _cursor.getColumnIndexOrThrow("propertyCode");
          final int _cursorIndexOfPrimaryImageUrl = _cursor.getColumnIndexOrThrow("primaryImageUrl");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = new ContentItem();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setCoreId(_cursor.getString(_cursorIndexOfCoreId));
            _item.setContentType(Converter.fromStringToContentType(_cursor.getString(_cursorIndexOfContentType)));
            _item.setContentRatio(Converter.fromIntToContentRatio(_cursor.getInt(_cursorIndexOfContentRatio)));
            _item.setShowId(_cursor.getString(_cursorIndexOfShowId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setShowTitle(_cursor.getString(_cursorIndexOfShowTitle));
            _item.setContent(_cursor.getString(_cursorIndexOfContent));
            final Integer _tmpPromo;
            if (_cursor.isNull(_cursorIndexOfPromo)) {
              _tmpPromo = null;
            } else {
              _tmpPromo = _cursor.getInt(_cursorIndexOfPromo);
            }
            _item.setPromo(_tmpPromo);
            _item.setPublishedDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPublishedDate)));
            _item.setExpiresDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfExpiresDate)));
            _item.setContentImageUrl(_cursor.getString(_cursorIndexOfContentImageUrl));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setKalturaId(_cursor.getString(_cursorIndexOfKalturaId));
            _item.setKalturaContentType(_cursor.getString(_cursorIndexOfKalturaContentType));
            _item.setKalturaTypeGroup(_cursor.getString(_cursorIndexOfKalturaTypeGroup));
            _item.setKalturaClassificationBoard(_cursor.getString(_cursorIndexOfKalturaClassificationBoard));
            _item.setKalturaClassificationRating(_cursor.getString(_cursorIndexOfKalturaClassificationRating));
            _item.setVideoType(_cursor.getInt(_cursorIndexOfVideoType));
            _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _item.setOriginalBroadcastDate(_cursor.getString(_cursorIndexOfOriginalBroadcastDate));
            _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _item.setTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfTime)));
            _item.setNextTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfNextTime)));
            _item.setPreviousTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPreviousTime)));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPropertyCode(_cursor.getString(_cursorIndexOfPropertyCode));
            _item.setPrimaryImageUrl(_cursor.getString(_cursorIndexOfPrimaryImageUrl));
            _item.setDimgPropertyCodes(Converter.fromStringToList(_cursor.getString(_cursorIndexOfDimgPropertyCodes)));
            _item.setClassification(_cursor.getString(_cursorIndexOfClassification));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists every item of one content type across all shows, refreshed whenever content_items
   * changes after a commit.
   */
  @Override
  public Flowable<List<ContentItem>> getContentItemsByType(String contentType) {
    // The argument must be the exact stored text for the type, that is, the form
    // Converter.fromContentType writes; a null argument matches no rows.
    final String _sql = "SELECT * FROM content_items WHERE contentType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    // Each refresh rebuilds the whole list from a new cursor, so subscribers receive new
    // ContentItem objects every time rather than updated ones.
    return RxRoom.createFlowable(db, new String[]{"content_items"}, new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCoreId = _cursor.getColumnIndexOrThrow("coreId");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfContentRatio = _cursor.getColumnIndexOrThrow("contentRatio");
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfShowTitle = _cursor.getColumnIndexOrThrow("showTitle");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
          final int _cursorIndexOfExpiresDate = _cursor.getColumnIndexOrThrow("expiresDate");
          final int _cursorIndexOfContentImageUrl = _cursor.getColumnIndexOrThrow("contentImageUrl");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfKalturaId = _cursor.getColumnIndexOrThrow("kalturaId");
          final int _cursorIndexOfKalturaContentType = _cursor.getColumnIndexOrThrow("kalturaContentType");
          final int _cursorIndexOfKalturaTypeGroup = _cursor.getColumnIndexOrThrow("kalturaTypeGroup");
          final int _cursorIndexOfKalturaClassificationBoard = _cursor.getColumnIndexOrThrow("kalturaClassificationBoard");
          final int _cursorIndexOfKalturaClassificationRating = _cursor.getColumnIndexOrThrow("kalturaClassificationRating");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfOriginalBroadcastDate = _cursor.getColumnIndexOrThrow("originalBroadcastDate");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfNextTime = _cursor.getColumnIndexOrThrow("nextTime");
          final int _cursorIndexOfPreviousTime = _cursor.getColumnIndexOrThrow("previousTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPropertyCode = _cursor.getColumnIndexOrThrow("propertyCode");
          final int _cursorIndexOfPrimaryImageUrl = _cursor.getColumnIndexOrThrow("primaryImageUrl");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = new ContentItem();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setCoreId(_cursor.getString(_cursorIndexOfCoreId));
            _item.setContentType(Converter.fromStringToContentType(_cursor.getString(_cursorIndexOfContentType)));
            _item.setContentRatio(Converter.fromIntToContentRatio(_cursor.getInt(_cursorIndexOfContentRatio)));
            _item.setShowId(_cursor.getString(_cursorIndexOfShowId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setShowTitle(_cursor.getString(_cursorIndexOfShowTitle));
            _item.setContent(_cursor.getString(_cursorIndexOfContent));
            final Integer _tmpPromo;
            if (_cursor.isNull(_cursorIndexOfPromo)) {
              _tmpPromo = null;
            } else {
              _tmpPromo = _cursor.getInt(_cursorIndexOfPromo);
            }
            _item.setPromo(_tmpPromo);
            _item.setPublishedDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPublishedDate)));
            _item.setExpiresDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfExpiresDate)));
            _item.setContentImageUrl(_cursor.getString(_cursorIndexOfContentImageUrl));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setKalturaId(_cursor.getString(_cursorIndexOfKalturaId));
            _item.setKalturaContentType(_cursor.getString(_cursorIndexOfKalturaContentType));
            _item.setKalturaTypeGroup(_cursor.getString(_cursorIndexOfKalturaTypeGroup));
            _item.setKalturaClassificationBoard(_cursor.getString(_cursorIndexOfKalturaClassificationBoard));
            _item.setKalturaClassificationRating(_cursor.getString(_cursorIndexOfKalturaClassificationRating));
            _item.setVideoType(_cursor.getInt(_cursorIndexOfVideoType));
            _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _item.setOriginalBroadcastDate(_cursor.getString(_cursorIndexOfOriginalBroadcastDate));
            _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _item.setTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfTime)));
            _item.setNextTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfNextTime)));
            _item.setPreviousTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPreviousTime)));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPropertyCode(_cursor.getString(_cursorIndexOfPropertyCode));
            _item.setPrimaryImageUrl(_cursor.getString(_cursorIndexOfPrimaryImageUrl));
            _item.setDimgPropertyCodes(Converter.fromStringToList(_cursor.getString(_cursorIndexOfDimgPropertyCodes)));
            _item.setClassification(_cursor.getString(_cursorIndexOfClassification));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Takes no arguments: all filter values are fixed in the SQL text, and the list refreshes
   * whenever content_items changes after a commit.
   */
  @Override
  public Flowable<List<ContentItem>> getHomeVideos() {
    // Keeps video rows whose type group is 'longform' and whose promo is exactly -1. Since every
    // returned row has promo -1, the first sort key leaves them tied, so rows end up newest
    // publishedDate first, and rows with the same publishedDate are ordered by earliest
    // expiresDate. Example: published 300/expires 50, 300/40 and 200/10 come out as 300/40,
    // 300/50, 200/10.
    final String _sql = "SELECT * FROM content_items WHERE contentType = 'video' AND kalturaTypeGroup = 'longform' AND promo = -1 ORDER BY promo desc, publishedDate desc, expiresDate asc";
    // Zero arguments are reserved, so there is nothing to bind before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The date columns sorted here are compared as the stored longs, so the order follows the
    // numeric encoding from Converter.fromDateTime.
    return RxRoom.createFlowable(db, new String[]{"content_items"}, new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCoreId = _cursor.getColumnIndexOrThrow("coreId");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfContentRatio = _cursor.getColumnIndexOrThrow("contentRatio");
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfShowTitle = _cursor.getColumnIndexOrThrow("showTitle");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
          final int _cursorIndexOfExpiresDate = _cursor.getColumnIndexOrThrow("expiresDate");
          final int _cursorIndexOfContentImageUrl = _cursor.getColumnIndexOrThrow("contentImageUrl");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfKalturaId = _cursor.getColumnIndexOrThrow("kalturaId");
          final int _cursorIndexOfKalturaContentType = _cursor.getColumnIndexOrThrow("kalturaContentType");
          final int _cursorIndexOfKalturaTypeGroup = _cursor.getColumnIndexOrThrow("kalturaTypeGroup");
          final int _cursorIndexOfKalturaClassificationBoard = _cursor.getColumnIndexOrThrow("kalturaClassificationBoard");
          final int _cursorIndexOfKalturaClassificationRating = _cursor.getColumnIndexOrThrow("kalturaClassificationRating");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfOriginalBroadcastDate = _cursor.getColumnIndexOrThrow("originalBroadcastDate");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfNextTime = _cursor.getColumnIndexOrThrow("nextTime");
          final int _cursorIndexOfPreviousTime = _cursor.getColumnIndexOrThrow("previousTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPropertyCode = _cursor.getColumnIndexOrThrow("propertyCode");
          final int _cursorIndexOfPrimaryImageUrl = _cursor.getColumnIndexOrThrow("primaryImageUrl");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = new ContentItem();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setCoreId(_cursor.getString(_cursorIndexOfCoreId));
            _item.setContentType(Converter.fromStringToContentType(_cursor.getString(_cursorIndexOfContentType)));
            _item.setContentRatio(Converter.fromIntToContentRatio(_cursor.getInt(_cursorIndexOfContentRatio)));
            _item.setShowId(_cursor.getString(_cursorIndexOfShowId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setShowTitle(_cursor.getString(_cursorIndexOfShowTitle));
            _item.setContent(_cursor.getString(_cursorIndexOfContent));
            final Integer _tmpPromo;
            if (_cursor.isNull(_cursorIndexOfPromo)) {
              _tmpPromo = null;
            } else {
              _tmpPromo = _cursor.getInt(_cursorIndexOfPromo);
            }
            _item.setPromo(_tmpPromo);
            _item.setPublishedDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPublishedDate)));
            _item.setExpiresDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfExpiresDate)));
            _item.setContentImageUrl(_cursor.getString(_cursorIndexOfContentImageUrl));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setKalturaId(_cursor.getString(_cursorIndexOfKalturaId));
            _item.setKalturaContentType(_cursor.getString(_cursorIndexOfKalturaContentType));
            _item.setKalturaTypeGroup(_cursor.getString(_cursorIndexOfKalturaTypeGroup));
            _item.setKalturaClassificationBoard(_cursor.getString(_cursorIndexOfKalturaClassificationBoard));
            _item.setKalturaClassificationRating(_cursor.getString(_cursorIndexOfKalturaClassificationRating));
            _item.setVideoType(_cursor.getInt(_cursorIndexOfVideoType));
            _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _item.setOriginalBroadcastDate(_cursor.getString(_cursorIndexOfOriginalBroadcastDate));
            _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _item.setTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfTime)));
            _item.setNextTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfNextTime)));
            _item.setPreviousTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPreviousTime)));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPropertyCode(_cursor.getString(_cursorIndexOfPropertyCode));
            _item.setPrimaryImageUrl(_cursor.getString(_cursorIndexOfPrimaryImageUrl));
            _item.setDimgPropertyCodes(Converter.fromStringToList(_cursor.getString(_cursorIndexOfDimgPropertyCodes)));
            _item.setClassification(_cursor.getString(_cursorIndexOfClassification));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fetches one video whose promo is set to something other than -1. The Single emits that item,
   * or fails with EmptyResultSetException when no row matches; it does not watch the table for
   * later changes.
   */
  @Override
  public Single<ContentItem> getPromoVideo() {
    // A NULL promo does not satisfy promo <> -1, so items whose promo was saved as null never
    // qualify. With no ORDER BY, which of several matching rows comes back first is left to
    // SQLite.
    final String _sql = "SELECT * FROM content_items WHERE contentType = 'video' AND promo <> -1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on each subscription, so subscribing again after saving a new promo item can
    // return a different row.
    return Single.fromCallable(new Callable<ContentItem>() {
      @Override
      public ContentItem call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCoreId = _cursor.getColumnIndexOrThrow("coreId");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfContentRatio = _cursor.getColumnIndexOrThrow("contentRatio");
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfShowTitle = _cursor.getColumnIndexOrThrow("showTitle");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
          final int _cursorIndexOfExpiresDate = _cursor.getColumnIndexOrThrow("expiresDate");
          final int _cursorIndexOfContentImageUrl = _cursor.getColumnIndexOrThrow("contentImageUrl");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfKalturaId = _cursor.getColumnIndexOrThrow("kalturaId");
          final int _cursorIndexOfKalturaContentType = _cursor.getColumnIndexOrThrow("kalturaContentType");
          final int _cursorIndexOfKalturaTypeGroup = _cursor.getColumnIndexOrThrow("kalturaTypeGroup");
          final int _cursorIndexOfKalturaClassificationBoard = _cursor.getColumnIndexOrThrow("kalturaClassificationBoard");
          final int _cursorIndexOfKalturaClassificationRating = _cursor.getColumnIndexOrThrow("kalturaClassificationRating");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfOriginalBroadcastDate = _cursor.getColumnIndexOrThrow("originalBroadcastDate");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfNextTime = _cursor.getColumnIndexOrThrow("nextTime");
          final int _cursorIndexOfPreviousTime = _cursor.getColumnIndexOrThrow("previousTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPropertyCode = _cursor.getColumnIndexOrThrow("propertyCode");
          final int _cursorIndexOfPrimaryImageUrl = _cursor.getColumnIndexOrThrow("primaryImageUrl");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final ContentItem _result;
          // moveToFirst returns false on an empty cursor; only when it is true is a ContentItem
          // built from the first and only row that LIMIT 1 allows.
          if(_cursor.moveToFirst()) {
            _result = new ContentItem();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setCoreId(_cursor.getString(_cursorIndexOfCoreId));
            _result.setContentType(Converter.fromStringToContentType(_cursor.getString(_cursorIndexOfContentType)));
            _result.setContentRatio(Converter.fromIntToContentRatio(_cursor.getInt(_cursorIndexOfContentRatio)));
            _result.setShowId(_cursor.getString(_cursorIndexOfShowId));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.setShowTitle(_cursor.getString(_cursorIndexOfShowTitle));
            _result.setContent(_cursor.getString(_cursorIndexOfContent));
            final Integer _tmpPromo;
            if (_cursor.isNull(_cursorIndexOfPromo)) {
              _tmpPromo = null;
            } else {
              _tmpPromo = _cursor.getInt(_cursorIndexOfPromo);
            }
            _result.setPromo(_tmpPromo);
            _result.setPublishedDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPublishedDate)));
            _result.setExpiresDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfExpiresDate)));
            _result.setContentImageUrl(_cursor.getString(_cursorIndexOfContentImageUrl));
            _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _result.setKalturaId(_cursor.getString(_cursorIndexOfKalturaId));
            _result.setKalturaContentType(_cursor.getString(_cursorIndexOfKalturaContentType));
            _result.setKalturaTypeGroup(_cursor.getString(_cursorIndexOfKalturaTypeGroup));
            _result.setKalturaClassificationBoard(_cursor.getString(_cursorIndexOfKalturaClassificationBoard));
            _result.setKalturaClassificationRating(_cursor.getString(_cursorIndexOfKalturaClassificationRating));
            _result.setVideoType(_cursor.getInt(_cursorIndexOfVideoType));
            _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _result.setOriginalBroadcastDate(_cursor.getString(_cursorIndexOfOriginalBroadcastDate));
            _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _result.setTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfTime)));
            _result.setNextTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfNextTime)));
            _result.setPreviousTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPreviousTime)));
            _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _result.setPropertyCode(_cursor.getString(_cursorIndexOfPropertyCode));
            _result.setPrimaryImageUrl(_cursor.getString(_cursorIndexOfPrimaryImageUrl));
            _result.setDimgPropertyCodes(Converter.fromStringToList(_cursor.getString(_cursorIndexOfDimgPropertyCodes)));
            _result.setClassification(_cursor.getString(_cursorIndexOfClassification));
          } else {
            // An empty cursor leaves no item, which is then turned into the exception below,
            // because a Single cannot emit null.
            _result = null;
          }
          if (_result == null) {
            // The exception carries the SQL text so the failing lookup can be told apart in logs;
            // the Single reports it through onError rather than emitting a value.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Finds items by their coreId as a Flowable that re-emits after each committed table change; the
   * result is a list, so zero, one or several rows sharing that coreId can come back.
   */
  @Override
  public Flowable<List<ContentItem>> getContentItemsByCoreId(String coreId) {
    // Exact text equality on coreId; a null argument binds NULL and therefore matches nothing.
    final String _sql = "SELECT * FROM content_items WHERE coreId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (coreId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coreId);
    }
    return RxRoom.createFlowable(db, new String[]{"content_items"}, new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCoreId = _cursor.getColumnIndexOrThrow("coreId");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfContentRatio = _cursor.getColumnIndexOrThrow("contentRatio");
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfShowTitle = _cursor.getColumnIndexOrThrow("showTitle");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
          final int _cursorIndexOfExpiresDate = _cursor.getColumnIndexOrThrow("expiresDate");
          final int _cursorIndexOfContentImageUrl = _cursor.getColumnIndexOrThrow("contentImageUrl");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfKalturaId = _cursor.getColumnIndexOrThrow("kalturaId");
          final int _cursorIndexOfKalturaContentType = _cursor.getColumnIndexOrThrow("kalturaContentType");
          final int _cursorIndexOfKalturaTypeGroup = _cursor.getColumnIndexOrThrow("kalturaTypeGroup");
          final int _cursorIndexOfKalturaClassificationBoard = _cursor.getColumnIndexOrThrow("kalturaClassificationBoard");
          final int _cursorIndexOfKalturaClassificationRating = _cursor.getColumnIndexOrThrow("kalturaClassificationRating");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfOriginalBroadcastDate = _cursor.getColumnIndexOrThrow("originalBroadcastDate");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfNextTime = _cursor.getColumnIndexOrThrow("nextTime");
          final int _cursorIndexOfPreviousTime = _cursor.getColumnIndexOrThrow("previousTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPropertyCode = _cursor.getColumnIndexOrThrow("propertyCode");
          final int _cursorIndexOfPrimaryImageUrl = _cursor.getColumnIndexOrThrow("primaryImageUrl");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = new ContentItem();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setCoreId(_cursor.getString(_cursorIndexOfCoreId));
            _item.setContentType(Converter.fromStringToContentType(_cursor.getString(_cursorIndexOfContentType)));
            _item.setContentRatio(Converter.fromIntToContentRatio(_cursor.getInt(_cursorIndexOfContentRatio)));
            _item.setShowId(_cursor.getString(_cursorIndexOfShowId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setShowTitle(_cursor.getString(_cursorIndexOfShowTitle));
            _item.setContent(_cursor.getString(_cursorIndexOfContent));
            final Integer _tmpPromo;
            if (_cursor.isNull(_cursorIndexOfPromo)) {
              _tmpPromo = null;
            } else {
              _tmpPromo = _cursor.getInt(_cursorIndexOfPromo);
            }
            _item.setPromo(_tmpPromo);
            _item.setPublishedDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPublishedDate)));
            _item.setExpiresDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfExpiresDate)));
            _item.setContentImageUrl(_cursor.getString(_cursorIndexOfContentImageUrl));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setKalturaId(_cursor.getString(_cursorIndexOfKalturaId));
            _item.setKalturaContentType(_cursor.getString(_cursorIndexOfKalturaContentType));
            _item.setKalturaTypeGroup(_cursor.getString(_cursorIndexOfKalturaTypeGroup));
            _item.setKalturaClassificationBoard(_cursor.getString(_cursorIndexOfKalturaClassificationBoard));
            _item.setKalturaClassificationRating(_cursor.getString(_cursorIndexOfKalturaClassificationRating));
            _item.setVideoType(_cursor.getInt(_cursorIndexOfVideoType));
            _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _item.setOriginalBroadcastDate(_cursor.getString(_cursorIndexOfOriginalBroadcastDate));
            _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _item.setTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfTime)));
            _item.setNextTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfNextTime)));
            _item.setPreviousTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPreviousTime)));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPropertyCode(_cursor.getString(_cursorIndexOfPropertyCode));
            _item.setPrimaryImageUrl(_cursor.getString(_cursorIndexOfPrimaryImageUrl));
            _item.setDimgPropertyCodes(Converter.fromStringToList(_cursor.getString(_cursorIndexOfDimgPropertyCodes)));
            _item.setClassification(_cursor.getString(_cursorIndexOfClassification));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks items up by id but still returns a list wrapped in a Flowable, so callers get an empty
   * list instead of an error when the id is absent, and a fresh list after each committed change.
   */
  @Override
  public Flowable<List<ContentItem>> getContentItemsById(String id) {
    // A null id is bound as NULL and returns an empty list, since id = NULL is never true.
    final String _sql = "SELECT * FROM content_items WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Rows replaced by saveContentItems under the same key show up here on the next emission,
    // because the replace is a committed write to the watched table.
    return RxRoom.createFlowable(db, new String[]{"content_items"}, new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCoreId = _cursor.getColumnIndexOrThrow("coreId");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfContentRatio = _cursor.getColumnIndexOrThrow("contentRatio");
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfShowTitle = _cursor.getColumnIndexOrThrow("showTitle");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
          final int _cursorIndexOfExpiresDate = _cursor.getColumnIndexOrThrow("expiresDate");
          final int _cursorIndexOfContentImageUrl = _cursor.getColumnIndexOrThrow("contentImageUrl");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfKalturaId = _cursor.getColumnIndexOrThrow("kalturaId");
          final int _cursorIndexOfKalturaContentType = _cursor.getColumnIndexOrThrow("kalturaContentType");
          final int _cursorIndexOfKalturaTypeGroup = _cursor.getColumnIndexOrThrow("kalturaTypeGroup");
          final int _cursorIndexOfKalturaClassificationBoard = _cursor.getColumnIndexOrThrow("kalturaClassificationBoard");
          final int _cursorIndexOfKalturaClassificationRating = _cursor.getColumnIndexOrThrow("kalturaClassificationRating");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfOriginalBroadcastDate = _cursor.getColumnIndexOrThrow("originalBroadcastDate");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfNextTime = _cursor.getColumnIndexOrThrow("nextTime");
          final int _cursorIndexOfPreviousTime = _cursor.getColumnIndexOrThrow("previousTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPropertyCode = _cursor.getColumnIndexOrThrow("propertyCode");
          final int _cursorIndexOfPrimaryImageUrl = _cursor.getColumnIndexOrThrow("primaryImageUrl");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = new ContentItem();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setCoreId(_cursor.getString(_cursorIndexOfCoreId));
            _item.setContentType(Converter.fromStringToContentType(_cursor.getString(_cursorIndexOfContentType)));
            _item.setContentRatio(Converter.fromIntToContentRatio(_cursor.getInt(_cursorIndexOfContentRatio)));
            _item.setShowId(_cursor.getString(_cursorIndexOfShowId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setShowTitle(_cursor.getString(_cursorIndexOfShowTitle));
            _item.setContent(_cursor.getString(_cursorIndexOfContent));
            final Integer _tmpPromo;
            if (_cursor.isNull(_cursorIndexOfPromo)) {
              _tmpPromo = null;
            } else {
              _tmpPromo = _cursor.getInt(_cursorIndexOfPromo);
            }
            _item.setPromo(_tmpPromo);
            _item.setPublishedDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPublishedDate)));
            _item.setExpiresDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfExpiresDate)));
            _item.setContentImageUrl(_cursor.getString(_cursorIndexOfContentImageUrl));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setKalturaId(_cursor.getString(_cursorIndexOfKalturaId));
            _item.setKalturaContentType(_cursor.getString(_cursorIndexOfKalturaContentType));
            _item.setKalturaTypeGroup(_cursor.getString(_cursorIndexOfKalturaTypeGroup));
            _item.setKalturaClassificationBoard(_cursor.getString(_cursorIndexOfKalturaClassificationBoard));
            _item.setKalturaClassificationRating(_cursor.getString(_cursorIndexOfKalturaClassificationRating));
            _item.setVideoType(_cursor.getInt(_cursorIndexOfVideoType));
            _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _item.setOriginalBroadcastDate(_cursor.getString(_cursorIndexOfOriginalBroadcastDate));
            _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _item.setTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfTime)));
            _item.setNextTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfNextTime)));
            _item.setPreviousTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPreviousTime)));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPropertyCode(_cursor.getString(_cursorIndexOfPropertyCode));
            _item.setPrimaryImageUrl(_cursor.getString(_cursorIndexOfPrimaryImageUrl));
            _item.setDimgPropertyCodes(Converter.fromStringToList(_cursor.getString(_cursorIndexOfDimgPropertyCodes)));
            _item.setClassification(_cursor.getString(_cursorIndexOfClassification));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists 'epg' rows whose time falls between two long bounds, ordered by time, as a Flowable
   * refreshed after each committed change. The bounds are compared with the longs that
   * Converter.fromDateTime stores in the time column.
   */
  @Override
  public Flowable<List<ContentItem>> getEpgItemsForDate(long startOfDayInMilis,
      long endOfDayInMilis) {
    // Both bounds are inclusive. Example: with start 1000 and end 1999, rows with time 1000, 1500
    // and 1999 are returned in that order, while 2000 is not. Passing the next day's start as end
    // would include a row starting exactly at that moment.
    final String _sql = "SELECT * FROM content_items WHERE contentType = 'epg' AND time >= ? AND time <= ? ORDER BY time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bounds are primitive longs, so there is no null branch; they are bound once and reused
    // by every re-run of the Flowable.
    _statement.bindLong(_argIndex, startOfDayInMilis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endOfDayInMilis);
    // Only rows inside the range are mapped; if start is greater than end no row can satisfy both
    // conditions and an empty list is emitted.
    return RxRoom.createFlowable(db, new String[]{"content_items"}, new Callable<List<ContentItem>>() {
      @Override
      public List<ContentItem> call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCoreId = _cursor.getColumnIndexOrThrow("coreId");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfContentRatio = _cursor.getColumnIndexOrThrow("contentRatio");
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfShowTitle = _cursor.getColumnIndexOrThrow("showTitle");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
          final int _cursorIndexOfExpiresDate = _cursor.getColumnIndexOrThrow("expiresDate");
          final int _cursorIndexOfContentImageUrl = _cursor.getColumnIndexOrThrow("contentImageUrl");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfKalturaId = _cursor.getColumnIndexOrThrow("kalturaId");
          final int _cursorIndexOfKalturaContentType = _cursor.getColumnIndexOrThrow("kalturaContentType");
          final int _cursorIndexOfKalturaTypeGroup = _cursor.getColumnIndexOrThrow("kalturaTypeGroup");
          final int _cursorIndexOfKalturaClassificationBoard = _cursor.getColumnIndexOrThrow("kalturaClassificationBoard");
          final int _cursorIndexOfKalturaClassificationRating = _cursor.getColumnIndexOrThrow("kalturaClassificationRating");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfOriginalBroadcastDate = _cursor.getColumnIndexOrThrow("originalBroadcastDate");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfNextTime = _cursor.getColumnIndexOrThrow("nextTime");
          final int _cursorIndexOfPreviousTime = _cursor.getColumnIndexOrThrow("previousTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPropertyCode = _cursor.getColumnIndexOrThrow("propertyCode");
          final int _cursorIndexOfPrimaryImageUrl = _cursor.getColumnIndexOrThrow("primaryImageUrl");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final List<ContentItem> _result = new ArrayList<ContentItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentItem _item;
            _item = new ContentItem();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setCoreId(_cursor.getString(_cursorIndexOfCoreId));
            _item.setContentType(Converter.fromStringToContentType(_cursor.getString(_cursorIndexOfContentType)));
            _item.setContentRatio(Converter.fromIntToContentRatio(_cursor.getInt(_cursorIndexOfContentRatio)));
            _item.setShowId(_cursor.getString(_cursorIndexOfShowId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setShowTitle(_cursor.getString(_cursorIndexOfShowTitle));
            _item.setContent(_cursor.getString(_cursorIndexOfContent));
            final Integer _tmpPromo;
            if (_cursor.isNull(_cursorIndexOfPromo)) {
              _tmpPromo = null;
            } else {
              _tmpPromo = _cursor.getInt(_cursorIndexOfPromo);
            }
            _item.setPromo(_tmpPromo);
            _item.setPublishedDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPublishedDate)));
            _item.setExpiresDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfExpiresDate)));
            _item.setContentImageUrl(_cursor.getString(_cursorIndexOfContentImageUrl));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setKalturaId(_cursor.getString(_cursorIndexOfKalturaId));
            _item.setKalturaContentType(_cursor.getString(_cursorIndexOfKalturaContentType));
            _item.setKalturaTypeGroup(_cursor.getString(_cursorIndexOfKalturaTypeGroup));
            _item.setKalturaClassificationBoard(_cursor.getString(_cursorIndexOfKalturaClassificationBoard));
            _item.setKalturaClassificationRating(_cursor.getString(_cursorIndexOfKalturaClassificationRating));
            _item.setVideoType(_cursor.getInt(_cursorIndexOfVideoType));
            _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _item.setOriginalBroadcastDate(_cursor.getString(_cursorIndexOfOriginalBroadcastDate));
            _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            // time is read back with getLong and converted; it is the same column the range filter
            // and ORDER BY above work on.
            _item.setTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfTime)));
            _item.setNextTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfNextTime)));
            _item.setPreviousTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPreviousTime)));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPropertyCode(_cursor.getString(_cursorIndexOfPropertyCode));
            _item.setPrimaryImageUrl(_cursor.getString(_cursorIndexOfPrimaryImageUrl));
            _item.setDimgPropertyCodes(Converter.fromStringToList(_cursor.getString(_cursorIndexOfDimgPropertyCodes)));
            _item.setClassification(_cursor.getString(_cursorIndexOfClassification));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Finds the 'epg' row whose span covers the given moment. The Single emits that item, or fails
   * with EmptyResultSetException when no span covers it.
   */
  @Override
  public Single<ContentItem> getCurrentEpgItem(long date) {
    // A row matches when time <= date and nextTime >= date, both inclusive. Example: rows spanning
    // 1000 to 2000 and 2000 to 3000; date 1500 matches only the first, but date 2000 matches both,
    // and with LIMIT 1 and no ORDER BY SQLite picks which one comes back.
    final String _sql = "SELECT * FROM content_items WHERE contentType = 'epg' AND time <= ? AND nextTime >= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same value fills both placeholders, first for the time bound and then for the nextTime
    // bound.
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, date);
    return Single.fromCallable(new Callable<ContentItem>() {
      @Override
      public ContentItem call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCoreId = _cursor.getColumnIndexOrThrow("coreId");
          final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
          final int _cursorIndexOfContentRatio = _cursor.getColumnIndexOrThrow("contentRatio");
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfShowTitle = _cursor.getColumnIndexOrThrow("showTitle");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfPromo = _cursor.getColumnIndexOrThrow("promo");
          final int _cursorIndexOfPublishedDate = _cursor.getColumnIndexOrThrow("publishedDate");
          final int _cursorIndexOfExpiresDate = _cursor.getColumnIndexOrThrow("expiresDate");
          final int _cursorIndexOfContentImageUrl = _cursor.getColumnIndexOrThrow("contentImageUrl");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfKalturaId = _cursor.getColumnIndexOrThrow("kalturaId");
          final int _cursorIndexOfKalturaContentType = _cursor.getColumnIndexOrThrow("kalturaContentType");
          final int _cursorIndexOfKalturaTypeGroup = _cursor.getColumnIndexOrThrow("kalturaTypeGroup");
          final int _cursorIndexOfKalturaClassificationBoard = _cursor.getColumnIndexOrThrow("kalturaClassificationBoard");
          final int _cursorIndexOfKalturaClassificationRating = _cursor.getColumnIndexOrThrow("kalturaClassificationRating");
          final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("videoType");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfOriginalBroadcastDate = _cursor.getColumnIndexOrThrow("originalBroadcastDate");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final int _cursorIndexOfNextTime = _cursor.getColumnIndexOrThrow("nextTime");
          final int _cursorIndexOfPreviousTime = _cursor.getColumnIndexOrThrow("previousTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPropertyCode = _cursor.getColumnIndexOrThrow("propertyCode");
          final int _cursorIndexOfPrimaryImageUrl = _cursor.getColumnIndexOrThrow("primaryImageUrl");
          final int _cursorIndexOfDimgPropertyCodes = _cursor.getColumnIndexOrThrow("dimgPropertyCodes");
          final int _cursorIndexOfClassification = _cursor.getColumnIndexOrThrow("classification");
          final ContentItem _result;
          // LIMIT 1 caps the cursor at one row, so at most one item is built.
          if(_cursor.moveToFirst()) {
            _result = new ContentItem();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setCoreId(_cursor.getString(_cursorIndexOfCoreId));
            _result.setContentType(Converter.fromStringToContentType(_cursor.getString(_cursorIndexOfContentType)));
            _result.setContentRatio(Converter.fromIntToContentRatio(_cursor.getInt(_cursorIndexOfContentRatio)));
            _result.setShowId(_cursor.getString(_cursorIndexOfShowId));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.setShowTitle(_cursor.getString(_cursorIndexOfShowTitle));
            _result.setContent(_cursor.getString(_cursorIndexOfContent));
            final Integer _tmpPromo;
            if (_cursor.isNull(_cursorIndexOfPromo)) {
              _tmpPromo = null;
            } else {
              _tmpPromo = _cursor.getInt(_cursorIndexOfPromo);
            }
            _result.setPromo(_tmpPromo);
            _result.setPublishedDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPublishedDate)));
            _result.setExpiresDate(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfExpiresDate)));
            _result.setContentImageUrl(_cursor.getString(_cursorIndexOfContentImageUrl));
            _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _result.setKalturaId(_cursor.getString(_cursorIndexOfKalturaId));
            _result.setKalturaContentType(_cursor.getString(_cursorIndexOfKalturaContentType));
            _result.setKalturaTypeGroup(_cursor.getString(_cursorIndexOfKalturaTypeGroup));
            _result.setKalturaClassificationBoard(_cursor.getString(_cursorIndexOfKalturaClassificationBoard));
            _result.setKalturaClassificationRating(_cursor.getString(_cursorIndexOfKalturaClassificationRating));
            _result.setVideoType(_cursor.getInt(_cursorIndexOfVideoType));
            _result.setDuration(_cursor.getLong(_cursorIndexOfDuration));
            _result.setOriginalBroadcastDate(_cursor.getString(_cursorIndexOfOriginalBroadcastDate));
            _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _result.setTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfTime)));
            _result.setNextTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfNextTime)));
            _result.setPreviousTime(Converter.fromLongToDateTime(_cursor.getLong(_cursorIndexOfPreviousTime)));
            _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _result.setPropertyCode(_cursor.getString(_cursorIndexOfPropertyCode));
            _result.setPrimaryImageUrl(_cursor.getString(_cursorIndexOfPrimaryImageUrl));
            _result.setDimgPropertyCodes(Converter.fromStringToList(_cursor.getString(_cursorIndexOfDimgPropertyCodes)));
            _result.setClassification(_cursor.getString(_cursorIndexOfClassification));
          } else {
            _result = null;
          }
          // No covering row yields null here, which is converted into an error because a Single
          // cannot carry a null value.
          if (_result == null) {
            // Subscribers see this through onError; callers that treat "nothing on air" as normal
            // must handle EmptyResultSetException rather than check for null.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same release-on-collection rule as the other queries: the pooled statement, bound with
        // this date, stays in use for every subscription until the Callable is garbage collected.
        _statement.release();
      }
    });
  }
}
