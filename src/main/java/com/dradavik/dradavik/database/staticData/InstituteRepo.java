package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

/**
 * Wraps InstituteDao. The all-institutes LiveData is built once in the constructor, and every
 * caller gets that same instance.
 */
public class InstituteRepo {
    private InstituteDao instituteDao;
    private LiveData<List<InstituteEntity>> allInstitutes;

    public InstituteRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        instituteDao = db.instituteDao();
        allInstitutes = instituteDao.getAllInstitutes();
    }

    public LiveData<List<InstituteEntity>> getAllInstitutes() {
        return allInstitutes;
    }

    public InstituteDao getInstituteDao() {
        return instituteDao;
    }

    /**
     * Deletes by id only; the other fields of the passed institute are ignored.
     */
    public void delete(InstituteEntity instituteEntity) {
        instituteDao.deleteById(instituteEntity.getId());
    }

    public void deleteAll() {
        instituteDao.deleteAll();
    }
}
