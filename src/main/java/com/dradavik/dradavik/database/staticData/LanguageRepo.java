/*
 * Gives callers access to languages through the shared database's language DAO. Lookups return
 * LiveData straight from the DAO, insert hands off to a background AsyncTask, and deleteAll runs
 * on the calling thread. The full name-sorted list is fetched once in the constructor, and the
 * same LiveData is returned on every call.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.AsyncTask;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

public class LanguageRepo {
    private LanguageDao languageDao;
    private LiveData<List<LanguageEntity>> allLanguages;

    public LanguageRepo(Context application) {
        DradavikDatabase db = DradavikDatabase.getDatabase(application);
        languageDao = db.languageDao();
        allLanguages = languageDao.getAllLanguages();
    }

    public void deleteAll()  {
        languageDao.deleteAll();
    }

    public void insert (LanguageEntity languageEntity) {
        new insertAsyncTask(languageDao).execute(languageEntity);
    }

    public LiveData<List<LanguageEntity>> getAllLanguages() {
        return allLanguages;
    }

    public LanguageDao getLanguageDao() {
        return languageDao;
    }

    public LiveData<LanguageEntity> getLanguageByName(String languageName) {
        return languageDao.getLanguageByName(languageName);
    }

    private static class insertAsyncTask extends AsyncTask<LanguageEntity, Void, Void> {

        private LanguageDao dao;

        insertAsyncTask(LanguageDao mAsyncTaskDao) {
            dao = mAsyncTaskDao;
        }

        @Override
        protected Void doInBackground(LanguageEntity... languageEntities) {
            // Only the first entity passed to execute is written.
            dao.insert(languageEntities[0]);
            return null;
        }
    }
}
