/*
 * Implements CountryDao against a RoomDatabase. Writes go through one insertion adapter and one
 * shared delete statement, and each write runs inside a transaction. Reads return LiveData whose
 * compute() runs the SQL, maps each cursor row into a CountryEntity, and runs again when the
 * CountryEntity table is invalidated. The constructor builds the adapter and the delete statement
 * once, so every call on an instance reuses them. The bound parameters 1 to 4 must follow the
 * column order in the insert SQL.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class CountryDao_Impl implements CountryDao {
  /**
   * Every statement, transaction and query below runs on this database, and it also supplies the
   * invalidation tracker that the LiveData reads subscribe to.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE once and binds one CountryEntity per execution; insert and
   * insertAll both use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCountryEntity;

  /**
   * Pooled DELETE statement whose acquire and release must be paired, as deleteAll does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryEntity = new EntityInsertionAdapter<CountryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CountryEntity`(`iso3`,`iso`,`name`,`currencyCode`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryEntity value) {
        // A null field is bound with bindNull because bindString rejects null. Indexes 1 to 4
        // follow iso3, iso, name and currencyCode in the SQL above.
        if (value.getIso3() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIso3());
        }
        if (value.getIso() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIso());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrencyCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CountryEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(CountryEntity person) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryEntity.insert(person);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(CountryEntity... countryEntities) {
    __db.beginTransaction();
    try {
      // All entities share this one transaction, so a failure on any of them rolls back the whole
      // batch.
      __insertionAdapterOfCountryEntity.insert(countryEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the pool even when the delete fails.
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
  public LiveData<List<CountryEntity>> getAllCountries() {
    final String _sql = "SELECT * from CountryEntity ORDER BY name ASC";
    // Pooled query with zero bound arguments; it is held for the life of the returned LiveData and
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<List<CountryEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CountryEntity> compute() {
        // The observer is created and registered on the first compute only. The field keeps a
        // strong reference because addWeakObserver holds it weakly, so without the field the
        // observer could be collected and updates would stop.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("CountryEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to CountryEntity marks the data stale, and ComputableLiveData then runs
              // compute() again to emit a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // This runs on ComputableLiveData's background executor, not on the caller's thread.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so the mapping does not depend on the column order of
          // SELECT *; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfIso3 = _cursor.getColumnIndexOrThrow("iso3");
          final int _cursorIndexOfIso = _cursor.getColumnIndexOrThrow("iso");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfCurrencyCode = _cursor.getColumnIndexOrThrow("currencyCode");
          // The list is presized to the row count, and an empty table gives an empty list, never
          // null.
          final List<CountryEntity> _result = new ArrayList<CountryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CountryEntity _item;
            _item = new CountryEntity();
            final String _tmpIso3;
            // getString returns null for a NULL column, so nullable fields carry through as null.
            _tmpIso3 = _cursor.getString(_cursorIndexOfIso3);
            _item.setIso3(_tmpIso3);
            final String _tmpIso;
            _tmpIso = _cursor.getString(_cursorIndexOfIso);
            _item.setIso(_tmpIso);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            _item.setCurrencyCode(_tmpCurrencyCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when this LiveData wrapper is garbage collected, since every
        // recompute reuses the query.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<CountryEntity> getAllCountries(String country) {
    final String _sql = "SELECT * from CountryEntity where name like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL; LIKE NULL matches no row, so the LiveData emits null.
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    return new android.arch.lifecycle.ComputableLiveData<CountryEntity>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected CountryEntity compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("CountryEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfIso3 = _cursor.getColumnIndexOrThrow("iso3");
          final int _cursorIndexOfIso = _cursor.getColumnIndexOrThrow("iso");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfCurrencyCode = _cursor.getColumnIndexOrThrow("currencyCode");
          final CountryEntity _result;
          // Only the first matching row is mapped. Without wildcards, LIKE compares the whole name
          // and by SQLite default ignores ASCII case, so several rows can match, and the query
          // fixes no order among them.
          if(_cursor.moveToFirst()) {
            _result = new CountryEntity();
            final String _tmpIso3;
            _tmpIso3 = _cursor.getString(_cursorIndexOfIso3);
            _result.setIso3(_tmpIso3);
            final String _tmpIso;
            _tmpIso = _cursor.getString(_cursorIndexOfIso);
            _result.setIso(_tmpIso);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            _result.setCurrencyCode(_tmpCurrencyCode);
          } else {
            // When nothing matches, observers receive null.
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
