/*
 * A WorkManager worker that uploads one compressed answer video to S3 through AWSUploadManager and
 * holds its thread until the transfer ends. The transfer listener's callbacks run apart from the
 * worker thread and flip three volatile flags, which a 100 ms polling loop in doWork watches. A
 * completed transfer publishes 100 percent, marks the record uploaded and asks WorkerHelper to
 * send the interview once every video is in. A failed transfer marks the record failed, shows
 * "Retrying..." and returns failure.
 */
package com.dradavik.dradavik.workmanager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.dradavik.dradavik.network.aws.AWSUploadManager;

public class FileUploader extends Worker {
    private static final String TAG = FileUploader.class.getSimpleName() + "Worker";
    /**
     * isUploaded starts true and only markUploadingFailed clears it; all three flags are reset at
     * the start of each doWork and written by the listener callbacks.
     */
    private volatile boolean isUploaded = true;
    private volatile boolean isApiRunning = true;
    private volatile boolean isFailed = false;

    public FileUploader(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Setting all three together ends the polling loop and steers doWork into its failed branch.
     */
    private void markUploadingFailed() {
        isUploaded = false;
        isApiRunning = false;
        isFailed = true;
    }

    /**
     * The database update and the progress post run on AsyncTask's executor, off the calling
     * thread. A failed status wins over a completed one, and when neither is set only the database
     * is written.
     */
    private void updateVideoUploadingStatus(String jobApplicationUuid, String roundUuid,
                                            String questionId, Boolean isUploadingCompleted,
                                            Boolean isFailed, String sourceFilePath, String fileName) {
        AsyncTask.execute(() -> {

            // Update in DB
            WorkerHelper.getInstance().getVideoInterviewUploadRepo().updateVideoUploadingStatus(
                    jobApplicationUuid, roundUuid, questionId, isUploadingCompleted, isFailed);

            // Notify Progress
            Data progressData;
            if (isFailed) {
                progressData = WorkerHelper.createProgressData("Retrying...",
                        TransferState.FAILED.ordinal(), 0, sourceFilePath, fileName);

            } else if (isUploadingCompleted) {
                progressData = WorkerHelper.createProgressData("Uploaded",
                        TransferState.COMPLETED.ordinal(), 100, sourceFilePath, fileName);
            } else {
                // This return leaves only the lambda, so the progress post is skipped.
                return;
            }
            WorkerHelper.getInstance().setProgressForKey(questionId, progressData);

        });

    }

    @NonNull
    @Override
    public Result doWork() {
        // Get input data
        String questionId = getInputData().getString("question_key");
        String jobApplicationUuid = getInputData().getString("job_application_uuid");
        String roundUuid = getInputData().getString("round_uuid");
        String sourceFilePath = getInputData().getString("file_path_key");
        String fileName = getInputData().getString("file_name_key");
        String oneWayMediaPath = getInputData().getString("one_way_media_path");


        // Notify Progress
        Data progressData = WorkerHelper.createProgressData("Uploading...",
                TransferState.IN_PROGRESS.ordinal(), 0, sourceFilePath, fileName);
        WorkerHelper.getInstance().setProgressForKey(questionId, progressData);

        try {
            // The flags are reset before the upload is started, so no callback can have written
            // them yet.
            isUploaded = true;
            isApiRunning = true;
            isFailed = false;

            Log.i(TAG, "doWork: ------");

            // Upload the video to S3 and update the database
            TransferListener transferListener = new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    Log.i(TAG, "onStateChanged: " + state + " -- questionId: " + questionId);
                    if (state == TransferState.COMPLETED) {

                        // Notify Progress
                        updateVideoUploadingStatus(jobApplicationUuid, roundUuid, questionId,
                                true, false,
                                sourceFilePath, fileName);

                        // Send Interview Notification, queued ahead of the DB save: the save's
                        // all-uploaded check may send the interview, whose "Uploaded" must come last
                        WorkerHelper.getInstance().sendVideoInterviewNotification(jobApplicationUuid, roundUuid, "Uploading...", false);

                        // Update in DB
                        AsyncTask.execute(() -> saveUploadedStatus(jobApplicationUuid, roundUuid,
                                questionId, fileName, sourceFilePath));

                        // These flags are set once the background work has only been queued, so
                        // doWork may return success before saveUploadedStatus has finished.
                        isUploaded = true;
                        isApiRunning = false;
                        isFailed = false;

                    } else if (state == TransferState.FAILED) {

                        markUploadingFailed();
                    }

                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // Percentage of bytes sent: for example, 2,500,000 of 10,000,000 gives 25.0.
                    // It is capped at 99, so 100 appears only with the COMPLETED state. A
                    // bytesTotal of 0 gives NaN when 0 bytes were sent, which passes the cap, or
                    // Infinity otherwise, which is capped to 99.
                    double progress = (double) bytesCurrent / bytesTotal * 100;
                    Log.i(TAG, "onProgressChanged-progress: " + progress);
                    if (progress >= 99) {
                        progress = 99.0;
                    }
                    // Notify Progress
                    Data progressData = WorkerHelper.createProgressData("Uploading...",
                            TransferState.IN_PROGRESS.ordinal(), progress, sourceFilePath, fileName);
                    WorkerHelper.getInstance().setProgressForKey(questionId, progressData);
                }

                @Override
                public void onError(int id, Exception ex) {
                    Log.i(TAG, "onError: ", ex);

                    // A transfer error is handled the same way as a FAILED state.
                    markUploadingFailed();
                }

                // Runs on AsyncTask's executor: it stores the uploaded flag with the file name and
                // path, then lets WorkerHelper check the whole application and round.
                private void saveUploadedStatus(String jobApplicationUuid, String roundUuid, String questionId, String fileName, String sourceFilePath) {
                    //Saves the current status of uploading
                    WorkerHelper.getInstance().getVideoInterviewUploadRepo().updateUploadStatusOf(jobApplicationUuid, roundUuid,
                            questionId, true, fileName, sourceFilePath);
                    //Check if all files are uploaded and
                    //then send the interview to the server.
                    WorkerHelper.getInstance().uploadInterviewIfAllVideosUploaded(jobApplicationUuid, roundUuid);
                }

            };

            // The S3 key is the media path and the file name joined with no separator added, for
            // example "media/" plus "q1.mp4" gives "media/q1.mp4".
            String fileNameWithOneWayMediaPath = oneWayMediaPath + fileName;
            Log.i(TAG, "doWork: fileNameWithOneWayMediaPath : " + fileNameWithOneWayMediaPath);

            // A null observer means no transfer was started (missing file or empty key), so no
            // callback will end the wait below: the upload counts as failed.
            if (AWSUploadManager.getInstance().upload(sourceFilePath, fileNameWithOneWayMediaPath, transferListener) == null) {
                markUploadingFailed();
            }

            // The worker thread sleeps in 100 ms steps, with no timeout, until a callback or the
            // null-observer check above clears isApiRunning.
            while(isApiRunning) {
                Thread.sleep(100);
            }
            // The success output is a COMPLETED progress Data with 0 percent; it is returned as
            // output data and is not posted through setProgressForKey.
            if(isUploaded){
                // Notify Progress
                Data progressData1 = WorkerHelper.createProgressData("Uploading...",
                        TransferState.COMPLETED.ordinal(), 0, sourceFilePath, fileName);
                return Result.success(progressData1);
            } else if(isFailed){
                // Notify Progress
                updateVideoUploadingStatus(jobApplicationUuid, roundUuid, questionId,
                        false, true,
                        sourceFilePath, fileName);

                // Send Interview Notification
                WorkerHelper.getInstance().sendVideoInterviewNotification(jobApplicationUuid, roundUuid, "Retrying...", false);
                // isFailed is cleared after handling; both failed branches end in failure, not
                // retry.
                isFailed = false;
            } else {
                // Notify Progress
                updateVideoUploadingStatus(jobApplicationUuid, roundUuid, questionId,
                        false, true,
                        sourceFilePath, fileName);

                // Send Interview Notification
                WorkerHelper.getInstance().sendVideoInterviewNotification(jobApplicationUuid, roundUuid, "Retrying...", false);
            }
            return Result.failure();

        } catch (Exception e) {
            // Any exception, including an interrupt during the sleep, marks the record failed and
            // posts "Retrying..." progress, but sends no notification.
            Log.e(TAG, "Error uploading file", e);
            // Notify Progress
            updateVideoUploadingStatus(jobApplicationUuid, roundUuid, questionId,
                    false, true,
                    sourceFilePath, fileName);

            return Result.failure();
        }
    }

}
