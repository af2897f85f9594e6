/*
 * Shows the stages of one job application and launches the interview or assessment flow for the
 * ongoing stage. handleIntent reads the application id and fetchStageDetails requests the details
 * from DashboardWS; on success the response replaces jobApplication, the header and stage list are
 * redrawn, and a pending one-way request may launch. An UpdateStageDetails notification and
 * onNewIntent both trigger the same fetch. The stage click listener reads jobApplication at tap
 * time, so it acts on the latest fetched data.
 */
package com.dradavik.dradavik.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.assessment.AssessmentState;
import com.dradavik.dradavik.assessment.activities.AssessmentInfoActivity;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.converse.activities.ConverseBeginActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.dashboard.adapter.StageListAdapter;
import com.dradavik.dradavik.databinding.WorkflowStepsBaseBinding;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.model.Job;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.model.JobApplicationStage;
import com.dradavik.dradavik.model.JobLocation;
import com.dradavik.dradavik.network.DashboardWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.oneway.activities.OneWayBeginActivity;
import com.dradavik.dradavik.oneway.activities.UploadInterviewActivity;
import com.dradavik.dradavik.utils.NotificationCenter;
import com.dradavik.dradavik.workmanager.WorkerHelper;

import java.util.HashMap;
import java.util.List;

public class JobAppStageDetailsActivity extends BaseActivity {
    WorkflowStepsBaseBinding binding;
    StageListAdapter stageAdapter;
    /**
     * Latest application from the server, null until the first fetch succeeds; every launcher
     * reads its current stage.
     */
    JobApplication jobApplication;
    String jobApplicationId;
    /**
     * Shown by the fetch's onStart and dismissed on success or failure, so it must exist before
     * the first fetch.
     */
    CustomDialog loadingDialog;
    /**
     * Set when the intent has type "oneway". The one-way flow then launches once after the next
     * successful fetch, when that fetch gives a current stage with round info.
     */
    Boolean pendingOneWay = false;

    private void handleIntent(@NonNull Intent intent) {
        // Only a "type" extra equal to "oneway" sets the flag; other intents leave an earlier true
        // value in place.
        if(intent.hasExtra("type") && intent.getStringExtra("type").equals("oneway"))
            pendingOneWay = true;
        // An intent without this extra sets the id to null, so the fetch below returns at once.
        jobApplicationId = intent.getStringExtra("job_application_id");
        fetchStageDetails();
    }

    /**
     * Chooses between resuming an upload and starting a new one-way interview. The repository
     * queries run off the UI thread through AsyncTask.execute, and the chosen activity starts back
     * on the UI thread. Needs jobApplication with a current stage and round info.
     */
    private void launchOneWayFlow(){
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String roundUUID = jobApplication.getCurrent_stage().getRoundInfo().getRoundUUId();
                List<VideoInterviewUploadEntity> interviews =
                    WorkerHelper.getInstance().getVideoInterviewUploadRepo()
                        .getVideoInterviewsFor(jobApplicationId, roundUUID);
                Boolean hasFailedUploading = false;
                Boolean checkInProgress = WorkerHelper.getInstance().getVideoInterviewUploadRepo()
                    .isVideoInterviewInProgress(jobApplicationId, roundUUID);

                // One failed record is enough, so the loop stops at the first.
                for(VideoInterviewUploadEntity interview: interviews){
                    if(interview.getIsInterviewUploadingFailed()) {
                        hasFailedUploading = true;
                        break;
                    }
                }

                // Final copies let the UI-thread runnable read the results.
                final Boolean uploadStatus = hasFailedUploading;
                final Boolean inProgress = checkInProgress;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent;

                        // An upload in progress or any failed record opens
                        // UploadInterviewActivity, passing whether a failure was seen; otherwise
                        // the one-way interview starts from its beginning.
                        if(inProgress || uploadStatus){

                            intent = new Intent(JobAppStageDetailsActivity.this, UploadInterviewActivity.class);
                            intent.putExtra("job_application_id", jobApplicationId);
                            intent.putExtra("round_uuid", jobApplication.getCurrent_stage().getRoundInfo().getRoundUUId());
                            intent.putExtra("open_activity_directly_via_stage_details", true); // to launch the activity directly
                            intent.putExtra("is_video_uploading_final_call_failed", uploadStatus);
                        }else{
                            intent = new Intent(JobAppStageDetailsActivity.this, OneWayBeginActivity.class);
                            intent.putExtra("job_application", jobApplication);
                            intent.putExtra("which_flow", "oneway_flow");
                        }

                        startActivity(intent);

                    }
                });

            }
        });

    }

    private void launchConverse(){
        // Clears the shared uploader state before a new converse session.
        ConverseAudioUploader.getInstance().reset();
        Intent converseIntent = new Intent(JobAppStageDetailsActivity.this, ConverseBeginActivity.class);
        converseIntent.putExtra("job_application", jobApplication);
        startActivity(converseIntent);
    }

    private void launchAssessment(){
        // The round UUID is stored on the freshly reset shared state instead of in the intent,
        // which carries no extras.
        AssessmentState.getInstance().reset();
        AssessmentState.getInstance().setUuid(jobApplication.getCurrent_stage().getRoundInfo().getRoundUUId());
        Intent intent = new Intent(JobAppStageDetailsActivity.this, AssessmentInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Fills the header from the job, then refreshes the stage list; with no binding or application
     * the header is skipped but refreshStages still runs.
     */
    void findRootView(){
        if(binding != null && jobApplication != null) {
            Job job = jobApplication.getJob();
            if(job != null){
                binding.setHeaderText(job.getTitle());
                String locText = "";
                // Joins non-null locations with ", ", so "A", null, "B" gives "A, B"; with none
                // the subtitle stays empty.
                for(JobLocation loc : job.getLocations()){
                    if(loc.getLocation() != null){
                        if (locText.isEmpty())
                            locText = loc.getLocation();
                        else
                            locText += ", "+loc.getLocation();
                    }
                }
                binding.setSubtitleText(locText);
                binding.setStepsText(""+jobApplication.getTotal_steps());
                binding.setFooterText(""+jobApplication.getSteps_completed());
            }
        }

        refreshStages();

    }

    /**
     * The first call with stages creates the adapter and its click listener; later calls only hand
     * the adapter the new application and redraw.
     */
    void refreshStages(){
        if(jobApplication == null || jobApplication.getStages() == null)
            return;

        if(stageAdapter == null){
            stageAdapter = new StageListAdapter(jobApplication);
            binding.recyclerView.setAdapter(stageAdapter);
            stageAdapter.setListener(new StageListAdapter.StageClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Taps do nothing unless the current stage and its ATS stage are known.
                    if(jobApplication.getCurrent_stage() != null && jobApplication.getCurrent_stage().getCompany_ats_stage() != null) {
                        JobApplicationStage currentStage = jobApplication.getStages().get(position);
                        Integer positionStageOrder = currentStage.getJob_order();
                        Integer onGoingStageOrder = jobApplication.getCurrent_stage().getJob_order();

                        // A tap launches a flow only when the tapped stage has the current stage's
                        // job order and is not "COMPLETED"; the current stage's ATS title then
                        // picks the flow. For example, with current order 3 and title
                        // "ASSESSMENT_MCQ", tapping the order-3 stage opens the assessment and
                        // tapping order 2 does nothing.
                        if(positionStageOrder.equals(onGoingStageOrder)
                            && jobApplication.getCurrent_stage().getCompany_ats_stage().getTitle().equals("ONEWAY_INTERVIEW")
                            && !currentStage.getStatus().equals("COMPLETED")) {

                            launchOneWayFlow();

                        }else if(positionStageOrder.equals(onGoingStageOrder) &&
                            jobApplication.getCurrent_stage().getCompany_ats_stage().getTitle().equals("ASSESSMENT_CONVERSE") &&
                            !currentStage.getStatus().equals("COMPLETED")){
                            launchConverse();

                        }else if(positionStageOrder.equals(onGoingStageOrder) &&
                            jobApplication.getCurrent_stage().getCompany_ats_stage().getTitle().equals("ASSESSMENT_MCQ") &&
                            !currentStage.getStatus().equals("COMPLETED")){
                            launchAssessment();
                        }

                    }
                }
            });
        }else{
            stageAdapter.setApplication(jobApplication);
            stageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends job_app_id to DashboardWS; the callback shows the loading dialog on start and
     * dismisses it on success or failure.
     */
    void fetchStageDetails(){
        if(jobApplicationId == null)
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("job_app_id", jobApplicationId);
        DashboardWS.jobApplicationStageDetails(params, new ResponseCallback() {
            public void handleResponse(JobApplication app){
                Log.e("jobAppStageDetails", app+"");
                // The response replaces the whole application before the header and list are
                // redrawn.
                jobApplication = app;
                findRootView();
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();

                if(pendingOneWay){
                    // Cleared before the check, so a response without round info drops the request
                    // instead of retrying on a later fetch.
                    pendingOneWay = false;
                    if(jobApplication.getCurrent_stage() != null
                        && jobApplication.getCurrent_stage().getRoundInfo() != null)
                        launchOneWayFlow();
                }
            }
            @Override
            public void onFailure() {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onStart() {
                loadingDialog.show();
            }

            @Override
            public void onSuccess(Object obj) {
                // The success object is cast to JobApplication; any other type throws
                // ClassCastException.
                handleResponse((JobApplication) obj);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_job_app_stage_details);
        setSupportActionBar(binding.toolbar);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        loadingDialog = new CustomDialog(this, null, CustomDialog.DialogMode.PROGRESS);
        loadingDialog.setProgressText(getResources().getString(R.string.custom_dialog_loading));

        // loadingDialog is already built here, since the fetch callbacks use it.
        handleIntent(getIntent());
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // If the fetch has not returned yet, jobApplication is null and the header stays blank;
        // the success callback calls this again.
        findRootView();

        // Registered until onDestroy removes it; each UpdateStageDetails notification refetches.
        NotificationCenter.addObserver(this, NotificationCenter.NotificationType.UpdateStageDetails, stageUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.removeObserver(this, stageUpdateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private BroadcastReceiver stageUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchStageDetails();
        }
    };

}
