/*
 * Shows the questions of one interview round with their video upload progress and, once every
 * video is uploaded, sends the final answer list to the server. findRootView reads the job
 * application and round ids from the intent, loads the stored upload rows into questions on a
 * background thread, and observes the progress map from WorkerHelper. updateQuestionProgress
 * applies that map to each question by uuid, and then refreshQuestions redraws the list. When
 * allUploaded reports every question done, refreshQuestions replaces the progress observer with
 * one on the upload status, which shows a loader, the uploaded dialog or the retry dialog.
 * uploadInterviews builds the request from the tracking rows, publishes the outcome as status data
 * and, on success, deletes those rows.
 */
package com.dradavik.dradavik.oneway.activities;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import androidx.work.Data;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.database.DatabaseRepository;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.databinding.ModuleListBinding;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.network.OneWayWS;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.oneway.OneWayFlowConfig;
import com.dradavik.dradavik.oneway.UploadInterviewAdapter;
import com.dradavik.dradavik.utils.NotificationCenter;
import com.dradavik.dradavik.utils.Utils;
import com.dradavik.dradavik.workmanager.WorkerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Back presses only show a toast, so the screen stays open until the uploaded dialog's button
 * finishes it.
 */
public class UploadInterviewActivity extends BaseActivity {

    ModuleListBinding binding;
    Context context;
    List<Question> questions = new ArrayList<>();
    UploadInterviewAdapter questionsAdapter;
    CustomDialog uploadedDialog;
    CustomDialog retryDialog;
    /**
     * Set from the intent in findRootView and overwritten in updateQuestionProgress when a
     * question's upload completes; the retry button and the status observer both use these two
     * ids.
     */
    String jobApplicationUuid = "";
    String roundUuid = "";

    /**
     * Retry button handler: reruns the final upload with the current field ids rather than the
     * ones passed to an earlier call.
     */
    private void onCancelUpdateClicked(View v) {
        uploadInterviews(jobApplicationUuid, roundUuid);
    }

    /**
     * Reads the tracking rows off the UI thread, then builds and sends the request on the UI
     * thread, because the callback shows dialogs and the progress loader.
     */
    public void uploadInterviews(String jobAppUuid, String roundUuid) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(tag, "execute: ");
                List<VideoInterviewUploadEntity> videoInterviews = WorkerHelper.getInstance().getVideoInterviewUploadRepo().getVideoInterviewsFor(jobAppUuid, roundUuid);
                // The three arrays are parallel and indexed by row position, so entry i of each
                // describes the same answer.
                String questionIds[] = new String[videoInterviews.size()];
                String videoUrls[] = new String[videoInterviews.size()];
                int answerOrderIds[] = new int[videoInterviews.size()];
                if (videoInterviews == null) {
                    return;
                }
                Boolean uploadComplete = false;
                // Stops at the first row whose video is not uploaded. Example: with three rows
                // where the second is pending, the flag ends false and nothing is sent. An empty
                // list also leaves it false.
                for (int i=0; i<videoInterviews.size(); i++) {
                    VideoInterviewUploadEntity entity = videoInterviews.get(i);
                    if (entity.getIsVideoUploaded()) {
                        videoUrls[i] = entity.getVideoUrl();
                        questionIds[i] = entity.getQuestionId();
                        answerOrderIds[i] = entity.getAnswerOrderId() == null ? -1 : entity.getAnswerOrderId();
                        uploadComplete = true;
                    } else {
                        uploadComplete = false;
                        break;
                    }
                }
                // uploadComplete is reassigned in the loop, so this copy gives the inner Runnable
                // a variable it can capture.
                Boolean allVideosUploaded = uploadComplete;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!allVideosUploaded) {
                            return;
                        }

                        // Each answer becomes a map with question_uuid, answer_mp4_url and
                        // answer_order_id, all as strings, in the order the rows were read.
                        List<HashMap<String, String>> answerList = new ArrayList<>();
                        for (int i=0; i<questionIds.length; i++) {
                            String questionId = questionIds[i];
                            String videoUrl = videoUrls[i];
                            int answerOrderId = answerOrderIds[i];
                            HashMap<String, String> answerItem = new HashMap<>();
                            answerItem.put("question_uuid", questionId);
                            answerItem.put("answer_mp4_url", videoUrl);
                            answerItem.put("answer_order_id", answerOrderId+"");
                            answerList.add(answerItem);
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("job_application_uuid", jobAppUuid);
                        params.put("round_uuid", roundUuid);
                        params.put("answer_list", answerList);

                        // The notification says "Uploading..." before the call starts; the
                        // callbacks below replace it with "Uploaded" or "failed".
                        WorkerHelper.getInstance().sendVideoInterviewNotification(jobAppUuid, roundUuid, "Uploading...", false);
                        // onStart shows the syncing loader. onSuccess casts its argument to
                        // Response and passes it to handleResponse, which does the success work.
                        OneWayWS.uploadInterview(params, new ResponseCallback() {
                            public void handleResponse(Response response) {

                                dismissProgressDialog();

                                WorkerHelper.getInstance().sendVideoInterviewNotification(jobAppUuid, roundUuid, "Uploaded", false);
                                // The status data carries the same job application and round ids,
                                // so the observer in refreshQuestions can ignore statuses that
                                // belong to other interviews.
                                Data.Builder intermediateDataBuilder = new Data.Builder();
                                intermediateDataBuilder.putString("job_application_uuid", jobAppUuid);
                                intermediateDataBuilder.putString("round_uuid", roundUuid);
                                intermediateDataBuilder.putString("status", "Uploaded");
                                WorkerHelper.getInstance().setInterviewUploadStatus(intermediateDataBuilder.build());

                                // Deleting the tracking rows is database work, so it runs on a
                                // background thread rather than inside this UI-thread callback.
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        WorkerHelper.getInstance().getVideoInterviewUploadRepo().deleteBy(jobAppUuid, roundUuid);
                                    }
                                });

                                showUploadedDialog();
                            }

                            @Override
                            public void onFailure() {
                                dismissProgressDialog();

                                WorkerHelper.getInstance().sendVideoInterviewNotification(jobAppUuid, roundUuid, "failed", false);
                                // Publishes "failed" with this interview's ids, the status that
                                // the observer in refreshQuestions answers with the retry dialog.
                                Data.Builder intermediateDataBuilder = new Data.Builder();
                                intermediateDataBuilder.putString("job_application_uuid", jobAppUuid);
                                intermediateDataBuilder.putString("round_uuid", roundUuid);
                                intermediateDataBuilder.putString("status", "failed");
                                WorkerHelper.getInstance().setInterviewUploadStatus(intermediateDataBuilder.build());

                                showRetryDialog();
                            }

                            @Override
                            public void onStart() {
                                showLoadingMessage(getString(R.string.syncing));
                            }

                            @Override
                            public void onSuccess(Object response) {
                                handleResponse((Response) response);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Questions with no entry in the map keep their state. Every matched question first gets the
     * reported progress and status, then at most one of the four state cases below.
     */
    void updateQuestionProgress(HashMap<String, Data> progressMap) {
        for (Question question: questions) {
            Data data = progressMap.get(question.getUuid());
            if (data != null) {
                String status = data.getString("status");
                int stateId = data.getInt("state", -1);
                // The stored state is an index into the TransferState enum order, not a name.
                TransferState state = TransferState.values()[stateId];
                double progress = data.getDouble("progress", -1.0);
                String videoFileName = data.getString("file_name_key");
                String compressedfilePath = data.getString("file_path_key");
                Log.i("WorkerHelper", "progressBuilder-workerKey : "+question.getQuestion());
                Log.i("WorkerHelper", "progressBuilder-STATUS : "+status);
                Log.i("WorkerHelper", "progressBuilder-STATE : "+state);
                Log.i("WorkerHelper", "progressBuilder-PROGRESS : "+progress);

                question.setProgress(progress);
                question.setVideoUploadingStatus(status);

                // The progress is truncated before the comparison. Example: 99.9 becomes 99 and
                // does not count as complete; only values from 100 up to below 101 match.
                if (state == TransferState.COMPLETED && (int)progress == 100
                        && status != null && status.equals("Uploaded")
                ) {
                    // A finished question also supplies the ids the retry dialog and the final
                    // call will use.
                    question.setIsVideoUploaded(true);
                    question.setVideoFileName(videoFileName);
                    jobApplicationUuid = question.getJob_app_uuid();
                    roundUuid = question.getRoundId();
                } else if (state == TransferState.FAILED && (int)progress == 0
                        && status != null && status.equals("Retrying...")
                ) {
                    question.setIsVideoUploaded(false);
                    question.setVideoUploadingFailed(true);
                } else if (state == TransferState.IN_PROGRESS && (int)progress == 0
                        && status != null && status.equals("Uploading...")
                ) {
                    question.setIsVideoUploaded(false);
                    question.setVideoUploadingFailed(false);
                } else if(state == TransferState.COMPLETED && (int)progress == 100
                        && status != null && status.equals("Compressing...")
                ) {
                    question.setCompressedfilePath(compressedfilePath);
                }
            }
        }
    }

    /*
     *Sets up the list and loads the questions of the interview round
     */
    void findRootView(){
        //setup list
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Uses context, which onCreate assigns only after this method has run.
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);

        // The ids are stored even when empty or null, but stored rows are loaded only when both
        // are non-empty.
        if (getIntent() != null) {
            String jobApplicationId = getIntent().getStringExtra("job_application_id");
            String roundUuid = getIntent().getStringExtra("round_uuid");
            this.jobApplicationUuid = jobApplicationId;
            this.roundUuid = roundUuid;
            if (jobApplicationId != null && !jobApplicationId.isEmpty()
                    && roundUuid != null && !roundUuid.isEmpty()
            ) {
                executeRepoInBackground(jobApplicationId, roundUuid);
            }
        }

        observeProgress();
        // executeRepoInBackground reads the rows on a background thread and adds the questions
        // later on the UI thread, so this pass over the current snapshot may find the list still
        // empty. The observer registered just above applies later updates.
        HashMap<String, Data> progressSnapshot;
        // The copy is taken while holding the WorkerHelper singleton's lock, so this pass reads
        // its own copy instead of the shared map.
        synchronized (WorkerHelper.getInstance()) {
            progressSnapshot = new HashMap<>(WorkerHelper.getInstance().getProgressMap());
        }
        updateQuestionProgress(progressSnapshot);
        refreshQuestions();
    }

    /**
     * Bound to this activity's lifecycle. refreshQuestions removes it once every question is
     * uploaded.
     */
    void observeProgress() {
        WorkerHelper.getInstance().getLiveProgressData().observe(this, new Observer<HashMap<String, Data>>() {

            @Override
            public void onChanged(HashMap<String, Data> progressDataMap) {

                updateQuestionProgress(progressDataMap);
                refreshQuestions();
            }
        });
    }

    /**
     * Reads the tracking rows through DatabaseRepository, whereas uploadInterviews reads them
     * through WorkerHelper's repository.
     */
    void executeRepoInBackground(String jobApplicationId, String roundUuid) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                List<VideoInterviewUploadEntity> videoInterviews = DatabaseRepository.getInstance().getVideoInterviewUploadRepo().getVideoInterviewsFor(jobApplicationId, roundUuid);
                List<Question> loadedQuestions = new ArrayList<>();

                if (videoInterviews != null) {
                    for (VideoInterviewUploadEntity vie: videoInterviews) {
                        Question q = new Question();
                        q.setQuestion(vie.getQuestion());
                        q.setUuid(vie.getQuestionId());
                        q.setJob_app_uuid(vie.getJobApplicationId());
                        q.setOneWayMediaPath(vie.getOneWayMediaPath());
                        q.setRoundId(roundUuid);
                        q.setCompressedfilePath(vie.getCompressedFilePath());
                        q.setVideoUploadingFailed(vie.getIsVideoUploadingFailed());

                        // An uploaded row is shown as finished (100%, status "Uploaded", not
                        // failed) whatever its stored failure flag says.
                        if (vie.getIsVideoUploaded()) {
                            q.setIsVideoUploaded(true);
                            q.setVideoUploadingFailed(false);
                            q.setProgress(100.0);
                            q.setVideoUploadingStatus("Uploaded");

                        } else if (vie.getOtherInfo() != null && vie.getOtherInfo().equals("File got corrupted")) {
                            q.setVideoUploadingStatus("File got corrupted");
                        }

                        loadedQuestions.add(q);
                    }
                }

                runOnUiThread(
                        () -> {
                            // Questions are added on the UI thread so the list shared with the
                            // adapter changes only on the main thread.
                            questions.addAll(loadedQuestions);
                            restoreUploads(jobApplicationId, roundUuid);
                        }
                );
            }

            // The order matters: a failed final call is retried first. Otherwise the loader
            // appears if everything is already uploaded. The list is refreshed before any file
            // upload restarts.
            private void restoreUploads(String jobApplicationId, String roundUuid) {
                //Retry the final upload call if it failed before
                if (getIntent().getBooleanExtra("is_video_uploading_final_call_failed", false)) {
                    uploadInterviews(jobApplicationId, roundUuid);
                }
                //show loading if all the uploads are done
                else if (allUploaded()) {
                    showLoadingMessage(getString(R.string.syncing));
                }

                refreshQuestions();

                //Restart the uploads of compressed files if the activity is
                //opened directly from the stage details
                if (getIntent().getBooleanExtra("open_activity_directly_via_stage_details", false)) {
                    for (Question q: questions) {
                        if (!q.getIsVideoUploaded() && q.getCompressedfilePath() != null && !q.getCompressedfilePath().isEmpty()) {
                            // Cancels any worker tagged with the question uuid before queueing a
                            // new one, so the same question does not get a second upload worker.
                            WorkerHelper.getInstance().cancelWorkerByTag(q.getUuid());
                            // Restarts only the upload of the already compressed file, skipping
                            // compression. Questions without a compressed path are left alone.
                            WorkerHelper.getInstance().uploadFileOnly(
                                    q.getCompressedfilePath(),
                                    q.getUuid(),
                                    q.getJob_app_uuid(),
                                    q.getRoundId(),
                                    q.getOneWayMediaPath()
                            );
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the list is non-empty and every question is uploaded. Example: with
     * [uploaded, pending, uploaded] the loop breaks at the second question and returns false. An
     * empty list returns false.
     */
    Boolean allUploaded() {
        Boolean allUploaded = false;
        for (Question question : questions) {
            if (question.getIsVideoUploaded())
                allUploaded = true;
            else {
                allUploaded = false;
                break;
            }
        }
        return allUploaded;
    }

    /**
     * The first call creates the adapter over the questions list; later calls hand the same list
     * to setQuestions.
     */
    void refreshQuestions() {

        if (questions != null) {
            if (questionsAdapter == null) {
                questionsAdapter = new UploadInterviewAdapter(questions);
                binding.recyclerView.setAdapter(questionsAdapter);
            } else {
                questionsAdapter.setQuestions(questions);
            }
        }

        //After all videos are uploaded, follow the
        //status of the final upload call
        if (allUploaded()) {
            // Once every question is done, the activity stops following per-file progress and
            // starts following the status of the final call.
            WorkerHelper.getInstance().getLiveProgressData().removeObservers(UploadInterviewActivity.this);
            WorkerHelper.getInstance().getLiveInterviewUploadStatus().observe(UploadInterviewActivity.this, new Observer<Data>() {
                @Override
                public void onChanged(Data intermediateData) {
                    Log.i(tag, "onChanged: ");
                    if (intermediateData == null) { return;}

                    String jobApplicationIdTemp = intermediateData.getString("job_application_uuid");
                    String roundIdTemp = intermediateData.getString("round_uuid");
                    String statusTemp = intermediateData.getString("status");

                    // The three branches need non-null ids and status, with ids matching this
                    // screen's fields (case-insensitive). Any other status, or a status for
                    // another interview, is ignored.
                    if (jobApplicationIdTemp != null && statusTemp != null && roundIdTemp != null
                            && jobApplicationIdTemp.equalsIgnoreCase(jobApplicationUuid)
                            && roundIdTemp.equalsIgnoreCase(roundUuid)
                            && statusTemp.equalsIgnoreCase("Uploading...")
                    ) {
                        showLoadingMessage(getString(R.string.syncing));
                    } else if (jobApplicationIdTemp != null && statusTemp != null && roundIdTemp != null
                            && jobApplicationIdTemp.equalsIgnoreCase(jobApplicationUuid)
                            && roundIdTemp.equalsIgnoreCase(roundUuid)
                            && statusTemp.equalsIgnoreCase("Uploaded")
                    ) {
                        showUploadedDialog();
                    } else if (jobApplicationIdTemp != null && statusTemp != null && roundIdTemp != null
                            && jobApplicationIdTemp.equalsIgnoreCase(jobApplicationUuid)
                            && roundIdTemp.equalsIgnoreCase(roundUuid)
                            && statusTemp.equalsIgnoreCase("failed")
                    ) {
                        showRetryDialog();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back button cannot leave the screen while the upload runs.
        Utils.showToastMessage(getResources().getString(R.string.wait_upload_in_progress));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findRootView uses the binding's recycler view, so it must run after setContentView.
        if (binding == null) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_interview);
            findRootView();
        }

        context = this;
        // createProgressDialog runs before showLoadingMessage or dismissProgressDialog are used by
        // the upload callbacks, which use that dialog.
        createProgressDialog();
        initUploadedDialog();

        // The "var_flow" flow changes the header and message texts; initUploadedDialog also picks
        // its message by the same flow name.
        if (OneWayFlowConfig.getInstance().getFlowName().equals("var_flow")) {
            binding.questionLabel.setText(getString(R.string.video_pitch));
            binding.messageText.setText(R.string.var_pitch_completed_wait_for_upload);
        }
    }

    /**
     * The dialog is built once and reused; it is shown only if it is not already on screen, so
     * repeated failures do not stack dialogs.
     */
    void showRetryDialog() {
        Log.i(tag, "retryUploading: ");
        if (retryDialog == null) {
            retryDialog = new CustomDialog(UploadInterviewActivity.this, getString(R.string.retry).toUpperCase(), CustomDialog.DialogMode.MESSAGE);
            retryDialog.setMessage(getString(R.string.something_went_wrong_please_try_again));
            // The retry button calls onCancelUpdateClicked, which resends the final call with the
            // current field ids.
            retryDialog.setPositiveButton(getString(R.string.retry), (v) -> onCancelUpdateClicked(v));
        }

        if (!retryDialog.isShowing()) {
            retryDialog.show();
        }
    }

    /**
     * Building is lazy and happens only once, so both onCreate and showUploadedDialog can call
     * this safely.
     */
    void initUploadedDialog() {
        if (uploadedDialog == null) {
            uploadedDialog = new CustomDialog(UploadInterviewActivity.this, getString(R.string.uploaded), CustomDialog.DialogMode.MESSAGE);

            if (OneWayFlowConfig.getInstance().getFlowName().equals("var_flow")) {
                uploadedDialog.setMessage(getResources().getString(R.string.successfully_uploaded_var_video_pitch));
            } else {
                uploadedDialog.setMessage(getResources().getString(R.string.assessment_complete_thanks));
            }

            // The button finishes the activity and posts UpdateStageDetails, the only way this
            // screen closes, since back presses are blocked.
            uploadedDialog.setPositiveButton(getResources().getString(R.string.goto_dashboard), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((UploadInterviewActivity)UploadInterviewActivity.this.context).finish();
                    NotificationCenter.postNotification(UploadInterviewActivity.this.context, NotificationCenter.NotificationType.UpdateStageDetails, null);
                }
            });
        }
    }

    /**
     * Calls initUploadedDialog again so the dialog exists even if this is reached before onCreate
     * has built it.
     */
    void showUploadedDialog() {
        initUploadedDialog();
        if (!uploadedDialog.isShowing()) {
            uploadedDialog.show();
        }
    }
}
