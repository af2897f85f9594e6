/*
 * Declares skill access: LiveData reads of all skills or of one skill by name, single and bulk
 * inserts, delete by id and delete all.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface SkillDao {
    public LiveData<List<SkillEntity>> getAllSkills() ;

    public LiveData<SkillEntity> getSkillFromName(final String name);

    void insert(SkillEntity skill);

    void deleteById(Integer id);

    void insertAll(SkillEntity... skill);

    void deleteAll();
}
