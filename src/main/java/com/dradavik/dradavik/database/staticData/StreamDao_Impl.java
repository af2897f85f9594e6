/*
 * Implements StreamDao over a RoomDatabase. Writes go through a reusable insert adapter or shared
 * delete statements, each inside a transaction. The two reads return LiveData that runs its query
 * again whenever the StreamEntity table changes. Fields map to the columns id, name, isActive and
 * degreeId, with isActive stored as 1 or 0 and nulls kept as SQL NULL in both directions. The
 * constructor builds the adapter and statements that every later call reuses.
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

public class StreamDao_Impl implements StreamDao {
  private final RoomDatabase __db;

  /**
   * Binds a StreamEntity to the four placeholders of an INSERT OR REPLACE, so a row that clashes
   * on a unique or primary key replaces the old row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStreamEntity;

  /**
   * Compiled once and handed out through acquire/release, so every acquire must be matched by a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StreamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreamEntity = new EntityInsertionAdapter<StreamEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `StreamEntity`(`id`,`name`,`isActive`,`degreeId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StreamEntity value) {
        // Placeholder positions 1 to 4 follow the column order in createQuery; a null field binds
        // SQL NULL instead of a value.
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
        final Integer _tmp;
        // Converts the Boolean to an integer: true binds 1, false binds 0 and null binds NULL. For
        // example, setActive(false) stores 0.
        _tmp = value.getActive() == null ? null : (value.getActive() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getDegreeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDegreeId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from StreamEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StreamEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(StreamEntity stream) {
    // setTransactionSuccessful is reached only if the insert did not throw, so endTransaction in
    // finally commits on success and rolls back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStreamEntity.insert(stream);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(StreamEntity... streams) {
    __db.beginTransaction();
    try {
      // Every row of the varargs goes into one transaction, so a failure on any row rolls back the
      // whole batch.
      __insertionAdapterOfStreamEntity.insert(streams);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(Integer id) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and "id = NULL" is never true in SQL, so no row is deleted.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, id);
      }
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
      // Removes every row; as a table write it makes the live queries on StreamEntity run again
      // and deliver an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<StreamEntity>> getAllStreams() {
    final String _sql = "SELECT * from StreamEntity ORDER BY name ASC";
    // Acquired once per call and reused by every recompute; it is given back only in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<List<StreamEntity>>() {
      // Kept in a field because the tracker holds the observer only weakly; without this strong
      // reference it could be collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<StreamEntity> compute() {
        // Registers the observer only on the first compute, so later recomputes do not add
        // duplicates.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("StreamEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the data stale so compute runs again and posts the fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Looks up column positions by name once per query; getColumnIndexOrThrow throws if a
          // column is missing.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfDegreeId = _cursor.getColumnIndexOrThrow("degreeId");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<StreamEntity> _result = new ArrayList<StreamEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StreamEntity _item;
            _item = new StreamEntity();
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
            // Any nonzero stored value reads as true: 2 becomes true, 0 false and NULL null.
            _tmpActive = _tmp == null ? null : _tmp != 0;
            _item.setActive(_tmpActive);
            final Integer _tmpDegreeId;
            if (_cursor.isNull(_cursorIndexOfDegreeId)) {
              _tmpDegreeId = null;
            } else {
              _tmpDegreeId = _cursor.getInt(_cursorIndexOfDegreeId);
            }
            _item.setDegreeId(_tmpDegreeId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws.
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

  @Override
  public LiveData<List<StreamEntity>> getStreamsForDegree(int degreeId) {
    // Unlike getAllStreams there is no ORDER BY, so rows come in whatever order SQLite returns.
    final String _sql = "SELECT * from StreamEntity WHERE degreeId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The degree id is bound once, when the method is called; to follow another degree the caller
    // must call again and get a new LiveData.
    _statement.bindLong(_argIndex, degreeId);
    return new android.arch.lifecycle.ComputableLiveData<List<StreamEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<StreamEntity> compute() {
        if (_observer == null) {
          // Watches the whole StreamEntity table, so a change to any stream, even one under
          // another degree, makes this query run again.
          _observer = new InvalidationTracker.Observer("StreamEntity") {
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
          final int _cursorIndexOfDegreeId = _cursor.getColumnIndexOrThrow("degreeId");
          final List<StreamEntity> _result = new ArrayList<StreamEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StreamEntity _item;
            _item = new StreamEntity();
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
            final Integer _tmpDegreeId;
            if (_cursor.isNull(_cursorIndexOfDegreeId)) {
              _tmpDegreeId = null;
            } else {
              _tmpDegreeId = _cursor.getInt(_cursorIndexOfDegreeId);
            }
            _item.setDegreeId(_tmpDegreeId);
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
