/*
 * Implements the language DAO over a Room database with the same structure as the job-role one. It
 * has a reusable insert adapter and clear statement, runs each write in its own transaction, and
 * returns LiveData reads that re-query when LanguageEntity changes. Rows have only two string
 * columns, iso and name, so the mapping copies strings without conversion.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LanguageDao_Impl implements LanguageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LanguageEntity> __insertionAdapterOfLanguageEntity;

  private final SharedSQLiteStatement __deleteAllStatement;

  public LanguageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguageEntity = new EntityInsertionAdapter<LanguageEntity>(__db) {
      @Override
      public String createQuery() {
        // Replaces a conflicting row instead of failing. The iso code and name are bound as
        // strings, or as NULL when absent.
        return "INSERT OR REPLACE INTO `LanguageEntity`(`iso`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LanguageEntity value) {
        if (value.getIso() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIso()); }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName()); }
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LanguageEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LanguageEntity language) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguageEntity.insert(language);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * One transaction covers the whole array, so a failure on any element keeps none of them.
   */
  @Override
  public void insertAll(final LanguageEntity... language) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguageEntity.insert(language);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired outside the try and released in finally, so the shared statement always goes back.
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<LanguageEntity> getLanguageByName(final String name) {
    // LIKE treats the name as a pattern. In SQLite it ignores ASCII case, and % or _ in the
    // argument act as wildcards, so English matches english.
    final String _sql = "SELECT * from LanguageEntity where name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, which LIKE never matches, so the LiveData value becomes null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return new ComputableLiveData<LanguageEntity>() {
      private Observer _observer;

      @Override
      protected LanguageEntity compute() {
        // Registered once, on the first compute, and held weakly. Each change to LanguageEntity
        // then recomputes the value without the tracker keeping this LiveData alive.
        if (_observer == null) {
          _observer = new Observer("LanguageEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfIso = _cursor.getColumnIndexOrThrow("iso");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final LanguageEntity _result;
          // If several rows match the pattern, only the first one returned is used. No match gives
          // null.
          if(_cursor.moveToFirst()) {
            _result = new LanguageEntity();
            final String _tmpIso;
            _tmpIso = _cursor.getString(_cursorIndexOfIso);
            _result.setIso(_tmpIso);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
          } else {
            _result = null;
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
    }.getLiveData();
  }

  @Override
  public LiveData<List<LanguageEntity>> getAllLanguages() {
    // Sorted by name ascending with no arguments. An empty table gives an empty list, not null.
    final String _sql = "SELECT * from LanguageEntity ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<LanguageEntity>>() {
      private Observer _observer;

      @Override
      protected List<LanguageEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("LanguageEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfIso = _cursor.getColumnIndexOrThrow("iso");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final List<LanguageEntity> _result = new ArrayList<LanguageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LanguageEntity _item;
            _item = new LanguageEntity();
            final String _tmpIso;
            _tmpIso = _cursor.getString(_cursorIndexOfIso);
            _item.setIso(_tmpIso);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when this LiveData object is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
