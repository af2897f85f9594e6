package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface DegreeDao {
    /**
     * `order` is backquoted because ORDER is an SQL keyword. The list is empty when no degree has
     * this academicTypeId.
     */
    @Query("SELECT * from DegreeEntity WHERE academicTypeId = :id ORDER BY `order`")
    LiveData<List<DegreeEntity>> getDegreesForQualification(int id);

    @Query("SELECT * from DegreeEntity")
    LiveData<List<DegreeEntity>> getAllDegrees();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DegreeEntity person);

    /**
     * This removes every degree whose academicTypeId equals id, not one degree by its own key. A
     * null id matches nothing.
     */
    @Query("DELETE FROM DegreeEntity WHERE academicTypeId = :id")
    void deleteById(Integer id);

    @Query("DELETE FROM DegreeEntity")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(DegreeEntity... countryEntities);
}
