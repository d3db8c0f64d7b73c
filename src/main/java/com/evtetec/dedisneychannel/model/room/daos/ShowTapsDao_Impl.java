/*
 * Stores and reads per-show tap counts in the show_taps table of a Room database. The constructor
 * prepares an insertion adapter and a shared delete statement once, and the DAO methods reuse
 * them. insert and deleteAllTaps each run inside a transaction that is committed only if
 * setTransactionSuccessful is reached before endTransaction. getTapsFor binds its argument up
 * front and defers the query itself to an RxJava Single.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.evtetec.dedisneychannel.model.room.entities.ShowTaps;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public class ShowTapsDao_Impl implements ShowTapsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfShowTaps;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTaps;

  public ShowTapsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShowTaps = new EntityInsertionAdapter<ShowTaps>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts with an existing row's key overwrite that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `show_taps`(`showId`,`taps`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShowTaps value) {
        // A null show id is bound as SQL NULL through bindNull. taps is a primitive int, so it is
        // always bound, widened to long.
        if (value.getShowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShowId());
        }
        stmt.bindLong(2, value.getTaps());
      }
    };
    this.__preparedStmtOfDeleteAllTaps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM show_taps";
        return _query;
      }
    };
  }

  @Override
  public void insert(ShowTaps showTaps) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfShowTaps.insert(showTaps);
      __db.setTransactionSuccessful();
    } finally {
      // If insert throws, setTransactionSuccessful is skipped, so ending the transaction here
      // rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTaps() {
    // The pooled statement is acquired before the transaction and handed back in the finally
    // block, after endTransaction. That way it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTaps.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTaps.release(_stmt);
    }
  }

  @Override
  public Single<ShowTaps> getTapsFor(String showid) {
    final String _sql = "SELECT * FROM show_taps WHERE showId = ? LIMIT 1";
    // The query object comes from Room's pool with one argument slot. It is released only in the
    // callable's finalize, so every subscription reuses this same binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (showid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showid);
    }
    // The query runs on each subscription, on whatever thread subscribes, not when getTapsFor is
    // called.
    return Single.fromCallable(new Callable<ShowTaps>() {
      @Override
      public ShowTaps call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
          final int _cursorIndexOfTaps = _cursor.getColumnIndexOrThrow("taps");
          final ShowTaps _result;
          if(_cursor.moveToFirst()) {
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final int _tmpTaps;
            _tmpTaps = _cursor.getInt(_cursorIndexOfTaps);
            _result = new ShowTaps(_tmpShowId,_tmpTaps);
          } else {
            _result = null;
          }
          // An empty cursor becomes an EmptyResultSetException, which reaches subscribers as an
          // error, because a Single cannot emit null.
          if (_result == null) {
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
}
