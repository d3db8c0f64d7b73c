/*
 * Implements EmpathyEngineDao over a RoomDatabase. Inserts and deletes run inside a transaction.
 * Reads come back as a Flowable that RxRoom re-runs whenever the experiences table changes.
 * Converter stores the type as a string and the date as a long, and the matching Converter methods
 * read them back.
 */
package com.evtetec.dedisneychannel.model.room.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.evtetec.dedisneychannel.model.EmpathyEngine;
import com.evtetec.dedisneychannel.model.room.Converter;
import com.evtetec.dedisneychannel.model.room.entities.EmpathyEngineExperience;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EmpathyEngineDao_Impl implements EmpathyEngineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEmpathyEngineExperience;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExperiences;

  public EmpathyEngineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds type to the first placeholder and date to the second, in the INSERT's column order; a
    // null converted type is stored as NULL.
    this.__insertionAdapterOfEmpathyEngineExperience = new EntityInsertionAdapter<EmpathyEngineExperience>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `experiences`(`type`,`date`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmpathyEngineExperience value) {
        final String _tmp;
        _tmp = Converter.fromEmpathyEngineAction(value.getType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, Converter.fromDate(value.getDate()));
      }
    };
    // Held for the DAO's lifetime; acquire and release let the one prepared DELETE be reused
    // across calls.
    this.__preparedStmtOfDeleteAllExperiences = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM experiences";
        return _query;
      }
    };
  }

  @Override
  public void insertExperience(EmpathyEngineExperience experience) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmpathyEngineExperience.insert(experience);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllExperiences() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExperiences.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement can be
      // acquired again.
      __preparedStmtOfDeleteAllExperiences.release(_stmt);
    }
  }

  @Override
  public Flowable<List<EmpathyEngineExperience>> getExperiences() {
    final String _sql = "SELECT * FROM experiences";
    // Acquired once per getExperiences call and reused by every re-run of the callable. For that
    // reason it is released in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"experiences"}, new Callable<List<EmpathyEngineExperience>>() {
      @Override
      public List<EmpathyEngineExperience> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          // Presized to the row count; column indexes are looked up once per run, not once per
          // row.
          final List<EmpathyEngineExperience> _result = new ArrayList<EmpathyEngineExperience>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EmpathyEngineExperience _item;
            final EmpathyEngine.EmpathyEngineAction _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = Converter.fromStringToEmpathyEngineAction(_tmp);
            // Only type goes through the constructor; the date is set afterwards from the stored
            // long.
            _item = new EmpathyEngineExperience(_tmpType);
            _item.setDate(Converter.fromLongToDate(_cursor.getLong(_cursorIndexOfDate)));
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
}
