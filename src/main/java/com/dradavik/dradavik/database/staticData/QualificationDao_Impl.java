/*
 * Implements the qualification DAO on a Room database by mapping QualificationEntity objects to
 * rows of the QualificationEntity table, which has the columns id, name and isActive. The
 * constructor builds one insertion adapter and two shared delete statements, and each write method
 * runs them inside its own transaction, which commits only if no exception escapes. The two read
 * methods return LiveData that register a table observer on their first compute and rerun their
 * query whenever the table changes. The Boolean isActive is stored as integer 1 or 0, and null
 * stays SQL NULL in both directions.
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

@SuppressWarnings("unchecked")
public class QualificationDao_Impl implements QualificationDao {
  /**
   * Every statement, transaction and query in this class runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * Built once so that insert and insertAll share the same compiled INSERT statement.
   */
  private final EntityInsertionAdapter<QualificationEntity> __insertionAdapterOfQualificationEntity;

  /**
   * Shared compiled delete statement: acquire hands it out, and release in a finally block returns
   * it so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QualificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs the INSERT text with bind, which fills the three placeholders in column
    // order: id, name, isActive.
    this.__insertionAdapterOfQualificationEntity = new EntityInsertionAdapter<QualificationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a key constraint replace the existing row instead of
        // failing, so inserting the same entity twice leaves one row.
        return "INSERT OR REPLACE INTO `QualificationEntity`(`id`,`name`,`isActive`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QualificationEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // SQLite has no boolean storage type, so the Boolean becomes a nullable Integer: true
        // becomes 1, false becomes 0, and null is bound as NULL.
        final Integer _tmp;
        if (value.getActive() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActive() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from QualificationEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QualificationEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final QualificationEntity qualificationEntity) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQualificationEntity.insert(qualificationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final Integer id) {
    // The statement is acquired before the transaction begins, so the finally block can always
    // release it after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      // A null id binds SQL NULL, and since id = NULL is never true in SQL the delete then removes
      // no rows.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, id);
      }
      // run the bound statement
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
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
  public void insertAll(final QualificationEntity... qualificationEntities) {
    // All entities share one transaction, so if any insert throws, none of them is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQualificationEntity.insert(qualificationEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<QualificationEntity>> getAllQualifications() {
    final String _sql = "SELECT * from QualificationEntity ORDER BY name ASC";
    // The query has no arguments, so it needs zero bind slots; the pooled query is held for the
    // whole life of the LiveData and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on a background executor when the LiveData becomes active
    // and again after each invalidate, so every table change produces a freshly built list.
    return new android.arch.lifecycle.ComputableLiveData<List<QualificationEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<QualificationEntity> compute() {
        // register once so table changes recompute the data
        if (_observer == null) {
          // The tracker holds this observer only weakly, so the _observer field is what keeps it
          // alive as long as this LiveData exists.
          _observer = new InvalidationTracker.Observer("QualificationEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name for each query, and a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("isActive");
          // The list is sized from the row count; an empty table gives an empty list, not null.
          final List<QualificationEntity> _result = new ArrayList<QualificationEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QualificationEntity _item;
            _item = new QualificationEntity();
            final Integer _tmpId;
            // isNull is checked first because getInt returns 0 for a NULL column, which would look
            // the same as a real id of 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final Boolean _tmpActive;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            if (_tmp == null) {
              _tmpActive = null;
            } else {
              // Any non-zero stored value reads as true: 1 gives true, 0 gives false, and NULL was
              // already mapped to a null Boolean.
              _tmpActive = _tmp != 0;
            }
            _item.setActive(_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup throws.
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
  public LiveData<QualificationEntity> getQualificationFromID(final int id) {
    final String _sql = "SELECT * from QualificationEntity WHERE id = ? LIMIT 1";
    // The id is bound once here, so every recompute reruns the query for that same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return new android.arch.lifecycle.ComputableLiveData<QualificationEntity>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected QualificationEntity compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("QualificationEntity") {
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
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("isActive");
          final QualificationEntity _result;
          // LIMIT 1 allows at most one row; if no row has the id, the LiveData value is null.
          if(_cursor.moveToFirst()) {
            _result = new QualificationEntity();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final Boolean _tmpActive;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            if (_tmp == null) {
              _tmpActive = null;
            } else {
              _tmpActive = _tmp != 0;
            }
            _result.setActive(_tmpActive);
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
}
