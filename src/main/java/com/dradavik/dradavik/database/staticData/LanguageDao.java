/*
 * Declares the language table operations: inserts, a lookup by name, a name-sorted listing as
 * LiveData, and clearing the table.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface LanguageDao {
    void insert(LanguageEntity language);

    void insertAll(LanguageEntity... language);

    LiveData<LanguageEntity> getLanguageByName(String name);

    LiveData<List<LanguageEntity>> getAllLanguages();

    void deleteAll();
}
