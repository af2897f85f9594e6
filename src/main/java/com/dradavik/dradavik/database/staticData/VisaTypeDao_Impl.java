/*
 * Implements VisaTypeDao over a RoomDatabase. Inserts run in a transaction through a reusable
 * INSERT OR REPLACE adapter, clearing uses a shared DELETE statement, and one LiveData query runs
 * again whenever VisaTypeEntity changes. Both columns, id and value, are bound and read as text,
 * and a null field is stored as SQL NULL.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VisaTypeDao_Impl implements VisaTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVisaTypeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VisaTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id to placeholder 1 and value to 2; a row that clashes on a unique or primary key
    // replaces the old one.
    this.__insertionAdapterOfVisaTypeEntity = new EntityInsertionAdapter<VisaTypeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VisaTypeEntity`(`id`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisaTypeEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          // The id is bound as text, unlike the stream id, which is bound as a long.
          stmt.bindString(1, value.getId());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VisaTypeEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(VisaTypeEntity visaType) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisaTypeEntity.insert(visaType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(VisaTypeEntity... visaTypes) {
    // Every row of the varargs shares one transaction, so a failure on any row rolls back the
    // whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisaTypeEntity.insert(visaTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<VisaTypeEntity>> getAllVisaTypes() {
    // Sorted by value ascending; the query is acquired once here and reused by every recompute.
    final String _sql = "SELECT * from VisaTypeEntity ORDER BY value ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<List<VisaTypeEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<VisaTypeEntity> compute() {
        if (_observer == null) {
          // Kept in the _observer field because the tracker holds it only weakly; it is registered
          // on the first compute only.
          _observer = new InvalidationTracker.Observer("VisaTypeEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final List<VisaTypeEntity> _result = new ArrayList<VisaTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisaTypeEntity _item;
            _item = new VisaTypeEntity();
            final String _tmpId;
            // getString returns null for a NULL column, so unlike the integer columns of the
            // stream DAO no isNull check is needed.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once this holder is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
