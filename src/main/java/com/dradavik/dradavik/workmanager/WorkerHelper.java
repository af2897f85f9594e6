/*
 * Turns interview video recording and upload into WorkManager jobs and reports their state back to
 * the UI. A single shared instance holds the WorkManager and two LiveData streams. Workers push
 * per-file progress and interview status into these streams from background threads. Each recorded
 * video is queued as compression followed by upload, or as upload alone. Once the database shows
 * every video of a round as uploaded, one network-constrained job sends the whole interview.
 * Status is shown as a single notification whose id is reused, so each new post replaces the one
 * before it.
 */
package com.dradavik.dradavik.workmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.database.DatabaseRepository;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadRepo;
import com.dradavik.dradavik.oneway.activities.UploadInterviewActivity;
import com.dradavik.dradavik.utils.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class WorkerHelper {

    private static final String TAG = FileUploader.class.getSimpleName() + "Worker";

    WorkManager mWorkManager;
    /**
     * Emits a snapshot of progressMap after each change, so observers always receive the latest
     * Data for every key at once.
     */
    private MutableLiveData<HashMap<String, Data>> liveProgressData = new MutableLiveData<>();
    /**
     * Holds the most recent progress Data for each key; a later call for the same key overwrites
     * the earlier entry.
     */
    private HashMap<String, Data> progressMap = new HashMap<>();

    /**
     * Keeps the last status passed to setInterviewUploadStatus alongside the LiveData that
     * publishes it.
     */
    Data interviewUploadStatus;
    private MutableLiveData<Data> liveInterviewUploadStatus = new MutableLiveData<>();

    private static WorkerHelper sInstance;

    private WorkerHelper() {
        mWorkManager = WorkManager.getInstance();
    }

    public static WorkerHelper getInstance() {
        // The instance is created on the first call and reused by every call after it.
        if (sInstance == null) sInstance = new WorkerHelper();
        return sInstance;
    }

    public MutableLiveData<HashMap<String, Data>> getLiveProgressData() {
        // The LiveData fields are set when declared, so these null checks only matter if a field
        // is later cleared.
        if (liveProgressData == null) {
            liveProgressData = new MutableLiveData<>();
        }
        return liveProgressData;
    }

    public MutableLiveData<Data> getLiveInterviewUploadStatus() {
        if (liveInterviewUploadStatus == null) {
            liveInterviewUploadStatus = new MutableLiveData<>();
        }
        return liveInterviewUploadStatus;
    }

    public VideoInterviewUploadRepo getVideoInterviewUploadRepo() {
        return DatabaseRepository.getInstance().getVideoInterviewUploadRepo();
    }

    public HashMap<String, Data> getProgressMap() {
        if (progressMap == null) {
            progressMap = new HashMap<>();
        }
        return progressMap;
    }

    /**
     * Published with postValue, which hands the value to the main thread, so workers may call this.
     */
    public void setInterviewUploadStatus(Data interviewUploadStatus) {
        this.interviewUploadStatus = interviewUploadStatus;
        getLiveInterviewUploadStatus().postValue(interviewUploadStatus);
    }

    /**
     * Called from worker threads, so the map is published with postValue, which delivers it on the
     * main thread. A copy of the map is published each time with the new entry added.
     */
    synchronized void setProgressForKey(String key, Data workData) {
        getProgressMap().put(key, workData);
        getLiveProgressData().postValue(new HashMap<>(getProgressMap()));
    }

    /**
     * The title, channel and content intent are built inside AsyncTask.execute because the
     * repository lookup below queries the database, which cannot run on the caller's thread.
     */
    public void sendVideoInterviewNotification(final String jobApplicationId, final String roundUuid, final String contentMessage, final Boolean isUploading) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                String title = DradavikApp.getAppContext().getResources().getString(R.string.video_interview);

                NotificationManager manager = (NotificationManager) DradavikApp.getAppContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The same "default" channel is created on every call; Android ignores a
                    // create request for a channel that already exists, so repeated calls are
                    // harmless.
                    NotificationChannel channel = new NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_DEFAULT);
                    manager.createNotificationChannel(channel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(DradavikApp.getAppContext(), "default")
                        .setContentTitle(title)
                        .setContentText(contentMessage)
                        .setSmallIcon(R.mipmap.ic_genpact_logo);

                // The notification opens UploadInterviewActivity only while uploading and only
                // when the repository does not report the interview as incomplete; otherwise
                // tapping it does nothing.
                if (isUploading
                        && !WorkerHelper.this.getVideoInterviewUploadRepo().isIncompleteVideoInterview(jobApplicationId, roundUuid)) {
                    Intent uploadIntent = new Intent(DradavikApp.getAppContext(), UploadInterviewActivity.class);
                    uploadIntent.putExtra("open_activity_via_uploading_notification", true);
                    uploadIntent.putExtra("job_application_id", jobApplicationId);
                    uploadIntent.putExtra("round_uuid", roundUuid);
                    uploadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    PendingIntent pendingIntent = PendingIntent.getActivity(DradavikApp.getAppContext(), 0, uploadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);
                }

                Notification notification = builder.build();
                if (isUploading) {
                    // While an upload is running, the notification is marked ongoing and no-clear
                    // so the user cannot swipe it away.
                    notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                } else {
                    // Cancelling first removes the ongoing notification, so the non-ongoing one
                    // below is posted fresh under the same id rather than updating it.
                    manager.cancel(Constants.NOTIFICATION_IDENTIFIER);
                }
                manager.notify(Constants.NOTIFICATION_IDENTIFIER, notification);

            }
        });
    }

    public void uploadFile(final String videoPath,
                           final String questionId,
                           final String jobApplicationUuid,
                           final String roundUuid,
                           String oneWayMediaPath) {

        // The status notification is posted before any work is queued, so it appears as soon as
        // this method is called.
        sendVideoInterviewNotification(jobApplicationUuid, roundUuid, "Uploading...", false);

        // The database flag is written on its own thread, with no ordering relative to the work
        // enqueued below.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                VideoInterviewUploadEntity entity = getVideoInterviewUploadRepo().getVideoInterviewFor(jobApplicationUuid, roundUuid, questionId);
                if (entity != null) {
                    entity.setIsVideoRecorded(true);
                    getVideoInterviewUploadRepo().upsert(entity);
                }
            }
        });

        // Only the compression step receives the file data. Tagging both requests with questionId
        // lets cancelWorkerByTag(questionId) stop the whole chain.
        OneTimeWorkRequest compressionWork = new OneTimeWorkRequest.Builder(FileCompress.class)
                .setInputData(createDataForFilePath(videoPath, questionId, jobApplicationUuid, roundUuid, oneWayMediaPath))
                .addTag(questionId)
                .build();

        OneTimeWorkRequest uploadWork = new OneTimeWorkRequest.Builder(FileUploader.class)
                .addTag(questionId)
                .build();

        // WorkManager starts uploadWork only after compressionWork succeeds, and passes
        // compressionWork's output Data to it as input.
        mWorkManager.beginWith(compressionWork)
                .then(uploadWork)
                .enqueue();

    }

    /**
     * Skips compression and uploads the file at videoPath as it is, under the same tag scheme as
     * uploadFile.
     */
    public void uploadFileOnly(String videoPath,
                               String questionId,
                               String jobApplicationUuid,
                               String roundUuid,
                               String oneWayMediaPath) {

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(FileUploader.class)
                .setInputData(createDataForFilePath(videoPath, questionId, jobApplicationUuid, roundUuid, oneWayMediaPath))
                .addTag(questionId)
                .build();

        mWorkManager.beginWith(workRequest).enqueue();
    }

    public static Data createDataForFilePath(
            String filePath,
            String questionId,
            String jobApplicationUuid,
            String roundUuid,
            String oneWayMediaPath
    ) {

        Data.Builder builder = new Data.Builder();
        // A null filePath yields empty Data, and the ids are dropped too. For "/a/b/q1.mp4",
        // file_path_key is "/a/b/q1.mp4" and file_name_key is "q1.mp4".
        if (filePath != null) {
            File file = new File(filePath);
            builder.putString("file_path_key", filePath);
            builder.putString("file_name_key", file.getName());
            builder.putString("question_key", questionId);
            builder.putString("job_application_uuid", jobApplicationUuid);
            builder.putString("round_uuid", roundUuid);
            builder.putString("one_way_media_path", oneWayMediaPath);
        }
        return builder.build();
    }

    /**
     * Builds the progress Data that workers store with setProgressForKey; observers read it back
     * under these same keys.
     */
    public static Data createProgressData(String status, int state, double progress, String filePath, String fileName) {
        Data.Builder progressDataBuilder = new Data.Builder();
        Data workData = progressDataBuilder
                .putString("status", status)
                .putInt("state", state)
                .putDouble("progress", progress)
                .putString("file_path_key", filePath)
                .putString("file_name_key", fileName)
                .build();
        return workData;
    }

    public void cancelWorkerByTag(String tag) {
        // Cancels every request carrying the tag, whether it is a question id from the upload
        // methods or a job or round uuid from uploadInterview.
        mWorkManager.cancelAllWorkByTag(tag);
    }

    public void cancelAllWorkers() {
        mWorkManager.cancelAllWork();
    }

    public void syncStaticData() {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(StaticDataSyncer.class).build();
        mWorkManager.beginWith(workRequest).enqueue();
    }

    public void uploadInterviewIfAllVideosUploaded(final String jobApplicationUuid, final String roundUuid) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                List<VideoInterviewUploadEntity> entities = WorkerHelper.getInstance()
                        .getVideoInterviewUploadRepo()
                        .getVideoInterviewsFor(jobApplicationUuid, roundUuid);

                // A null list means nothing is stored for the round, so no interview upload is
                // attempted.
                if (entities == null) return;

                String urls[] = new String[entities.size()];
                String questionIds[] = new String[entities.size()];
                int answerOrderIds[] = new int[entities.size()];

                // This stays false for an empty list, so a round with no rows never triggers an
                // upload.
                Boolean isAllUploaded = false;

                // The loop stops at the first video not yet uploaded. For three rows where the
                // second is pending, the flag goes true, then false, and the loop breaks with
                // nothing enqueued. Only a full pass leaves it true and the arrays fully filled.
                for (int i = 0; i < entities.size(); ++i) {
                    VideoInterviewUploadEntity entity = entities.get(i);
                    if (entity.getIsVideoUploaded()) {
                        isAllUploaded = true;
                        urls[i] = entity.getVideoUrl();
                        questionIds[i] = entity.getQuestionId();
                        // A missing answer order id is sent as -1, because an int array cannot
                        // hold null.
                        answerOrderIds[i] = entity.getAnswerOrderId() == null ? -1 : entity.getAnswerOrderId();
                    } else {
                        isAllUploaded = false;
                        break;
                    }
                }

                if (isAllUploaded) {
                    Data.Builder builder = new Data.Builder();
                    builder.putString("job_application_uuid", jobApplicationUuid);
                    builder.putString("round_uuid", roundUuid);
                    builder.putStringArray("video_urls_key", urls);
                    builder.putStringArray("question_ids_key", questionIds);
                    builder.putIntArray("answer_order_ids_key", answerOrderIds);

                    uploadInterview(builder.build(), jobApplicationUuid, roundUuid);
                }
            }
        });
    }

    /**
     * Every array in workData is index-aligned: position i of the urls, question ids and order ids
     * all describe the same stored row.
     */
    private void uploadInterview(Data workData, String jobApplicationUuid, String roundUuid) {

        // InterviewUploader waits until a network connection is available, and WorkManager keeps
        // the request queued until then.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(InterviewUploader.class)
                .setInputData(workData)
                .setConstraints(constraints)
                .addTag(jobApplicationUuid)
                .addTag(roundUuid)
                .build();

        // Uploads that end together each find every video uploaded: the round's interview is sent
        // once, a second request while one is pending is dropped (KEEP).
        mWorkManager.beginUniqueWork(jobApplicationUuid + "/" + roundUuid, ExistingWorkPolicy.KEEP, workRequest).enqueue();
    }

    /**
     * Removes the shared status notification, whichever call posted it. The channel is created
     * first, matching sendVideoInterviewNotification.
     */
    public void cancelVideoInterviewNotification() {
        NotificationManager manager = (NotificationManager) DradavikApp.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        manager.cancel(Constants.NOTIFICATION_IDENTIFIER);
    }

}
