/*
 * Keeps functional area rows in SQLite through a RoomDatabase and hands them out as LiveData. The
 * constructor builds one insertion adapter and two shared delete statements, and every write
 * reuses them inside its own transaction. Each read acquires a pooled query and binds its argument
 * once. It then returns a LiveData whose compute step registers a table observer on the first run
 * and reads the cursor into entities. The INSERT column order and the by-name cursor lookups tie
 * id, name and isActive to the table.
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
 * Implements FunctionalAreaDao on a RoomDatabase. Reads return LiveData that runs its query again
 * whenever the FunctionalAreaEntity table changes.
 */
public class FunctionalAreaDao_Impl implements FunctionalAreaDao {
  /**
   * Every statement, transaction and table observer below belongs to this database.
   */
  private final RoomDatabase __db;

  /**
   * Built once; binds each FunctionalAreaEntity onto the single compiled three-column INSERT.
   */
  private final EntityInsertionAdapter<FunctionalAreaEntity> __insertionAdapterOfFunctionalAreaEntity;

  /**
   * Each use is acquire, execute, then release in finally, so the compiled statement is free for
   * the next call.
   */
  private final SharedSQLiteStatement __deleteByIdStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  public FunctionalAreaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this INSERT sets the bind indexes below. OR REPLACE overwrites a row
    // with the same id.
    this.__insertionAdapterOfFunctionalAreaEntity = new EntityInsertionAdapter<FunctionalAreaEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FunctionalAreaEntity`(`id`,`name`,`isActive`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FunctionalAreaEntity value) {
        // Index 1 is id; a null id or name binds NULL instead of being skipped, so all three
        // indexes are set for every row.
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
        // true is stored as 1, false as 0 and null as NULL; the reads below map these back.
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
    this.__deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from FunctionalAreaEntity WHERE id = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FunctionalAreaEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final FunctionalAreaEntity... entities) {
    // All entities go in one transaction, so either every row is stored or none is.
    __db.beginTransaction();
    try {
      // Binds and runs the compiled INSERT once per element; if one throws,
      // setTransactionSuccessful is skipped and the earlier rows roll back too.
      __insertionAdapterOfFunctionalAreaEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final Integer id) {
    // Acquired before the transaction and released after it ends, so the statement goes back even
    // if the delete throws.
    final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and "id = NULL" is never true, so that call removes no row.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, id);
      }
      // At most one row matches, as id is the primary key; an unknown id deletes nothing and
      // raises no error.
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
  public LiveData<List<FunctionalAreaEntity>> getAllFunctionalAreas() {
    // Sorted by name; an empty table gives an empty list.
    final String _sql = "SELECT * from FunctionalAreaEntity ORDER BY name ASC";
    // Pooled query with no arguments; it stays held until finalize below, so every rerun reuses
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until the LiveData becomes active; compute then runs on first activation and
    // after each invalidate.
    return new ComputableLiveData<List<FunctionalAreaEntity>>() {
      private Observer _observer;

      @Override
      protected List<FunctionalAreaEntity> compute() {
        // Only the first compute registers the observer; the null check stops reruns from adding a
        // second.
        if (_observer == null) {
          _observer = new Observer("FunctionalAreaEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to FunctionalAreaEntity marks the list stale, so while the LiveData is
              // active compute runs again and a new sorted list is emitted.
              invalidate();
            }
          };
          // Weakly held by the tracker, so the _observer field keeps it alive for as long as this
          // object is.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Looked up by name, so the column order of SELECT * is irrelevant; a missing column
          // throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("isActive");
          final List<FunctionalAreaEntity> _result = new ArrayList<FunctionalAreaEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FunctionalAreaEntity _item;
            _item = new FunctionalAreaEntity();
            final Integer _tmpId;
            // isNull is checked first since getInt reads NULL as 0.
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
            // Nonzero reads as true, so 1 or 5 gives true, 0 gives false and NULL gives null.
            _tmpActive = _tmp == null ? null : _tmp != 0;
            _item.setActive(_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failure while reading does not leave the cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when this object is garbage collected, as compute needs
        // it on each rerun.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<FunctionalAreaEntity> getFunctionalAreaFromName(final String name) {
    // The name is matched with LIKE. A null name binds NULL, which matches no row.
    final String _sql = "SELECT * from FunctionalAreaEntity where name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The name itself is the pattern, so % and _ in it act as LIKE wildcards; with neither, the
      // match is exact apart from ASCII case, e.g. "sales" finds "Sales".
      _statement.bindString(_argIndex, name);
    }
    // Each call builds its own LiveData and pooled query, so two calls with the same name share no
    // state.
    return new ComputableLiveData<FunctionalAreaEntity>() {
      private Observer _observer;

      @Override
      protected FunctionalAreaEntity compute() {
        if (_observer == null) {
          _observer = new Observer("FunctionalAreaEntity") {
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
          final FunctionalAreaEntity _result;
          // Only the first matching row is read. No match emits null.
          if(_cursor.moveToFirst()) {
            // If several rows match, which one comes first is not fixed, since the query has no
            // ORDER BY.
            _result = new FunctionalAreaEntity();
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
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            final Boolean _tmpActive;
            _tmpActive = _tmp == null ? null : _tmp != 0;
            // Same boolean mapping as the list read: NULL to null, 0 to false, other numbers to
            // true.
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
        // Gives the pooled one-argument query back once this object is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
