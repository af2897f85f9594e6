package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

/**
 * Wraps IndustryDao. The all-industries LiveData is built once in the constructor, and every
 * caller gets that same instance.
 */
public class IndustryRepo {
    private IndustryDao industryDao;
    private LiveData<List<IndustryEntity>> allIndustries;

    public IndustryRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        industryDao = db.industryDao();
        allIndustries = industryDao.getAllIndustries();
    }

    public LiveData<List<IndustryEntity>> getAllIndustries() {
        return allIndustries;
    }

    public LiveData<IndustryEntity> getIndustryFromName(String name) {
        return industryDao.getIndustryFromName(name);
    }

    public IndustryDao getIndustryDao() {
        return industryDao;
    }

    /**
     * Deletes by id only; the other fields of the passed industry are ignored.
     */
    public void delete(IndustryEntity industryEntity) {
        industryDao.deleteById(industryEntity.getId());
    }

    public void deleteAll() {
        industryDao.deleteAll();
    }
}
