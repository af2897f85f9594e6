/*
 * A WorkManager worker that submits a finished interview to the server through
 * OneWayWS.uploadInterview: the answer video URLs with their question ids and order ids. The
 * response callback updates the status and the notification, then clears a volatile flag that
 * doWork polls every 100 ms. After the wait, every upload record for the application and round
 * gets the failure flag. A successful submission also deletes those records, and the result is
 * success or failure with no retry.
 */
package com.dradavik.dradavik.workmanager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.network.OneWayWS;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterviewUploader extends Worker {

    private static final String TAG = InterviewUploader.class.getSimpleName()+"Worker";
    /**
     * Written by the response callback and read by the polling loop, hence volatile; both flags
     * are reset at the start of each run.
     */
    volatile boolean isApiRunning = true;
    volatile boolean isApiFailed = false;

    public InterviewUploader(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Loads every record for the application and round and upserts each with the flag, on
     * AsyncTask's serial executor. On success this work is queued after the delete from
     * handleUploaded, so it runs after that delete.
     */
    private void updateVideoInterviewUploadingStatus(final String jobApplicationUuid,
                                        final String roundUuid, Boolean isUploadingFailed) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                List<VideoInterviewUploadEntity> videoInterviewUploadEntities =
                        WorkerHelper.getInstance()
                                .getVideoInterviewUploadRepo().getVideoInterviewsFor(jobApplicationUuid,
                                        roundUuid);

                for (VideoInterviewUploadEntity entity: videoInterviewUploadEntities) {
                    entity.setIsInterviewUploadingFailed(isUploadingFailed);
                    WorkerHelper.getInstance().getVideoInterviewUploadRepo().upsert(entity);
                }
            }
        });

    }

    @NonNull
    @Override
    public Result doWork() {
        try {

            Log.i(TAG, "doWork: ------");
            isApiRunning = true;
            isApiFailed = false;
            // Get input data
            String jobApplicationUuid = getInputData().getString("job_application_uuid");
            String roundUuid = getInputData().getString("round_uuid");
            // Data returns null for an absent array key, so a missing array throws once its length
            // or items are read, and the catch below returns failure.
            String[] videoUrls = getInputData().getStringArray("video_urls_key");
            String[] questionIds = getInputData().getStringArray("question_ids_key");
            int[] questionAnswerOrderIds = getInputData().getIntArray("answer_order_ids_key");

            // Only the URL and question arrays are compared. The order-id array is read with the
            // same index, so it needs at least as many entries, or the loop throws and the job
            // fails.
            if (videoUrls.length != questionIds.length) {
                // Invalid input data, return failure result
                return Result.failure();
            }
            List<Map<String, String>> answerList = new ArrayList<>();
            for (int i = 0; i < questionIds.length; i++) {
                String questionId = questionIds[i];
                String videoUrl = videoUrls[i];
                int answerOrderId = questionAnswerOrderIds[i];
                // One map per answer: for example, index 0 gives question_uuid q0, answer_mp4_url
                // url0 and answer_order_id "3" when the order id is 3. Order ids become strings
                // because the maps hold strings.
                Map<String, String> answerMap = new HashMap<>();
                answerMap.put("question_uuid", questionId);
                answerMap.put("answer_mp4_url", videoUrl);
                answerMap.put("answer_order_id", "" + answerOrderId);
                answerList.add(answerMap);
            }

            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("job_application_uuid", jobApplicationUuid);
            paramsMap.put("round_uuid", roundUuid);
            paramsMap.put("answer_list", answerList);

            // Show interview notifications for uploading and uploaded
            WorkerHelper.getInstance().sendVideoInterviewNotification(jobApplicationUuid, roundUuid, "Uploading...", false);

            OneWayWS.uploadInterview(paramsMap, new ResponseCallback() {
                @Override
                public void onStart() {
                    // onStart republishes "Uploading..." through setInterviewUploadStatus with the
                    // application and round ids.
                    Data.Builder data = new Data.Builder();
                    data.putString("job_application_uuid", jobApplicationUuid);
                    data.putString("round_uuid", roundUuid);
                    data.putString("status", "Uploading...");
                    WorkerHelper.getInstance().setInterviewUploadStatus(data.build());

                }

                @Override
                public void onSuccess(Object obj) {
                    handleUploaded((Response) obj);
                }

                @Override
                public void onFailure() {

                    WorkerHelper.getInstance().sendVideoInterviewNotification(jobApplicationUuid, roundUuid, "failed", false);
                    // Notify upload status
                    Data.Builder data = new Data.Builder();
                    data.putString("job_application_uuid", jobApplicationUuid);
                    data.putString("round_uuid", roundUuid);
                    data.putString("status", "failed");
                    WorkerHelper.getInstance().setInterviewUploadStatus(data.build());

                    // isApiFailed is written before isApiRunning is cleared, so the loop only
                    // exits once the failure is visible.
                    isApiFailed = true;
                    isApiRunning = false;

                }

                private void handleUploaded(Response response) {
                    WorkerHelper.getInstance().sendVideoInterviewNotification(jobApplicationUuid, roundUuid, "Uploaded", false);
                    // Notify upload status
                    Data.Builder data = new Data.Builder();
                    data.putString("job_application_uuid", jobApplicationUuid);
                    data.putString("round_uuid", roundUuid);
                    data.putString("status", "Uploaded");
                    WorkerHelper.getInstance().setInterviewUploadStatus(data.build());

                    //The server accepted the interview,
                    //so its local upload records can be deleted
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            WorkerHelper.getInstance()
                                    .getVideoInterviewUploadRepo()
                                    .deleteBy(jobApplicationUuid, roundUuid);
                        }
                    });
                    // Clearing isApiRunning last lets doWork continue only after the status has
                    // been posted and the delete queued.
                    isApiRunning = false;
                }
            });

            // The worker thread waits in 100 ms sleeps, with no timeout, until onSuccess or
            // onFailure runs.
            while (isApiRunning) {
                Thread.sleep(100);
            }
            updateVideoInterviewUploadingStatus(jobApplicationUuid,
                    roundUuid, isApiFailed);
            // This returns failure, not retry, so this job does not attempt a rejected submission
            // again.
            if(isApiFailed){
                isApiFailed = false;
                return Result.failure();
            } else {
                return Result.success();
            }

        } catch (Exception exception) {
            // Any exception, including a missing input array or an interrupt, returns failure
            // without posting a status.
            return Result.failure();
        }
    }

}
