package com.dradavik.dradavik.database.staticData;

import android.content.Context;

import com.dradavik.dradavik.database.DradavikDatabase;

/**
 * Wraps JobGroupDao. Job groups are only written and deleted by the static-data sync; nothing
 * lists them.
 */
public class JobGroupRepo {
    private JobGroupDao jobGroupDao;

    public JobGroupRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        jobGroupDao = db.jobGroupDao();
    }

    public JobGroupDao getJobGroupDao() {
        return jobGroupDao;
    }

    /**
     * Deletes by id only. Its job roles go with it (ON DELETE CASCADE).
     */
    public void delete(JobGroupEntity jobGroupEntity) {
        jobGroupDao.deleteById(jobGroupEntity.getId());
    }

    public void deleteAll() {
        jobGroupDao.deleteAll();
    }
}
