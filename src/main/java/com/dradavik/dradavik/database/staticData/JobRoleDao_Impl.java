/*
 * Implements the job-role DAO on top of a Room database. Writes go through a reusable insert
 * adapter or shared delete statements, and each write runs in its own transaction. Reads return
 * LiveData that re-run their query whenever the JobRoleEntity table changes. The insert adapter
 * and both delete statements are built once in the constructor and reused by every call. Each read
 * maps cursor rows to JobRoleEntity by looking up column indexes by name, turning NULL columns
 * into null fields and the stored integer isActive flag back into a Boolean.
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

public class JobRoleDao_Impl implements JobRoleDao {
  /**
   * Database that supplies the transactions, queries and invalidation tracker used by every
   * statement here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JobRoleEntity> __insertionAdapterOfJobRoleEntity;

  private final SharedSQLiteStatement __deleteByIdStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  public JobRoleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a JobRoleEntity into the five placeholders in column order id, name, isActive,
    // functionalAreaId, jobGroupId. INSERT OR REPLACE makes a row that collides on a key overwrite
    // the existing one instead of failing.
    this.__insertionAdapterOfJobRoleEntity = new EntityInsertionAdapter<JobRoleEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `JobRoleEntity`(`id`,`name`,`isActive`,`functionalAreaId`,`jobGroupId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobRoleEntity value) {
        // Every nullable field is bound as SQL NULL when absent, because unboxing a null Integer
        // into bindLong would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId()); }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName()); }
        // The Boolean flag is stored as an integer: true becomes 1, false becomes 0 and null stays
        // NULL.
        final Integer _tmp;
        if (value.getActive() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActive() ? 1 : 0; }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp); }
        if (value.getFunctionalAreaId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFunctionalAreaId()); }
        if (value.getJobGroupId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getJobGroupId()); }
      }
    };
    // Shared statements are compiled once and handed out by acquire. A caller must release them so
    // the next caller can reuse the same compiled statement.
    this.__deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from JobRoleEntity WHERE id = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM JobRoleEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final JobRoleEntity jobRoleEntity) {
    // The transaction commits only if setTransactionSuccessful is reached. An exception skips that
    // call, and endTransaction then rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobRoleEntity.insert(jobRoleEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final JobRoleEntity... jobRoleEntity) {
    __db.beginTransaction();
    try {
      // All entities go into one transaction, so if any insert throws, none of them are kept. An
      // empty array commits nothing.
      __insertionAdapterOfJobRoleEntity.insert(jobRoleEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final Integer id) {
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // even when the delete fails.
    final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and since id = NULL is never true in SQL, no row is deleted.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, id); }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Removes every row. Any LiveData queries on JobRoleEntity are then recomputed through their
    // invalidation observers.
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
  public LiveData<JobRoleEntity> getJobRolesFromId(final int rolesId) {
    final String _sql = "SELECT * from JobRoleEntity WHERE id=?";
    // Takes a pooled query with one argument slot. It stays bound to rolesId for the life of the
    // returned LiveData and is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rolesId);
    // ComputableLiveData runs compute off the main thread when the LiveData becomes active and
    // again after each invalidate call, then publishes the result to observers.
    return new ComputableLiveData<JobRoleEntity>() {
      private Observer _observer;

      @Override
      protected JobRoleEntity compute() {
        // The observer is registered lazily, only on the first compute. The tracker holds it
        // weakly, so it does not keep this LiveData alive, and any change to JobRoleEntity
        // triggers a recompute.
        if (_observer == null) {
          _observer = new Observer("JobRoleEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow fails at once if an expected column is absent, rather than
          // reading a wrong index.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfFunctionalAreaId = _cursor.getColumnIndexOrThrow("functionalAreaId");
          final int _cursorIndexOfJobGroupId = _cursor.getColumnIndexOrThrow("jobGroupId");
          final JobRoleEntity _result;
          // Only the first matching row is read. With no match, the LiveData value becomes null
          // rather than an empty entity.
          if(_cursor.moveToFirst()) {
            _result = new JobRoleEntity();
            final Integer _tmpId;
            // isNull is checked first so that a NULL column becomes a null Integer rather than a
            // number.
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
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            }
            if (_tmp == null) {
              _tmpActive = null;
            } else {
              // Any nonzero stored value reads as true: 1 or 2 give true, and 0 gives false.
              _tmpActive = _tmp != 0;
            }
            _result.setActive(_tmpActive);
            final Integer _tmpFunctionalAreaId;
            if (_cursor.isNull(_cursorIndexOfFunctionalAreaId)) {
              _tmpFunctionalAreaId = null;
            } else {
              _tmpFunctionalAreaId = _cursor.getInt(_cursorIndexOfFunctionalAreaId);
            }
            _result.setFunctionalAreaId(_tmpFunctionalAreaId);
            final Integer _tmpJobGroupId;
            if (_cursor.isNull(_cursorIndexOfJobGroupId)) {
              _tmpJobGroupId = null;
            } else {
              _tmpJobGroupId = _cursor.getInt(_cursorIndexOfJobGroupId);
            }
            _result.setJobGroupId(_tmpJobGroupId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once this LiveData object is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<JobRoleEntity>> getJobRolesForFunctionalArea(final int functionalAreaId) {
    // Same pattern as the single-row read, but every row whose functionalAreaId equals the
    // argument is collected.
    final String _sql = "SELECT * from JobRoleEntity WHERE functionalAreaId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, functionalAreaId);
    return new ComputableLiveData<List<JobRoleEntity>>() {
      private Observer _observer;

      @Override
      protected List<JobRoleEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("JobRoleEntity") {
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
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfFunctionalAreaId = _cursor.getColumnIndexOrThrow("functionalAreaId");
          final int _cursorIndexOfJobGroupId = _cursor.getColumnIndexOrThrow("jobGroupId");
          // Sized to the row count so the list does not regrow. No matching rows yields an empty
          // list, never null.
          final List<JobRoleEntity> _result = new ArrayList<JobRoleEntity>(_cursor.getCount());
          // Starting before the first row, moveToNext visits each row once in query order.
          while(_cursor.moveToNext()) {
            final JobRoleEntity _item;
            _item = new JobRoleEntity();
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
            final Boolean _tmpActive;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            }
            if (_tmp == null) {
              _tmpActive = null;
            } else {
              _tmpActive = _tmp != 0;
            }
            _item.setActive(_tmpActive);
            final Integer _tmpFunctionalAreaId;
            if (_cursor.isNull(_cursorIndexOfFunctionalAreaId)) {
              _tmpFunctionalAreaId = null;
            } else {
              _tmpFunctionalAreaId = _cursor.getInt(_cursorIndexOfFunctionalAreaId);
            }
            _item.setFunctionalAreaId(_tmpFunctionalAreaId);
            final Integer _tmpJobGroupId;
            if (_cursor.isNull(_cursorIndexOfJobGroupId)) {
              _tmpJobGroupId = null;
            } else {
              _tmpJobGroupId = _cursor.getInt(_cursorIndexOfJobGroupId);
            }
            _item.setJobGroupId(_tmpJobGroupId);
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

  @Override
  public LiveData<List<JobRoleEntity>> getJobRolesForJobGroup(final int jobGroupId) {
    // Filters on jobGroupId instead. The row mapping below is identical to the other list reads.
    final String _sql = "SELECT * from JobRoleEntity WHERE jobGroupId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobGroupId);
    return new ComputableLiveData<List<JobRoleEntity>>() {
      private Observer _observer;

      @Override
      protected List<JobRoleEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("JobRoleEntity") {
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
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfFunctionalAreaId = _cursor.getColumnIndexOrThrow("functionalAreaId");
          final int _cursorIndexOfJobGroupId = _cursor.getColumnIndexOrThrow("jobGroupId");
          final List<JobRoleEntity> _result = new ArrayList<JobRoleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JobRoleEntity _item;
            _item = new JobRoleEntity();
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
            final Boolean _tmpActive;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            }
            if (_tmp == null) {
              _tmpActive = null;
            } else {
              _tmpActive = _tmp != 0;
            }
            _item.setActive(_tmpActive);
            final Integer _tmpFunctionalAreaId;
            if (_cursor.isNull(_cursorIndexOfFunctionalAreaId)) {
              _tmpFunctionalAreaId = null;
            } else {
              _tmpFunctionalAreaId = _cursor.getInt(_cursorIndexOfFunctionalAreaId);
            }
            _item.setFunctionalAreaId(_tmpFunctionalAreaId);
            final Integer _tmpJobGroupId;
            if (_cursor.isNull(_cursorIndexOfJobGroupId)) {
              _tmpJobGroupId = null;
            } else {
              _tmpJobGroupId = _cursor.getInt(_cursorIndexOfJobGroupId);
            }
            _item.setJobGroupId(_tmpJobGroupId);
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

  @Override
  public LiveData<List<JobRoleEntity>> getAllJobRoles() {
    // Returns every role sorted by name ascending. No argument slots are needed, hence the zero
    // count.
    final String _sql = "SELECT * from JobRoleEntity ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<JobRoleEntity>>() {
      private Observer _observer;

      @Override
      protected List<JobRoleEntity> compute() {
        if (_observer == null) {
          _observer = new Observer("JobRoleEntity") {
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
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final int _cursorIndexOfFunctionalAreaId = _cursor.getColumnIndexOrThrow("functionalAreaId");
          final int _cursorIndexOfJobGroupId = _cursor.getColumnIndexOrThrow("jobGroupId");
          final List<JobRoleEntity> _result = new ArrayList<JobRoleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JobRoleEntity _item;
            _item = new JobRoleEntity();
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
            final Boolean _tmpActive;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            }
            if (_tmp == null) {
              _tmpActive = null;
            } else {
              _tmpActive = _tmp != 0;
            }
            _item.setActive(_tmpActive);
            final Integer _tmpFunctionalAreaId;
            if (_cursor.isNull(_cursorIndexOfFunctionalAreaId)) {
              _tmpFunctionalAreaId = null;
            } else {
              _tmpFunctionalAreaId = _cursor.getInt(_cursorIndexOfFunctionalAreaId);
            }
            _item.setFunctionalAreaId(_tmpFunctionalAreaId);
            final Integer _tmpJobGroupId;
            if (_cursor.isNull(_cursorIndexOfJobGroupId)) {
              _tmpJobGroupId = null;
            } else {
              _tmpJobGroupId = _cursor.getInt(_cursorIndexOfJobGroupId);
            }
            _item.setJobGroupId(_tmpJobGroupId);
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
