/*
 * Declares the Room queries for the CountryEntity table: a list of all countries sorted by name, a
 * single-row lookup by name, replacing inserts and a full wipe.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface CountryDao {
    @Query("SELECT * from CountryEntity ORDER BY name ASC")
    LiveData<List<CountryEntity>> getAllCountries();

    //to get a particular country by its name
    @Query("SELECT * from CountryEntity where name like :country")
    LiveData<CountryEntity> getAllCountries(String country);

    /**
     * REPLACE means a new row that clashes on a key or unique constraint takes the place of the
     * old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CountryEntity person);

    @Query("DELETE FROM CountryEntity")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(CountryEntity... countryEntities);
}
