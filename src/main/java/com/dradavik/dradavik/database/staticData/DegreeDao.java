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
     * The list is empty when no degree has this qualificationId.
     */
    @Query("SELECT * from DegreeEntity WHERE qualificationId = :id ORDER BY name ASC")
    LiveData<List<DegreeEntity>> getDegreesForQualification(int id);

    @Query("SELECT * from DegreeEntity")
    LiveData<List<DegreeEntity>> getAllDegrees();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DegreeEntity person);

    /**
     * Removes the one degree with this id (and its streams). A null id matches nothing.
     */
    @Query("DELETE FROM DegreeEntity WHERE id = :id")
    void deleteById(Integer id);

    @Query("DELETE FROM DegreeEntity")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(DegreeEntity... countryEntities);
}
