/*
 * Implements CurrencyUnitDao against a RoomDatabase and stores each CurrencyUnitEntity as one flat
 * row: its id and unit columns plus the four columns of the embedded CountryEntity. Writes share
 * one insertion adapter and one pooled delete statement, each inside a transaction. Reads are
 * LiveData whose compute() maps cursor rows back into entities, rebuilds the nested country only
 * when one of its columns is non-null, and runs again after any change to the CurrencyUnitEntity
 * table. A null country and a country whose four fields are all null are stored alike, and both
 * read back as null.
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
public class CurrencyUnitDao_Impl implements CurrencyUnitDao {
  /**
   * All writes, queries and the invalidation tracker come from this database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor; it binds seven parameters per entity and flattens the embedded
   * country into parameters 4 to 7.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCurrencyUnitEntity;

  /**
   * Pooled DELETE reused across deleteAll calls; each acquire is matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CurrencyUnitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrencyUnitEntity = new EntityInsertionAdapter<CurrencyUnitEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CurrencyUnitEntity`(`id`,`unitParent`,`unitChild`,`iso3`,`iso`,`name`,`currencyCode`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrencyUnitEntity value) {
        // A null id binds NULL; otherwise the Integer is widened to long for bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Null strings go through bindNull because bindString rejects null.
        if (value.getUnitParent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnitParent());
        }
        if (value.getUnitChild() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnitChild());
        }
        // Read once into a local so the null test and the four getters see the same object.
        final CountryEntity _tmpCountryEntity = value.getCountryEntity();
        if (_tmpCountryEntity != null) {
          if (_tmpCountryEntity.getIso3() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpCountryEntity.getIso3());
          }
          if (_tmpCountryEntity.getIso() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpCountryEntity.getIso());
          }
          if (_tmpCountryEntity.getName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpCountryEntity.getName());
          }
          if (_tmpCountryEntity.getCurrencyCode() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpCountryEntity.getCurrencyCode());
          }
        } else {
          // With no country, all four embedded columns are NULL, which is the same row a country
          // with four null fields would produce.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CurrencyUnitEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(CurrencyUnitEntity currencyUnitEntity) {
    // An exception skips setTransactionSuccessful, so endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCurrencyUnitEntity.insert(currencyUnitEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(CurrencyUnitEntity... countryEntities) {
    __db.beginTransaction();
    try {
      // The whole array shares one transaction, so a failure on any entity discards all of them.
      __insertionAdapterOfCurrencyUnitEntity.insert(countryEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it, so it
    // returns to the pool even on failure.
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
  public LiveData<List<CurrencyUnitEntity>> getAllCurrencies() {
    // With no ORDER BY, the list order is whatever SQLite returns.
    final String _sql = "SELECT * from CurrencyUnitEntity";
    // Pooled query with no arguments; it is kept for the LiveData's life and released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<List<CurrencyUnitEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CurrencyUnitEntity> compute() {
        // Registered on the first compute only; the field holds the observer strongly because the
        // tracker keeps just a weak reference.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("CurrencyUnitEntity") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to CurrencyUnitEntity makes ComputableLiveData call compute() again and
              // emit a new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on the LiveData's background executor; the cursor is closed in finally even if
        // mapping throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexing by name keeps the mapping independent of column order; a missing column
          // throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUnitParent = _cursor.getColumnIndexOrThrow("unitParent");
          final int _cursorIndexOfUnitChild = _cursor.getColumnIndexOrThrow("unitChild");
          final int _cursorIndexOfIso3 = _cursor.getColumnIndexOrThrow("iso3");
          final int _cursorIndexOfIso = _cursor.getColumnIndexOrThrow("iso");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfCurrencyCode = _cursor.getColumnIndexOrThrow("currencyCode");
          // An empty table gives an empty list, never null.
          final List<CurrencyUnitEntity> _result = new ArrayList<CurrencyUnitEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CurrencyUnitEntity _item;
            _item = new CurrencyUnitEntity();
            final Integer _tmpId;
            // getInt would return 0 for NULL, so isNull is checked first to keep a missing id null
            // rather than 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpUnitParent;
            // getString already returns null for NULL, so the string columns need no check.
            _tmpUnitParent = _cursor.getString(_cursorIndexOfUnitParent);
            _item.setUnitParent(_tmpUnitParent);
            final String _tmpUnitChild;
            _tmpUnitChild = _cursor.getString(_cursorIndexOfUnitChild);
            _item.setUnitChild(_tmpUnitChild);
            final CountryEntity _tmpCountryEntity;
            // The nested country is built when at least one of its four columns is non-null. For
            // example, a row with only name set yields a CountryEntity whose iso3, iso and
            // currencyCode are null, while a row with all four NULL yields a null country.
            if (! (_cursor.isNull(_cursorIndexOfIso3) && _cursor.isNull(_cursorIndexOfIso) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCurrencyCode))) {
              _tmpCountryEntity = new CountryEntity();
              final String _tmpIso3;
              _tmpIso3 = _cursor.getString(_cursorIndexOfIso3);
              _tmpCountryEntity.setIso3(_tmpIso3);
              final String _tmpIso;
              _tmpIso = _cursor.getString(_cursorIndexOfIso);
              _tmpCountryEntity.setIso(_tmpIso);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpCountryEntity.setName(_tmpName);
              final String _tmpCurrencyCode;
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
              _tmpCountryEntity.setCurrencyCode(_tmpCurrencyCode);
            }  else  {
              _tmpCountryEntity = null;
            }
            _item.setCountryEntity(_tmpCountryEntity);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to RoomSQLiteQuery once this wrapper is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<CurrencyUnitEntity> getCurrencyAndUnitFromId(Integer id) {
    final String _sql = "SELECT * from CurrencyUnitEntity where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds SQL NULL; id = NULL is never true, so no row comes back and null is emitted.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    return new android.arch.lifecycle.ComputableLiveData<CurrencyUnitEntity>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected CurrencyUnitEntity compute() {
        // Same lazily created, weakly held observer as the list query; it watches only
        // CurrencyUnitEntity.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("CurrencyUnitEntity") {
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
          final int _cursorIndexOfUnitParent = _cursor.getColumnIndexOrThrow("unitParent");
          final int _cursorIndexOfUnitChild = _cursor.getColumnIndexOrThrow("unitChild");
          final int _cursorIndexOfIso3 = _cursor.getColumnIndexOrThrow("iso3");
          final int _cursorIndexOfIso = _cursor.getColumnIndexOrThrow("iso");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfCurrencyCode = _cursor.getColumnIndexOrThrow("currencyCode");
          final CurrencyUnitEntity _result;
          // Only the first row is read; if no row has this id, the result is null.
          if(_cursor.moveToFirst()) {
            final CurrencyUnitEntity _tmp;
            _tmp = new CurrencyUnitEntity();
            final Integer _tmpId;
            // Same NULL-to-null guard as the list mapping, since getInt would give 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _tmp.setId(_tmpId);
            final String _tmpUnitParent;
            _tmpUnitParent = _cursor.getString(_cursorIndexOfUnitParent);
            _tmp.setUnitParent(_tmpUnitParent);
            final String _tmpUnitChild;
            _tmpUnitChild = _cursor.getString(_cursorIndexOfUnitChild);
            _tmp.setUnitChild(_tmpUnitChild);
            final CountryEntity _tmpCountryEntity;
            // Same rule as the list: an all-NULL country block becomes a null country, and any
            // non-null column creates one.
            if (! (_cursor.isNull(_cursorIndexOfIso3) && _cursor.isNull(_cursorIndexOfIso) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCurrencyCode))) {
              _tmpCountryEntity = new CountryEntity();
              final String _tmpIso3;
              _tmpIso3 = _cursor.getString(_cursorIndexOfIso3);
              _tmpCountryEntity.setIso3(_tmpIso3);
              final String _tmpIso;
              _tmpIso = _cursor.getString(_cursorIndexOfIso);
              _tmpCountryEntity.setIso(_tmpIso);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpCountryEntity.setName(_tmpName);
              final String _tmpCurrencyCode;
              _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
              _tmpCountryEntity.setCurrencyCode(_tmpCurrencyCode);
            }  else  {
              _tmpCountryEntity = null;
            }
            _tmp.setCountryEntity(_tmpCountryEntity);
            _result = _tmp;
          } else {
            // No row with this id, so observers receive null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once the wrapper is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
