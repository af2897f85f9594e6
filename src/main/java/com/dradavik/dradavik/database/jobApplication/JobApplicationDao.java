/*
 * Room DAO for job_application_table, with one insert, a full delete and four LiveData queries
 * that split rows by their current stage title column.
 */
package com.dradavik.dradavik.database.jobApplication;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface JobApplicationDao {

    // rows whose primary key already exists are ignored
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(JobApplicationEntity jobApplication);

    @Query("DELETE FROM job_application_table")
    void deleteAll();

    /**
     * Sorts by the created_date text, newest string first, so the order follows time only if the
     * stored strings sort that way.
     */
    @Query("SELECT * from job_application_table ORDER BY created_date DESC")
    LiveData<List<JobApplicationEntity>> getAllJobApplications();

    /**
     * A NULL currentStageTitle never satisfies != in SQL, so such rows appear in none of the three
     * stage lists.
     */
    @Query("SELECT * from job_application_table WHERE currentStageTitle != :selectedStageTitle AND currentStageTitle != :rejectedStageTitle")
    LiveData<List<JobApplicationEntity>> getInProcessJobApplications(String selectedStageTitle, String rejectedStageTitle);

    /**
     * This is an exact text match, and the caller supplies the title to compare against.
     */
    @Query("SELECT * from job_application_table WHERE currentStageTitle == :selectedStageTitle")
    LiveData<List<JobApplicationEntity>> getSelectedJobApplications(String selectedStageTitle);

    @Query("SELECT * from job_application_table WHERE currentStageTitle == :rejectedStageTitle")
    LiveData<List<JobApplicationEntity>> getRejectedJobApplications(String rejectedStageTitle);
}
