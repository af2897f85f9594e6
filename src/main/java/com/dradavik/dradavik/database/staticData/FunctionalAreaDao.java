package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface FunctionalAreaDao {

    void insertAll(FunctionalAreaEntity... functionalAreas);

    void deleteById(Integer id);

    void deleteAll();

    LiveData<List<FunctionalAreaEntity>> getAllFunctionalAreas();

    /**
     * The name is matched with SQL LIKE, so ASCII case is ignored. No match emits null.
     */
    LiveData<FunctionalAreaEntity> getFunctionalAreaFromName(String name);
}
