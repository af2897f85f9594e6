/*
 * Wraps CurrencyUnitDao and gets the DAO from DradavikDatabase.getDatabase. The full currency-unit
 * list is queried once at construction and shared by all callers. Each id lookup returns a fresh
 * LiveData, inserts run on an AsyncTask, and deleteAll runs synchronously on the caller's thread.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.AsyncTask;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

public class CurrencyUnitRepo {

    private LiveData<List<CurrencyUnitEntity>> allCountries;
    private CurrencyUnitDao dao;

    public CurrencyUnitRepo(Context application) {
        dao = DradavikDatabase.getDatabase(application).currencyUnitDao();
        // Created once, so getAllCountries hands every caller this same LiveData.
        allCountries = dao.getAllCurrencies();
    }

    public CurrencyUnitDao getDao() {
        return dao;
    }

    public LiveData<CurrencyUnitEntity> getCurrencyAndUnitFromId(Integer id) {
        return dao.getCurrencyAndUnitFromId(id);
    }

    public LiveData<List<CurrencyUnitEntity>> getAllCountries() {
        return allCountries;
    }

    public void insert(CurrencyUnitEntity category) {
        // Returns at once; the write runs on a background thread and nothing signals when it
        // completes.
        new CurrencyUnitRepo.insertAsyncTask(dao).execute(category);
    }

    /**
     * Static, so the task holds only the DAO and no reference to the repo.
     */
    private static class insertAsyncTask extends AsyncTask<CurrencyUnitEntity, Void, Void> {

        private CurrencyUnitDao dao;

        insertAsyncTask(CurrencyUnitDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(final CurrencyUnitEntity... params) {
            // Writes only the first argument, and insert passes exactly one.
            dao.insert(params[0]);
            return null;
        }
    }

    public void deleteAll() {
        dao.deleteAll();
    }
}
