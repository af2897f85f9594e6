/*
 * Gives callers access to skill data through the DAO taken from DradavikDatabase.getDatabase. The
 * all-skills LiveData is created once in the constructor and shared by every caller, while each
 * name lookup builds a new LiveData. insert runs on a background AsyncTask, but the delete methods
 * call the DAO directly on the calling thread.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.AsyncTask;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

public class SkillRepo {
    private LiveData<List<SkillEntity>> allSkills;
    private SkillDao skillDao;

    public SkillRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        skillDao = db.skillDao();
        allSkills = skillDao.getAllSkills();
    }

    public LiveData<List<SkillEntity>> getAllSkills() {
        return allSkills;
    }

    public LiveData<SkillEntity> getSkillFromName(String name) {
        return skillDao.getSkillFromName(name);
    }

    public SkillDao getSkillDao() {
        return skillDao;
    }

    public void deleteAll() {
        skillDao.deleteAll();
    }

    /**
     * Deletes by id alone; a null skill throws NullPointerException, and a null id removes
     * nothing.
     */
    public void delete(SkillEntity skillEntity) {
        skillDao.deleteById(skillEntity.getId());
    }

    public void insert(SkillEntity skill) {
        new insertAsyncTask(skillDao).execute(skill);
    }

    private static class insertAsyncTask extends AsyncTask<SkillEntity, Void, Void> {

        private SkillDao dao;

        insertAsyncTask(SkillDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(final SkillEntity... params) {
            // Only params[0] is inserted, which matches the single skill that insert passes.
            dao.insert(params[0]);
            return null;
        }
    }
}
