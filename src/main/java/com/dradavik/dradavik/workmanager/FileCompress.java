/*
 * A WorkManager worker that prepares one recorded answer video for upload and reports its progress
 * per question id through WorkerHelper. With compression off, the source is only moved to a new
 * path. Otherwise the source is opened with MediaMetadataRetriever as a readability check and then
 * compressed with VideoCompressor while progress is published. Success records the compressed file
 * in the upload database, deletes the source and returns output data built from the compressed
 * path and the input ids. An unreadable source falls back to a compressed file saved by an earlier
 * run, or marks the record corrupted and fails.
 */
package com.dradavik.dradavik.workmanager;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.Utils;
import com.dradavik.dradavik.videomux.VideoCompressor;

import java.io.File;

public class FileCompress extends Worker {
    private static final String TAG = FileCompress.class.getSimpleName() + "Worker";

    public FileCompress(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {

            Log.i(TAG, "doWork: ----------------");
            // Get input data
            String sourceFilePath = getInputData().getString("file_path_key");

            // The destination path is taken before branching because both the move-only branch and
            // the compressor write to it; a retried run asks for it again.
            String compressedFilePath = FileManager.createOneWayCompressedVideoFilePath();

            // These ids and the media path are handed to WorkerHelper.createDataForFilePath for
            // the output data; FileUploader reads the same key strings.
            String questionId = getInputData().getString("question_key");
            String jobApplicationUuid = getInputData().getString("job_application_uuid");
            String roundUuid = getInputData().getString("round_uuid");
            String fileNameWithOneWayMediaPath = getInputData().getString("one_way_media_path");


            // With compression off, the source is moved, not copied, and the worker succeeds at
            // once without publishing progress or updating the upload record.
            if(!Constants.useVideoCompression){
                FileManager.moveFile(sourceFilePath, compressedFilePath);
                Data outputData = WorkerHelper.createDataForFilePath(compressedFilePath, questionId, jobApplicationUuid, roundUuid, fileNameWithOneWayMediaPath);
                Log.d(TAG, "Trimming: Skipped");
                return Result.success(outputData);
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Setting the data source fails when the file is missing or is not readable media,
                // which sends the worker into the recovery path below; the finally block releases
                // the retriever on both paths, including that path's early returns.
                retriever.setDataSource(sourceFilePath);
            } catch (Exception e) {
                Utils.logException(e);
                if (!FileManager.isFileExistAtPath(sourceFilePath)) {
                    Utils.logException("Video source file path not found");
                }

                Log.d(TAG, "Inside sourceFilePath not found exception");
                // The record for this application, round and question tells whether an earlier run
                // already produced a compressed file.
                VideoInterviewUploadEntity videoInterviewUploadEntity =
                        WorkerHelper.getInstance().getVideoInterviewUploadRepo().getVideoInterviewFor(jobApplicationUuid,
                                roundUuid, questionId);
                if (videoInterviewUploadEntity != null) {

                    // The success path below deletes the source after storing the compressed path,
                    // so a rerun of a finished job finds no source but a valid compressed file;
                    // that file is reused and reported as complete.
                    if (videoInterviewUploadEntity.getCompressedFilePath() != null
                            && videoInterviewUploadEntity.getCompressedFilePath().length() > 0) {
                        //FileName exist, check for the mp4 file in this path
                        String existingCompressedFileName = videoInterviewUploadEntity.getCompressedFilePath();
                        File file = new File(existingCompressedFileName);
                        if (file.exists()) {
                            // Notify Progress for completed
                            Data progressData = WorkerHelper.createProgressData("Compressing...",
                                    TransferState.COMPLETED.ordinal(), 100, existingCompressedFileName, file.getName());
                            WorkerHelper.getInstance().setProgressForKey(questionId, progressData);

                            // Update DB that current questions compression and recording is completed
                            WorkerHelper.getInstance().getVideoInterviewUploadRepo().updateUploadStatusOf(jobApplicationUuid, roundUuid,
                                    questionId, false, file.getName(), existingCompressedFileName);
                            FileManager.deleteFileAtPath(sourceFilePath);
                            Log.i(TAG, "doWork: fileNameWithOneWayMediaPath : " + fileNameWithOneWayMediaPath);
                            return Result.success(WorkerHelper.createDataForFilePath(existingCompressedFileName, questionId,
                                    jobApplicationUuid, roundUuid, fileNameWithOneWayMediaPath));

                        }
                    }

                    //No usable compressed file exists, so mark it as corrupted
                    videoInterviewUploadEntity.setOtherInfo("File got corrupted");
                    videoInterviewUploadEntity.setIsVideoRecorded(false);
                    WorkerHelper.getInstance().getVideoInterviewUploadRepo().upsert(videoInterviewUploadEntity);

                    // Notify Progress for failure due to corruption
                    Data progressData = WorkerHelper.createProgressData("File got corrupted",
                            TransferState.FAILED.ordinal(), 0, "", "");
                    WorkerHelper.getInstance().setProgressForKey(questionId, progressData);

                }
                // Cancel any previous Interview Notification
                WorkerHelper.getInstance().cancelVideoInterviewNotification();
                // This returns failure rather than retry, so WorkManager does not run this job
                // again for an unreadable source.
                return Result.failure();
            } finally {
                retriever.release();
            }

            // Notify Progress
            Data progressData = WorkerHelper.createProgressData("Compressing...",
                    TransferState.IN_PROGRESS.ordinal(), 0, compressedFilePath, "");
            // The first progress update carries 0 percent and the target path but no file name
            // yet.
            WorkerHelper.getInstance().setProgressForKey(questionId, progressData);

            // Send Interview Notification
            WorkerHelper.getInstance().sendVideoInterviewNotification(jobApplicationUuid, roundUuid, "Uploading...", false);

            VideoCompressor videoCompressor = VideoCompressor.getInstance();
            // Each progress callback republishes IN_PROGRESS data with the reported percentage and
            // the target path and name, keyed by the question id so that observers of that
            // question see it.
            Boolean isSuccess = videoCompressor.compress(
                    sourceFilePath,
                    compressedFilePath,
                    3,
                    progressPercentage -> {

                        File file = new File(compressedFilePath);
                        Data progressData1 = WorkerHelper.createProgressData("Compressing...",
                                TransferState.IN_PROGRESS.ordinal(), progressPercentage,
                                compressedFilePath, file.getName());
                        WorkerHelper.getInstance().setProgressForKey(questionId, progressData1);

                    });
            // On success the order is: publish 100 percent COMPLETED, record the compressed file
            // name and path with the uploaded flag false, delete the source, then return the
            // output data.
            if (isSuccess) {
                Log.d(TAG, "Trimming: success");
                File file = new File(compressedFilePath);
                Data progressData2 = WorkerHelper.createProgressData("Compressing...",
                        TransferState.COMPLETED.ordinal(), 100, compressedFilePath, file.getName());
                WorkerHelper.getInstance().setProgressForKey(questionId, progressData2);

                // Update DB that current questions compression and recording is completed
                WorkerHelper.getInstance().getVideoInterviewUploadRepo().updateUploadStatusOf(jobApplicationUuid, roundUuid,
                        questionId, false, file.getName(), compressedFilePath);
                FileManager.deleteFileAtPath(sourceFilePath);
                Log.i(TAG, "doWork: fileNameWithOneWayMediaPath : " + fileNameWithOneWayMediaPath);

                return Result.success(WorkerHelper.createDataForFilePath(compressedFilePath, questionId, jobApplicationUuid, roundUuid, fileNameWithOneWayMediaPath));
            } else {
                Log.d(TAG, "Trimming: failure");
                // Notify Progress
                Data progressData3 = WorkerHelper.createProgressData("Compressing failed",
                        TransferState.FAILED.ordinal(), 0, compressedFilePath, "");
                WorkerHelper.getInstance().setProgressForKey(questionId, progressData3);

                // Retry keeps the source file, because it is deleted only on success, so
                // WorkManager can rerun compression later.
                return Result.retry();
            }

        } catch (Exception e) {
            // Any other exception, including one from the compressor or the database calls, ends
            // the job as failed without publishing a failed progress state.
            Utils.logException(e);
            return Result.failure();

        }
    }

}
