/*
 * Declares the qualification table operations: single and bulk inserts, deletion by id or of every
 * row, and LiveData reads of one qualification or all of them.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface QualificationDao {
    void insert(QualificationEntity qualification);

    void insertAll(QualificationEntity... qualification);

    void deleteById(Integer id);

    LiveData<QualificationEntity> getQualificationFromID(int id);

    LiveData<List<QualificationEntity>> getAllQualifications();

    void deleteAll();
}
