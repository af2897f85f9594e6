/*
 * Declares job role table operations: single and bulk inserts, delete by id or all, and LiveData
 * reads of one role by id or of lists by functional area, job group or all.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface JobRoleDao {

    void insert(JobRoleEntity jobRoleEntity);

    void insertAll(JobRoleEntity... jobRoleEntity);

    void deleteById(Integer id);

    void deleteAll();

    /**
     * No row with this id emits null.
     */
    LiveData<JobRoleEntity> getJobRolesFromId(int rolesId);

    LiveData<List<JobRoleEntity>> getJobRolesForFunctionalArea(int functionalAreaId);

    LiveData<List<JobRoleEntity>> getJobRolesForJobGroup(int jobGroupId);

    LiveData<List<JobRoleEntity>> getAllJobRoles();
}
