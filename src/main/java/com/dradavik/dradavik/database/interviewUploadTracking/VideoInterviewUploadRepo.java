/*
 * Wraps VideoInterviewUploadDao for the upload-tracking rows of video interviews. Reads, deletes
 * and status updates run on the calling thread, and Room by default rejects them on the main
 * thread. upsert instead hands the insert to an AsyncTask and returns at once. The two status
 * checks combine the recorded-but-not-uploaded and recorded-and-uploaded queries to tell whether a
 * round still has answers waiting to upload.
 */
package com.dradavik.dradavik.database.interviewUploadTracking;

import android.content.Context;
import android.os.AsyncTask;

import com.dradavik.dradavik.database.DradavikDatabase;

import java.util.List;

public class VideoInterviewUploadRepo {

    private VideoInterviewUploadDao dao;

    public VideoInterviewUploadRepo(Context context) {
        DradavikDatabase db = DradavikDatabase.getDatabase(context);
        dao = db.videoInterviewUploadDao();
    }

    public void deleteAll() {
        dao.deleteAll();
    }
    public void deleteBy(String jobApplicationId, String roundId) {
        dao.deleteBy(jobApplicationId, roundId);
    }
    public List<VideoInterviewUploadEntity> getAllVideoInterviewUploads() {
        return dao.getAllVideoInterviewUploads();
    }
    public VideoInterviewUploadEntity getVideoInterviewFor(String jobApplicationId,
                                                           String roundId, String questionId) {
        return dao.getVideoInterviewFor(jobApplicationId, roundId, questionId);
    }
    public List<VideoInterviewUploadEntity> getVideoInterviewsFor(String jobApplicationId, String roundId) {
        return dao.getVideoInterviewsFor(jobApplicationId, roundId);
    }
    /**
     * True when at least one question of the round is not yet recorded (the interview was left
     * before its last answer). A round with no rows gives false.
     */
    public Boolean isIncompleteVideoInterview(String jobApplicationId, String roundId) {
        Boolean isUploadIncomplete = false;
        // Passing false selects recorded rows not yet uploaded. For example, three recorded
        // answers with two uploaded leave one row, so the result is true.
        List<VideoInterviewUploadEntity> list = dao.getIncompleteVideoInterviewsFor(jobApplicationId, roundId, false);
        if (list.size() > 0) {
            isUploadIncomplete = true;
        }
        return isUploadIncomplete;
    }
    /**
     * True only when every question of the round is recorded, and there is at least one: its
     * answers are being uploaded or wait for the final call. A round with no rows gives false.
     */
    public Boolean isVideoInterviewInProgress(String jobApplicationId, String roundId) {
        Boolean isUploadIncomplete = false;
        Boolean isUploadInProgress = false;
        // Both queries run every time; the progress list only counts when the pending list is
        // empty.
        List<VideoInterviewUploadEntity> incompleteList = dao.getIncompleteVideoInterviewsFor(jobApplicationId, roundId, false);
        List<VideoInterviewUploadEntity> progressList = dao.getInProgressVideoInterviewsFor(jobApplicationId, roundId, true);
        if (incompleteList.size() > 0) {
            isUploadIncomplete = true;
        }
        // Example: two recorded answers that are both uploaded give lists of 0 and 2, so the
        // result is true; if one is still pending, the lists are 1 and 1, so the result is false.
        // Unrecorded rows match neither query.
        if (!isUploadIncomplete && progressList.size() > 0) {
            isUploadInProgress = true;
        }
        return isUploadInProgress;
    }
    public void updateUploadStatusOf(String jobApplicationId, String roundId, String questionId, Boolean isVideoUploaded, String compressedFileName, String oneWayMediaPath){
        // A successful upload goes to the overload that also writes isVideoUploadingFailed =
        // false, matching the entity setter; a failed one keeps the stored failure flag. A null
        // isVideoUploaded throws on unboxing.
        if (isVideoUploaded) {
            dao.updateUploadStatusOf(jobApplicationId, roundId, questionId, isVideoUploaded, false, compressedFileName, oneWayMediaPath);
        } else {
            dao.updateUploadStatusOf(jobApplicationId, roundId, questionId, isVideoUploaded, compressedFileName, oneWayMediaPath);
        }
    }
    public void updateVideoUploadingStatus(String jobApplicationId, String roundId, String questionId, Boolean isVideoUploaded, Boolean isVideoUploadingFailed) {
        dao.updateVideoUploadingStatus(jobApplicationId, roundId, questionId, isVideoUploaded, isVideoUploadingFailed);
    }
    /**
     * Returns before the row is written, so a read made right after may not see it.
     * AsyncTask.execute runs tasks one at a time, which keeps upserts in call order.
     */
    public void upsert(VideoInterviewUploadEntity videoInterviewUpload) {
        new upsertAsyncTask(dao).execute(videoInterviewUpload);
    }

    private static class upsertAsyncTask extends AsyncTask<VideoInterviewUploadEntity, Void, Void> {

        private VideoInterviewUploadDao dao;

        upsertAsyncTask(VideoInterviewUploadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(final VideoInterviewUploadEntity... params) {
            // Only the first entity is inserted; any extra arguments are ignored.
            dao.insert(params[0]);
            return null;
        }
    }
}
