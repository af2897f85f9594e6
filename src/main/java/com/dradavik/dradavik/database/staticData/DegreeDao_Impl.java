/*
 * Stores, removes and watches degree rows in SQLite through a RoomDatabase. The constructor builds
 * one insertion adapter and two shared delete statements, and every write reuses them inside its
 * own transaction. Each read returns a LiveData. Its compute step registers a table observer on
 * the first run, then maps each cursor row onto a new DegreeEntity. Any later change to the
 * DegreeEntity table invalidates the LiveData so the query runs again. The INSERT bind order and
 * the by-name cursor lookups tie the entity fields to the table columns.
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

/**
 * Implements DegreeDao on a RoomDatabase, against the DegreeEntity schema in DradavikDatabase_Impl
 * (id, name, isActive, qualificationId). Deleting a degree cascades to its StreamEntity rows.
 */
public class DegreeDao_Impl implements DegreeDao {
  /**
   * The database that every statement, transaction and table observer in this class belongs to.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused: it binds each DegreeEntity onto the single compiled INSERT below.
   */
  private final EntityInsertionAdapter<DegreeEntity> __insertionAdapterOfDegreeEntity;

  /**
   * A shared statement hands out its compiled form through acquire and takes it back through
   * release, so every acquire below is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __deleteByIdStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  public DegreeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this INSERT sets the bind indexes below. OR REPLACE overwrites a row
    // with the same id.
    this.__insertionAdapterOfDegreeEntity = new EntityInsertionAdapter<DegreeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DegreeEntity`(`id`,`name`,`isActive`,`qualificationId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DegreeEntity value) {
        // Index 1 is id. A null field binds NULL instead of being skipped, so all four indexes are
        // bound for every row.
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
        // isActive is stored as an integer: true becomes 1, false becomes 0 and null stays NULL,
        // and the read code below maps these back to the same three values.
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
        if (value.getQualificationId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getQualificationId());
        }
      }
    };
    this.__deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from DegreeEntity WHERE id = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DegreeEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DegreeEntity entity) {
    // Even a single row runs in a transaction: if the insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDegreeEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final DegreeEntity... entities) {
    // All entities go in one transaction, so either every row is stored or none is.
    __db.beginTransaction();
    try {
      // The adapter binds and runs the same compiled INSERT once per element; an empty array runs
      // no INSERT and commits an empty transaction.
      __insertionAdapterOfDegreeEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final Integer id) {
    // Acquired before the transaction begins and released after it ends, so the statement is
    // handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and "id = NULL" is never true, so that call removes no row.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, id);
      }
      // Removes at most one row, since id is the primary key; an id with no row removes nothing
      // and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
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
  public LiveData<List<DegreeEntity>> getDegreesForQualification(final int id) {
    // Degrees of one qualification, sorted by name. No match gives an empty list.
    final String _sql = "SELECT * from DegreeEntity WHERE qualificationId = ? ORDER BY name ASC";
    // Takes a pooled query with room for one argument; finalize below gives it back once this
    // LiveData's computing object is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, here, so every rerun of compute queries the same qualification.
    _statement.bindLong(_argIndex, id);
    // No query runs yet: compute runs when the returned LiveData becomes active and again after
    // each invalidate.
    return new ComputableLiveData<List<DegreeEntity>>() {
      private Observer _observer;

      @Override
      protected List<DegreeEntity> compute() {
        // The observer is registered on the first compute only; the null check keeps reruns from
        // adding another one.
        if (_observer == null) {
          _observer = new Observer("DegreeEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to DegreeEntity, even to another qualification's degrees, marks this
              // result stale and makes compute emit a fresh list while the LiveData is active.
              invalidate();
            }
          };
          // The tracker holds observers weakly, so this _observer field is what keeps the observer
          // alive while this object is reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name, so the SELECT * column order does not matter; a missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfQualificationId = _cursor.getColumnIndexOrThrow("qualificationId");
          final List<DegreeEntity> _result = new ArrayList<DegreeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DegreeEntity _item;
            _item = new DegreeEntity();
            final Integer _tmpId;
            // isNull is checked first because getInt would read a NULL id as 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            final Boolean _tmpActive;
            // Any nonzero value reads as true: 1 or 2 gives true, 0 gives false and NULL gives
            // null.
            _tmpActive = _tmp == null ? null : _tmp != 0;
            _item.setActive(_tmpActive);
            final Integer _tmpQualificationId;
            if (_cursor.isNull(_cursorIndexOfQualificationId)) {
              _tmpQualificationId = null;
            } else {
              _tmpQualificationId = _cursor.getInt(_cursorIndexOfQualificationId);
            }
            _item.setQualificationId(_tmpQualificationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failed column lookup or row read does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query has to outlive every rerun of compute, so it is only given back when
        // this object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<DegreeEntity>> getAllDegrees() {
    // No ORDER BY, so the row order is not fixed.
    final String _sql = "SELECT * from DegreeEntity";
    // Zero arguments, so nothing is bound; every rerun of compute reuses this same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<DegreeEntity>>() {
      private Observer _observer;

      @Override
      protected List<DegreeEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("DegreeEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute reads the whole table again, so every emitted list is a full fresh copy
        // rather than a patch of the last one.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfQualificationId = _cursor.getColumnIndexOrThrow("qualificationId");
          final List<DegreeEntity> _result = new ArrayList<DegreeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DegreeEntity _item;
            _item = new DegreeEntity();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            final Boolean _tmpActive;
            _tmpActive = _tmp == null ? null : _tmp != 0;
            _item.setActive(_tmpActive);
            final Integer _tmpQualificationId;
            if (_cursor.isNull(_cursorIndexOfQualificationId)) {
              _tmpQualificationId = null;
            } else {
              _tmpQualificationId = _cursor.getInt(_cursorIndexOfQualificationId);
            }
            _item.setQualificationId(_tmpQualificationId);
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
    }.getLiveData();
  }
}
