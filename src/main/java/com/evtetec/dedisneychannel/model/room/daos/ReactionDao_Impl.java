/*
 * Implements ReactionDao on a Room database, storing each Reaction as a row of the reactions table
 * keyed by contentId, with favorited kept as 0 or 1. The constructor builds one insert adapter and
 * one delete adapter over the shared database. insertReaction and deleteReaction each run their
 * adapter inside their own transaction. getReactionByContent binds its argument at once but runs
 * the query only when the returned Single is subscribed.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.evtetec.dedisneychannel.model.room.entities.Reaction;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public class ReactionDao_Impl implements ReactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfReaction;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReaction;

  public ReactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReaction = new EntityInsertionAdapter<Reaction>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts on a unique key is overwritten rather than
        // making the insert fail.
        return "INSERT OR REPLACE INTO `reactions`(`contentId`,`favorited`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reaction value) {
        if (value.getContentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentId());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; getReactionByContent
        // maps any nonzero value back to true.
        stmt.bindLong(2, value.isFavorited() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfReaction = new EntityDeletionOrUpdateAdapter<Reaction>(__db) {
      @Override
      public String createQuery() {
        // Rows match on contentId alone, so the favorited value of the passed Reaction has no
        // effect on what is deleted.
        return "DELETE FROM `reactions` WHERE `contentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reaction value) {
        if (value.getContentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContentId());
        }
      }
    };
  }

  @Override
  public void insertReaction(Reaction reaction) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfReaction.insert(reaction);
      // Without this call, the endTransaction in finally rolls the insert back, so an exception
      // thrown by insert leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReaction(Reaction reaction) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfReaction.handle(reaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Reaction> getReactionByContent(String contentId) {
    final String _sql = "SELECT * FROM reactions WHERE contentId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    // Single.fromCallable delays the query until subscription, and each subscription reruns the
    // same bound statement.
    return Single.fromCallable(new Callable<Reaction>() {
      @Override
      public Reaction call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfContentId = _cursor.getColumnIndexOrThrow("contentId");
          final int _cursorIndexOfFavorited = _cursor.getColumnIndexOrThrow("favorited");
          final Reaction _result;
          // moveToFirst reads at most one row; when no row matches, _result is set to null.
          if(_cursor.moveToFirst()) {
            final String _tmpContentId;
            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            final boolean _tmpFavorited;
            _tmpFavorited = _cursor.getInt(_cursorIndexOfFavorited) != 0;
            _result = new Reaction(_tmpContentId,_tmpFavorited);
          } else {
            _result = null;
          }
          if (_result == null) {
            // An empty result reaches subscribers as onError with EmptyResultSetException, because
            // a Single cannot emit null.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the garbage collector finalizes this callable, not
        // after each query, so resubscribing can still use it.
        _statement.release();
      }
    });
  }
}
