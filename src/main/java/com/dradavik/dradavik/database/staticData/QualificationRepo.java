/*
 * Gives callers access to qualification data through the DAO taken from
 * DradavikDatabase.getDatabase. The list LiveData is created once in the constructor and the same
 * instance is returned on every call, while each lookup by id builds a new LiveData. insert hands
 * its work to a background AsyncTask, but the delete methods call the DAO directly on the calling
 * thread.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.AsyncTask;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

public class QualificationRepo {
    private LiveData<List<QualificationEntity>> allQualifications;
    private QualificationDao qualificationDao;

    public QualificationRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        qualificationDao = db.qualificationDao();
        allQualifications = qualificationDao.getAllQualifications();
    }

    public LiveData<List<QualificationEntity>> getAllQualifications() {
        return allQualifications;
    }

    public LiveData<QualificationEntity> getQualificationFromId(int id) {
        return qualificationDao.getQualificationFromID(id);
    }

    public QualificationDao getQualificationDao() {
        return qualificationDao;
    }

    public void deleteAll() {
        qualificationDao.deleteAll();
    }

    /**
     * Deletes by the entity's id alone: a null entity throws NullPointerException, and a null id
     * removes nothing.
     */
    public void delete(QualificationEntity qualificationEntity) {
        qualificationDao.deleteById(qualificationEntity.getId());
    }

    public void insert(QualificationEntity qualificationEntity) {
        new insertAsyncTask(qualificationDao).execute(qualificationEntity);
    }

    private static class insertAsyncTask extends AsyncTask<QualificationEntity, Void, Void> {

        private QualificationDao dao;

        insertAsyncTask(QualificationDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(final QualificationEntity... params) {
            // Only the first argument is inserted, which matches the single entity that insert
            // passes.
            dao.insert(params[0]);
            return null;
        }
    }
}
