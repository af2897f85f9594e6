package com.dradavik.dradavik.database.staticData;

public interface JobGroupDao {

    void insertAll(JobGroupEntity... jobGroups);

    /**
     * Removing a job group also removes its job roles (ON DELETE CASCADE).
     */
    void deleteById(Integer id);

    void deleteAll();
}
