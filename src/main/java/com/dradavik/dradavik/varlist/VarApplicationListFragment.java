/*
 * Shows the user's job applications, fetched through VARApplicationsWS, in a swipe-to-refresh
 * RecyclerView with an empty-state text. The binding and adapter are built once and reused, so
 * later loads only swap the list in jobApplications and pass it to the adapter through
 * refreshList. Tapping a row looks for a stage titled ONEWAY_INTERVIEW. When that stage is the
 * current, unfinished one, startInterviewFlow checks the upload records off the UI thread and then
 * opens either the interview start screen or the upload screen. The progress dialog is shown only
 * for the first load; later loads use the swipe spinner.
 */
package com.dradavik.dradavik.varlist;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.SwipeListBindingBase;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.model.JobApplicationStage;
import com.dradavik.dradavik.network.VARApplicationsWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.oneway.activities.OneWayBeginActivity;
import com.dradavik.dradavik.oneway.activities.UploadInterviewActivity;
import com.dradavik.dradavik.utils.Utils;
import com.dradavik.dradavik.workmanager.WorkerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VarApplicationListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Starts empty so the first refreshList can build the adapter before any response arrives; a
     * non-empty response replaces this reference.
     */
    List<JobApplication> jobApplications = new ArrayList<>();

    SwipeListBindingBase binding;
    JobApplicationAdapter adapter;
    CustomDialog progressDialog;
    SwipeRefreshLayout refreshLayout;

    /**
     * Runs the upload-repository lookups through AsyncTask.execute so they stay off the UI thread,
     * then posts back with ThreadUtils.runOnUiThread to build the Intent and call startActivity.
     */
    private void startInterviewFlow(JobApplication jobApplication) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String roundUUID = jobApplication.getCurrent_stage().getRoundInfo().getRoundUUId();
                String jobAppUUID = jobApplication.getJob_app_uuid();
                Boolean isInProgress;
                List<VideoInterviewUploadEntity> uploadList = WorkerHelper.getInstance().getVideoInterviewUploadRepo().getVideoInterviewsFor(jobAppUUID, roundUUID);


                // Becomes true at the first upload record for this application and round that is
                // flagged as failed, and the loop stops there.
                Boolean isFailed = false;

                isInProgress = WorkerHelper.getInstance().getVideoInterviewUploadRepo().isVideoInterviewInProgress(jobAppUUID, roundUUID);
                for (VideoInterviewUploadEntity videoInterviewUploadEntity : uploadList) {
                    if (videoInterviewUploadEntity.getIsInterviewUploadingFailed()) {
                        isFailed = true;
                        break;
                    }
                }

                // Copied into a final local because the inner Runnable can only capture
                // effectively final variables, and isFailed is reassigned in the loop.
                Boolean finalIsFailed = isFailed;

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent;
                        // The interview starts fresh only when nothing has failed and nothing is
                        // in progress; a failed or still-running upload sends the user to the
                        // upload screen instead, with the failed flag passed along.
                        if (!finalIsFailed && !isInProgress) {
                            // Start the one-way interview flow
                            intent = new Intent(getContext(), OneWayBeginActivity.class);
                            intent.putExtra("job_application", jobApplication);
                            intent.putExtra("which_flow", "var_flow");

                        } else {
                            intent = new Intent(getContext(), UploadInterviewActivity.class);
                            intent.putExtra("job_application_id", jobAppUUID);
                            intent.putExtra("round_uuid", jobApplication.getCurrent_stage().getRoundInfo().getRoundUUId());
                            intent.putExtra("open_activity_directly_via_stage_details", true);
                            intent.putExtra("is_video_uploading_final_call_failed", finalIsFailed);
                        }

                        startActivity(intent);

                    }
                });
            }
        });

    }


    /**
     * Besides creating the dialog, this starts the first load with initialLoad set to true so that
     * onStart shows the dialog. It then calls refreshList to attach the adapter to the still-empty
     * list.
     */
    private void setupLoadingDialog() {
        progressDialog = new CustomDialog(
                getContext(),
                null,
                CustomDialog.DialogMode.PROGRESS);

        progressDialog.setProgressText(getResources().getString(R.string.custom_dialog_loading));

        loadApplications(true);
        refreshList();
        // refreshList has just made the empty text visible for the empty list; hiding it again
        // keeps it from appearing before the first response.
        binding.emptyDataText.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_var_application_list, container, false);
            setupLoadingDialog();
        }

        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        // The reused root may still be attached to its former container, and a view that already
        // has a parent cannot be added to another one, so it is detached first.
        if (parent != null) {
            parent.removeView(binding.getRoot());
        }
        refreshLayout = binding.swipeContainer;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes false, so only the swipe spinner shows progress and the dialog
        // stays hidden.
        loadApplications(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void loadApplications(boolean initialLoad) {
        VARApplicationsWS.varApplicationList(new HashMap<>(), new ResponseCallback() {
            public void handleApplications(ArrayList<JobApplication> alljobApplications) {
                // A null or empty response keeps the previous list, so a refresh that returns
                // nothing leaves the old rows on screen.
                if (alljobApplications != null && alljobApplications.size() > 0) {
                    jobApplications.clear();
                    jobApplications = alljobApplications;
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                refreshList();
            }

            @Override
            public void onFailure() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onStart() {
                if (initialLoad)
                    progressDialog.show();
            }

            @Override
            public void onSuccess(Object data) {
                handleApplications((ArrayList<JobApplication>) data);
            }
        });
    }

    void refreshList() {
        if (jobApplications != null) {
            // The adapter, layout manager and click listener are set up once; later calls only
            // pass the current list to setItems.
            if (adapter == null) {
                adapter = new JobApplicationAdapter(jobApplications);
                LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                binding.recyclerView.setLayoutManager(llm);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(new JobApplicationAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        JobApplication jobApplication = jobApplications.get(position);
                        JobApplication detailedJobApplication = jobApplication.getDetailJobApplication();
                        if (detailedJobApplication.getCurrent_stage() != null && detailedJobApplication.getCurrent_stage().getCompany_ats_stage() != null) {
                            JobApplicationStage varSpecificStage = null;
                            // Takes the first stage whose ATS stage title is ONEWAY_INTERVIEW; if
                            // no stage matches, the tap does nothing.
                            for (JobApplicationStage stage : detailedJobApplication.getStages()) {
                                if (stage.getCompany_ats_stage().getTitle().equals("ONEWAY_INTERVIEW")) {
                                    varSpecificStage = stage;
                                    break;
                                }
                            }
                            // The flow starts only when this stage's job order equals the current
                            // stage's job order, compared as Integer values, the current stage's
                            // title is ONEWAY_INTERVIEW, and this stage's status is not COMPLETED.
                            // Otherwise a toast says the interview was already given.
                            if (varSpecificStage != null) {
                                /*
                                here we have to check if var stage is current stage or not
                                 */
                                if (Integer.valueOf(varSpecificStage.getJob_order()).equals(Integer.valueOf(detailedJobApplication.getCurrent_stage().getJob_order()))
                                        && detailedJobApplication.getCurrent_stage().getCompany_ats_stage().getTitle().equals("ONEWAY_INTERVIEW")
                                        && !varSpecificStage.getStatus().equals("COMPLETED")) {
                                    startInterviewFlow(detailedJobApplication);
                                } else {
                                    Utils.showToastMessage(getString(R.string.var_already_given));
                                }
                            }
                        }

                    }
                });
            } else {
                adapter.setItems(jobApplications);
            }
        }

        if (jobApplications == null || jobApplications.isEmpty()) {
            binding.emptyDataText.setVisibility(View.VISIBLE);
        } else {
            binding.emptyDataText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A showing dialog means the initial load is still running, so no second request is made;
        // otherwise each return to the screen reloads the list and shows the swipe spinner.
        if (!progressDialog.isShowing()) {
            loadApplications(false);
            refreshLayout.setRefreshing(true);
        }
    }


}
