/*
 * Declares the institute table operations: bulk insert, delete by id or wholesale, and an
 * observable list.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface InstituteDao {

    void insertAll(InstituteEntity... institutes);

    void deleteById(Integer id);

    void deleteAll();

    LiveData<List<InstituteEntity>> getAllInstitutes();
}
