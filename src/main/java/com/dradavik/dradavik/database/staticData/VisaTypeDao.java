/*
 * Declares the visa type table operations: single and batch insert, clearing every row, and an
 * observable list of every visa type.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface VisaTypeDao {

    void insert(VisaTypeEntity visaType);

    void insertAll(VisaTypeEntity... visaTypes);

    void deleteAll();

    LiveData<List<VisaTypeEntity>> getAllVisaTypes();
}
