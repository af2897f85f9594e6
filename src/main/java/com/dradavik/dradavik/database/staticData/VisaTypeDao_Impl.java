package com.dradavik.dradavik.database.staticData;

import android.arch.b.a.f;
import android.arch.b.b.b_2;
import android.arch.b.b.c_2;
import android.arch.b.b.e_2;
import android.arch.b.b.h;
import android.arch.b.b.i;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VisaTypeDao_Impl implements VisaTypeDao {
  private final e_2 __db;

  private final b_2 __insertionAdapterOfVisaTypeEntity;

  private final i __preparedStmtOfDeleteAll;

  public VisaTypeDao_Impl(e_2 __db) {
    this.__db = __db;
    // INSERT OR REPLACE overwrites a row with a conflicting key rather than failing, so inserting
    // the same visa types again does not duplicate them.
    this.__insertionAdapterOfVisaTypeEntity = new b_2<VisaTypeEntity>(__db) {
      @Override
      public String a() {
        return "INSERT OR REPLACE INTO `VisaTypeEntity`(`id`,`value`) VALUES (?,?)";
      }

      @Override
      public void a(f stmt, VisaTypeEntity value) {
        if (value.getId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getId());
        }
        if (value.getValue() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new i(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM VisaTypeEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(VisaTypeEntity visaType) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisaTypeEntity.a(visaType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(VisaTypeEntity... visaTypes) {
    // The whole batch shares one transaction: if any insert throws, none of them is committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisaTypeEntity.a(visaTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final f _stmt = __preparedStmtOfDeleteAll.c();
    __db.beginTransaction();
    try {
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.a(_stmt);
    }
  }

  @Override
  public LiveData<List<VisaTypeEntity>> getAllVisaTypes() {
    // Ordered by value ascending. A new LiveData is built on each call, while VisaTypeRepo keeps a
    // single one.
    final String _sql = "SELECT * from VisaTypeEntity ORDER BY value ASC";
    final h _statement = h.a(_sql, 0);
    return new android.arch.lifecycle.b_2<List<VisaTypeEntity>>() {
      private c_2.b_2 _observer;

      @Override
      protected List<VisaTypeEntity> c() {
        // The observer is created only once, so a recomputation does not hand another one to the
        // invalidation tracker.
        if (_observer == null) {
          _observer = new c_2.b_2("VisaTypeEntity") {
            @Override
            public void a(Set<String> tables) {
              b();
            }
          };
          __db.getInvalidationTracker().b(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final List<VisaTypeEntity> _result = new ArrayList<VisaTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisaTypeEntity _item;
            _item = new VisaTypeEntity();
            // id is read with getString and without a NULL check, unlike the Integer ids in
            // StreamDao_Impl.
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception while reading rows does not leave the cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.b();
      }
    }.a();
  }
}
