/*
 * Declares the Room queries over VideoInterviewUploadEntity, which holds one row per interview
 * question keyed by job application, round and question. Room generates the implementation. Every
 * read except getAllVideoInterviewUploads returns only rows with isVideoRecorded = 1. Boolean
 * parameters are bound as 1 or 0 against the INTEGER flag columns.
 */
package com.dradavik.dradavik.database.interviewUploadTracking;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface VideoInterviewUploadDao {

    /**
     * REPLACE deletes any row with the same (jobApplicationId, roundId, questionId) and inserts
     * this one, so fields left null in the new object overwrite the stored values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(VideoInterviewUploadEntity entity);

    @Query("DELETE FROM VideoInterviewUploadEntity")
    void deleteAll();

    /**
     * Removes every question row of one round for one application.
     */
    @Query("DELETE FROM VideoInterviewUploadEntity WHERE jobApplicationId = :jobApplicationId AND roundId = :roundId")
    void deleteBy(String jobApplicationId, String roundId);

    @Query("SELECT * FROM VideoInterviewUploadEntity")
    List<VideoInterviewUploadEntity> getAllVideoInterviewUploads();

    /**
     * Returns null when the question has no recorded row.
     */
    @Query("SELECT * FROM VideoInterviewUploadEntity WHERE jobApplicationId = :jobApplicationId AND roundId = :roundId AND questionId = :questionId AND isVideoRecorded = 1")
    VideoInterviewUploadEntity getVideoInterviewFor(String jobApplicationId, String roundId, String questionId);

    /**
     * SQLite sorts NULL first in ascending order, so rows with no answerOrderId come before order
     * 1.
     */
    @Query("SELECT * FROM VideoInterviewUploadEntity WHERE jobApplicationId = :jobApplicationId AND roundId = :roundId AND isVideoRecorded = 1 ORDER BY answerOrderId ASC")
    List<VideoInterviewUploadEntity> getVideoInterviewsFor(String jobApplicationId, String roundId);

    @Query("SELECT * FROM VideoInterviewUploadEntity WHERE jobApplicationId = :jobApplicationId AND roundId = :roundId AND isVideoUploaded = :isVideoUploaded AND isVideoRecorded = 1 ORDER BY answerOrderId ASC")
    List<VideoInterviewUploadEntity> getIncompleteVideoInterviewsFor(String jobApplicationId, String roundId, Boolean isVideoUploaded);

    /**
     * Same SQL as getIncompleteVideoInterviewsFor; the repository passes false for isVideoUploaded
     * there and true here.
     */
    @Query("SELECT * FROM VideoInterviewUploadEntity WHERE jobApplicationId = :jobApplicationId AND roundId = :roundId AND isVideoUploaded = :isVideoUploaded AND isVideoRecorded = 1 ORDER BY answerOrderId ASC")
    List<VideoInterviewUploadEntity> getInProgressVideoInterviewsFor(String jobApplicationId, String roundId, Boolean isVideoUploaded);

    /**
     * Also writes the failure flag. An UPDATE that matches no row changes nothing and inserts
     * nothing.
     */
    @Query("UPDATE VideoInterviewUploadEntity SET isVideoUploaded = :isVideoUploaded, isVideoUploadingFailed = :isVideoUploadingFailed, compressedFileName = :compressedFileName, compressedFilePath = :compressedFilePath  WHERE jobApplicationId = :jobApplicationId AND roundId = :roundId AND questionId = :questionId")
    public void updateUploadStatusOf(String jobApplicationId, String roundId, String questionId, Boolean isVideoUploaded, Boolean isVideoUploadingFailed, String compressedFileName, String compressedFilePath);

    /**
     * This overload leaves isVideoUploadingFailed as it is stored.
     */
    @Query("UPDATE VideoInterviewUploadEntity SET isVideoUploaded = :isVideoUploaded, compressedFileName = :compressedFileName, compressedFilePath = :compressedFilePath  WHERE jobApplicationId = :jobApplicationId AND roundId = :roundId AND questionId = :questionId")
    public void updateUploadStatusOf(String jobApplicationId, String roundId, String questionId, Boolean isVideoUploaded, String compressedFileName, String compressedFilePath);

    @Query("UPDATE VideoInterviewUploadEntity SET isVideoUploaded = :isVideoUploaded, isVideoUploadingFailed = :isVideoUploadingFailed  WHERE jobApplicationId = :jobApplicationId AND roundId = :roundId AND questionId = :questionId")
    public void updateVideoUploadingStatus(String jobApplicationId, String roundId, String questionId, Boolean isVideoUploaded, Boolean isVideoUploadingFailed);
}
