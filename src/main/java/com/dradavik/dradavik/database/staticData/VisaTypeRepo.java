/*
 * Wraps VisaTypeDao. The all-visa-types LiveData is built once in the constructor and shared by
 * every caller, deleteAll runs on the caller's thread, and insert hands the row to a background
 * AsyncTask.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.AsyncTask;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

public class VisaTypeRepo {

    private VisaTypeDao visaTypeDao;
    private LiveData<List<VisaTypeEntity>> allVisaTypes;

    public VisaTypeRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        visaTypeDao = db.visaTypeDao();
        allVisaTypes = visaTypeDao.getAllVisaTypes();
    }

    public void deleteAll() {
        visaTypeDao.deleteAll();
    }

    public LiveData<List<VisaTypeEntity>> getAllVisaTypes() {
        return allVisaTypes;
    }

    public VisaTypeDao getVisaTypeDao() {
        return visaTypeDao;
    }

    /**
     * Returns at once; the row is written later on a background thread.
     */
    public void insert(VisaTypeEntity visaType) {
        new insertAsyncTask(visaTypeDao).execute(visaType);
    }

    private static class insertAsyncTask extends AsyncTask<VisaTypeEntity, Void, Void> {

        private VisaTypeDao visaTypeDao;

        insertAsyncTask(VisaTypeDao visaTypeDao) {
            this.visaTypeDao = visaTypeDao;
        }

        @Override
        protected Void doInBackground(VisaTypeEntity... params) {
            visaTypeDao.insert(params[0]);
            return null;
        }
    }
}
