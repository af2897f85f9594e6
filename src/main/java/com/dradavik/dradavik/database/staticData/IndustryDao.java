package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface IndustryDao {

    void insertAll(IndustryEntity... industries);

    void deleteById(Integer id);

    void deleteAll();

    LiveData<List<IndustryEntity>> getAllIndustries();

    /**
     * The name is matched with SQL LIKE, so ASCII case is ignored. No match emits null.
     */
    LiveData<IndustryEntity> getIndustryFromName(String name);
}
