package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

/**
 * Wraps DegreeDao. Each getAllDegreesForQualification call returns a new LiveData.
 */
public class DegreeRepo {
    private DegreeDao degreeDao;

    public DegreeRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        degreeDao = db.degreeDao();
    }

    public LiveData<List<DegreeEntity>> getAllDegreesForQualification(int qualificationId) {
        return degreeDao.getDegreesForQualification(qualificationId);
    }

    public DegreeDao getDegreeDao() {
        return degreeDao;
    }

    /**
     * Deletes by id only; the other fields of the passed degree are ignored.
     */
    public void delete(DegreeEntity degreeEntity) {
        degreeDao.deleteById(degreeEntity.getId());
    }

    public void deleteAll() {
        degreeDao.deleteAll();
    }
}
