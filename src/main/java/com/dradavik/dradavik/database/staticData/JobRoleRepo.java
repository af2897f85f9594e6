/*
 * Wraps the job-role DAO taken from the shared database. Reads pass straight through as LiveData,
 * inserts run on a background AsyncTask, and deletes run synchronously on whatever thread calls
 * them. The all-roles LiveData is created once in the constructor, so every caller of
 * getAllJobRoles shares the same instance.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.AsyncTask;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

public class JobRoleRepo {
    private JobRoleDao jobRoleDao;
    private LiveData<List<JobRoleEntity>> allJobRoles;

    public JobRoleRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        jobRoleDao = db.jobRoleDao();
        allJobRoles = jobRoleDao.getAllJobRoles();
    }

    public void deleteAll()  {
        jobRoleDao.deleteAll();
    }

    public void delete(JobRoleEntity roleEntity) {
        // Deletes by id only, so an entity whose id is null matches no row.
        jobRoleDao.deleteById(roleEntity.getId());
    }

    public void insert (JobRoleEntity jobRoleEntity) {
        new insertAsyncTask(jobRoleDao).execute(jobRoleEntity);
    }

    public LiveData<List<JobRoleEntity>> getAllJobRoles() {
        return allJobRoles;
    }

    public JobRoleDao getJobRoleDao() {
        return jobRoleDao;
    }

    public LiveData<JobRoleEntity> getJobRolesFromId(int roleId) {
        return jobRoleDao.getJobRolesFromId(roleId);
    }

    public LiveData<List<JobRoleEntity>> getJobRolesForFunctionalArea(int functionalAreaId) {
        return jobRoleDao.getJobRolesForFunctionalArea(functionalAreaId);
    }

    /**
     * Static, so the task holds only the DAO and not the enclosing repository.
     */
    private static class insertAsyncTask extends AsyncTask<JobRoleEntity, Void, Void> {
        private JobRoleDao dao;

        insertAsyncTask(JobRoleDao mAsyncTaskDao) {
            dao = mAsyncTaskDao;
        }

        @Override
        protected Void doInBackground(JobRoleEntity... jobRoleEntities) {
            // Only the first entity passed to execute is inserted.
            dao.insert(jobRoleEntities[0]);
            return null;
        }
    }
}
