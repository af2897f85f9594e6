/*
 * Implements SkillDao on Room by mapping SkillEntity objects to the SkillEntity table, which has
 * the columns id, name, isTechnical and skillType. The constructor builds one insertion adapter
 * and two shared delete statements, and each write method wraps its work in a transaction that
 * commits only if no exception escapes. The read methods return LiveData that register a table
 * observer on their first compute and rerun their query whenever the table changes. Both Boolean
 * fields are stored as integers 1 or 0, and null stays SQL NULL in both directions.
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
public class SkillDao_Impl implements SkillDao {
  private final RoomDatabase __db;

  /**
   * Built once so that insert and insertAll reuse the same compiled INSERT statement.
   */
  private final EntityInsertionAdapter<SkillEntity> __insertionAdapterOfSkillEntity;

  /**
   * Shared compiled delete statement; every acquire is paired with a release in finally so the
   * next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SkillDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind fills the four placeholders in column order: id, name, isTechnical, skillType.
    this.__insertionAdapterOfSkillEntity = new EntityInsertionAdapter<SkillEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a key constraint replace the existing row instead of
        // failing.
        return "INSERT OR REPLACE INTO `SkillEntity`(`id`,`name`,`isTechnical`,`skillType`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkillEntity value) {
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
        // SQLite has no boolean type, so true becomes 1, false becomes 0, and null is bound as
        // NULL.
        final Integer _tmp;
        if (value.getTechnical() == null) {
          _tmp = null;
        } else {
          _tmp = value.getTechnical() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // skillType gets the same conversion in its own temporary: a skill with technical true and
        // skillType null binds 1 and NULL.
        final Integer _tmp_1;
        if (value.getSkillType() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getSkillType() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from SkillEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SkillEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SkillEntity skill) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkillEntity.insert(skill);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final Integer id) {
    // The statement is acquired before beginTransaction, so the finally block always releases it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and id = NULL matches no row, so nothing is deleted.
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
      // Removes every row in one statement inside the transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(final SkillEntity... skill) {
    // All skills share one transaction, so if any insert throws, none of them is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkillEntity.insert(skill);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SkillEntity>> getAllSkills() {
    final String _sql = "SELECT * from SkillEntity ORDER BY name ASC";
    // The query takes no arguments, so it has zero bind slots; the pooled query lives as long as
    // the LiveData and is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on a background executor when the LiveData becomes active
    // and again after invalidate, so every table change rebuilds the list.
    return new android.arch.lifecycle.ComputableLiveData<List<SkillEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SkillEntity> compute() {
        // register once so table changes recompute the data
        if (_observer == null) {
          // The tracker keeps only a weak reference, so this field holds the observer alive for
          // the life of the LiveData.
          _observer = new InvalidationTracker.Observer("SkillEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are resolved by name for each query, and a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfTechnical = _cursor.getColumnIndexOrThrow("isTechnical");
          final int _cursorIndexOfSkillType = _cursor.getColumnIndexOrThrow("skillType");
          final List<SkillEntity> _result = new ArrayList<SkillEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SkillEntity _item;
            _item = new SkillEntity();
            final Integer _tmpId;
            // isNull is tested first because getInt would return 0 for NULL, which would look the
            // same as a real id of 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final Boolean _tmpTechnical;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfTechnical)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfTechnical);
            }
            // Any non-zero value reads as true: stored 1 gives true, 0 gives false, and NULL gives
            // a null Boolean.
            _tmpTechnical = _tmp == null ? null : _tmp != 0;
            _item.setTechnical(_tmpTechnical);
            final Boolean _tmpSkillType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSkillType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSkillType);
            }
            _tmpSkillType = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setSkillType(_tmpSkillType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if a column lookup throws.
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
  public LiveData<SkillEntity> getSkillFromName(final String name) {
    // LIKE matches a pattern, so % and _ inside name act as wildcards, and by default SQLite
    // ignores the case of ASCII letters; with no LIMIT, several rows can match.
    final String _sql = "SELECT * from SkillEntity where name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL, and LIKE NULL matches no row, so the LiveData value becomes null.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    return new android.arch.lifecycle.ComputableLiveData<SkillEntity>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected SkillEntity compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("SkillEntity") {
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
          final int _cursorIndexOfTechnical = _cursor.getColumnIndexOrThrow("isTechnical");
          final int _cursorIndexOfSkillType = _cursor.getColumnIndexOrThrow("skillType");
          final SkillEntity _result;
          // Only the first matching row is mapped and any further rows are ignored; if nothing
          // matches, the result is null.
          if(_cursor.moveToFirst()) {
            _result = new SkillEntity();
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
            final Boolean _tmpTechnical;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfTechnical)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfTechnical);
            }
            _tmpTechnical = _tmp == null ? null : _tmp != 0;
            _result.setTechnical(_tmpTechnical);
            final Boolean _tmpSkillType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSkillType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSkillType);
            }
            _tmpSkillType = _tmp_1 == null ? null : _tmp_1 != 0;
            _result.setSkillType(_tmpSkillType);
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
