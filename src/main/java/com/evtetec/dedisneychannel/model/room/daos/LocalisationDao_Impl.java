/*
 * Implements LocalisationDao over a RoomDatabase. The bulk insert and the delete run in a
 * transaction. The two list reads are Flowables that RxRoom re-runs whenever localisations
 * changes. The lookup by id is a Single that queries once per subscription and fails when nothing
 * matches. Every column is bound and read null-safely, so a null field is stored as NULL and read
 * back as null.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.evtetec.dedisneychannel.model.room.entities.Localisation;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LocalisationDao_Impl implements LocalisationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLocalisation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLocalisations;

  public LocalisationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id then value to the two placeholders in that order; either may be null and is then
    // stored as NULL.
    this.__insertionAdapterOfLocalisation = new EntityInsertionAdapter<Localisation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `localisations`(`id`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Localisation value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDeleteAllLocalisations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM localisations";
        return _query;
      }
    };
  }

  @Override
  public void insertLocalisations(List<Localisation> localisations) {
    // The whole list goes in under one transaction, so a failure partway leaves none of its rows
    // written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalisation.insert(localisations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLocalisations() {
    // Acquired before the transaction and released in finally after it, so the shared statement
    // comes back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLocalisations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllLocalisations.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Localisation>> getLocalisations() {
    final String _sql = "SELECT * FROM localisations";
    // Acquired once here and shared by every re-run of the callable below; finalize returns it
    // once the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"localisations"}, new Callable<List<Localisation>>() {
      @Override
      public List<Localisation> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          // Presized to the row count; both column indexes are looked up once per run.
          final List<Localisation> _result = new ArrayList<Localisation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Localisation _item;
            final String _tmpId;
            // Checked with isNull first, so a NULL column becomes a null field in the
            // Localisation.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item = new Localisation(_tmpId,_tmpValue);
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

  @Override
  public Flowable<List<Localisation>> getLocalisations(List<String> ids) {
    // Builds the IN list at call time with one placeholder per id. For example, ids ["a", "b"]
    // give "where id in (?,?)", with "a" bound at index 1 and "b" at index 2. Ids added to the
    // list later are not part of the query.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM localisations where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Placeholder indexes start at 1. A null id is bound as NULL, which the IN comparison never
    // matches.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Re-runs the same bound statement whenever localisations changes, so the id set is fixed for
    // the life of this Flowable.
    return RxRoom.createFlowable(__db, new String[]{"localisations"}, new Callable<List<Localisation>>() {
      @Override
      public List<Localisation> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final List<Localisation> _result = new ArrayList<Localisation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Localisation _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item_1 = new Localisation(_tmpId,_tmpValue);
            _result.add(_item_1);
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

  @Override
  public Single<Localisation> getLocalisationById(String id) {
    // LIMIT 1 keeps at most one row, and only the first is read, through moveToFirst.
    final String _sql = "SELECT * FROM localisations where id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches no row, so that case always ends in the
    // empty-result error.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // fromCallable runs the query on each subscription and does not watch the table, so later
    // changes are not pushed.
    return Single.fromCallable(new Callable<Localisation>() {
      @Override
      public Localisation call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final Localisation _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _result = new Localisation(_tmpId,_tmpValue);
          } else {
            _result = null;
          }
          // No row gives EmptyResultSetException carrying the SQL text, which becomes the Single's
          // error.
          if(_result == null) {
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
