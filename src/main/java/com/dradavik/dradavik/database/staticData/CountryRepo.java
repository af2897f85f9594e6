/*
 * Wraps CountryDao for callers and gets the DAO from DradavikDatabase.getDatabase. The full
 * country list is queried once at construction and then shared. Each name lookup returns a fresh
 * LiveData, single inserts are pushed onto an AsyncTask, and deleteAll runs synchronously on the
 * caller's thread.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.AsyncTask;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

public class CountryRepo {

    private LiveData<List<CountryEntity>> allCountries;
    private CountryDao countryDao;

    public CountryRepo(Context application) {
        countryDao = DradavikDatabase.getDatabase(application).countryDao();
        // Built once, so every caller of getAllCountries observes this same LiveData instance.
        allCountries = countryDao.getAllCountries();
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public LiveData<CountryEntity> getCountryFromName(String countryName) {
        return countryDao.getAllCountries(countryName);
    }

    public LiveData<List<CountryEntity>> getAllCountries() {
        return allCountries;
    }

    public void insert(CountryEntity category) {
        // Returns at once; the write happens on a background thread and nothing signals when it
        // completes.
        new CountryRepo.insertAsyncTask(countryDao).execute(category);
    }

    /**
     * Static, so the task keeps a reference only to the DAO and none to the repo.
     */
    private static class insertAsyncTask extends AsyncTask<CountryEntity, Void, Void> {

        private CountryDao countryDao;

        insertAsyncTask(CountryDao dao) {
            countryDao = dao;
        }

        @Override
        protected Void doInBackground(final CountryEntity... params) {
            // Only the first argument is written, and insert passes exactly one.
            countryDao.insert(params[0]);
            return null;
        }
    }

    public void deleteAll() {
        countryDao.deleteAll();
    }
}
