/*
 * Declares the Room queries for CurrencyUnitEntity: an unordered full list, a lookup by id that
 * returns one row or null, replacing inserts and a full wipe.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface CurrencyUnitDao {
    @Query("SELECT * from CurrencyUnitEntity")
    LiveData<List<CurrencyUnitEntity>> getAllCurrencies();

    /**
     * A null id binds SQL NULL; id = NULL is never true, so the LiveData emits null.
     */
    @Query("SELECT * from CurrencyUnitEntity where id = :id")
    LiveData<CurrencyUnitEntity> getCurrencyAndUnitFromId(Integer id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CurrencyUnitEntity currencyUnitEntity);

    @Query("DELETE FROM CurrencyUnitEntity")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(CurrencyUnitEntity... countryEntities);
}
