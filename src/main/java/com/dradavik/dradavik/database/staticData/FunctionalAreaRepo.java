package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

/**
 * Wraps FunctionalAreaDao. The all-areas LiveData is built once in the constructor, and every
 * caller gets that same instance.
 */
public class FunctionalAreaRepo {
    private FunctionalAreaDao functionalAreaDao;
    private LiveData<List<FunctionalAreaEntity>> allFunctionalAreas;

    public FunctionalAreaRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        functionalAreaDao = db.functionalAreaDao();
        allFunctionalAreas = functionalAreaDao.getAllFunctionalAreas();
    }

    public LiveData<List<FunctionalAreaEntity>> getAllFunctionalAreas() {
        return allFunctionalAreas;
    }

    public LiveData<FunctionalAreaEntity> getFunctionalAreaFromName(String name) {
        return functionalAreaDao.getFunctionalAreaFromName(name);
    }

    public FunctionalAreaDao getFunctionalAreaDao() {
        return functionalAreaDao;
    }

    /**
     * Deletes by id only. Its job roles go with it (ON DELETE CASCADE).
     */
    public void delete(FunctionalAreaEntity functionalAreaEntity) {
        functionalAreaDao.deleteById(functionalAreaEntity.getId());
    }

    public void deleteAll() {
        functionalAreaDao.deleteAll();
    }
}
