/*
 * Shows one job's details in a sectioned list and lets the user apply for it. The job id comes
 * from a deep-link query parameter or an intent extra. If the intent already carries a job
 * application with its job, that job is shown in the applied state; otherwise the details are
 * fetched through JobWS. The apply button reports an earlier application, asks a logged-out user
 * to log in, or sends an application. A success runs onApplied, which syncs job applications,
 * marks the button applied and offers a return to the dashboard through RESULT_OK.
 */
package com.dradavik.dradavik.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.database.jobApplication.JobApplicationRepository;
import com.dradavik.dradavik.databinding.JobDetailsBaseBinding;
import com.dradavik.dradavik.job.adapter.JobDetailAdapter;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.model.Job;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.network.JobWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.NotificationCenter;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.util.HashMap;

public class JobDescriptionActivity extends BaseActivity
{
    JobDetailsBaseBinding binding;
    /**
     * Replaced by handleIntent for each incoming intent, then read by the detail request, the
     * apply request and the login dialog.
     */
    String jobId;
    JobDetailAdapter jobAdapter;
    LinearLayoutManager layoutManager;

    CustomDialog progressDialog;
    Context context;
    /**
     * Layout label of the apply button, captured before any text change so loadJobDetails can
     * restore it for jobs that are neither applied nor open to reapply.
     */
    CharSequence applyButtonLabel;

    /**
     * Called from onCreate and onNewIntent. binding and jobAdapter must already exist, because the
     * applied path pushes the job into them at once.
     */
    private void handleIntent(Intent intent)
    {
        String action = intent.getAction();
        Uri data = intent.getData();

        // Deep links carry the job id as a query parameter, otherwise it comes as an extra.
        if (Intent.ACTION_VIEW.equals(action) && data != null)
        {
            jobId = data.getQueryParameter("job_id");
        } else
        {
            jobId = intent.getStringExtra("job_id");
        }
        // This extra is read however the id arrived. When it holds a job, no network request is
        // made and onApplied shows the applied dialog immediately.
        JobApplication jobApplication = (JobApplication) intent.getSerializableExtra("job_application");
        if (jobApplication != null && jobApplication.getJob() != null)
        {
            binding.setJob(jobApplication.getJob());
            jobAdapter.setJob(jobApplication.getJob());
            onApplied();
        } else
        {
            loadJobDetails();
        }
    }

    /**
     * The positive button finishes with RESULT_OK. JobListActivity turns that result into a
     * cleared task that opens the dashboard.
     */
    private void showAppliedDialog()
    {
        final CustomDialog forgotPasswordDialog = new CustomDialog(JobDescriptionActivity.this, getResources().getString(R.string.applied_for_job), CustomDialog.DialogMode.MESSAGE);
        forgotPasswordDialog.setMessage(getResources().getString(R.string.successfully_applied_for_job));
        forgotPasswordDialog.setNegativeButton(getResources().getString(R.string.Cancel), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                forgotPasswordDialog.hide();
            }
        });
        forgotPasswordDialog.setPositiveButton(getResources().getString(R.string.goto_dashboard), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                forgotPasswordDialog.hide();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        forgotPasswordDialog.show();

    }

    /**
     * The positive button starts LoginActivity with the current jobId in its "job_id" extra; this
     * activity is not finished.
     */
    private void showLoginDialog()
    {
        final CustomDialog forgotPasswordDialog = new CustomDialog(JobDescriptionActivity.this, getResources().getString(R.string.login_for_apply), CustomDialog.DialogMode.MESSAGE);
        forgotPasswordDialog.setMessage(getResources().getString(R.string.please_login_to_apply));
        forgotPasswordDialog.setNegativeButton(getResources().getString(R.string.Cancel), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                forgotPasswordDialog.hide();
            }
        });
        forgotPasswordDialog.setPositiveButton(getResources().getString(R.string.log_in), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                forgotPasswordDialog.hide();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("job_id", jobId);
                context.startActivity(intent);
            }
        });
        forgotPasswordDialog.show();

    }

    /**
     * A null adapter counts as not empty, so the empty text stays hidden.
     */
    void findRootView()
    {
        // Shows the empty text only when the adapter has no items.
        binding.noJobText.setVisibility((jobAdapter != null && jobAdapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
    }


    public void showProgress()
    {
        progressDialog.show();
    }

    /**
     * Dismisses only while the dialog is showing, so the success and failure paths can both call
     * it without checking state first.
     */
    public void hideProgress()
    {
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * onStart shows progress and a failure only hides it. A success hides it, runs onApplied and
     * posts a JobDescriptionAppliedStatus notification carrying the same jobId.
     */
    void applyForJob()
    {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("job_id", jobId);

        JobWS.applyForJob(hashMap, new ResponseCallback() {
            public void handleApplySuccess(Job job)
            {
                hideProgress();
                onApplied();
                HashMap<String, String> userInfo = new HashMap<>();
                userInfo.put("job_id", jobId);
                NotificationCenter.postNotification(getApplicationContext(), NotificationCenter.NotificationType.JobDescriptionAppliedStatus, userInfo);
            }

            @Override
            public void onSuccess(Object response) {
                handleApplySuccess((Job)response);
            }

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFailure() {
                hideProgress();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_job_description);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;

        progressDialog = new CustomDialog(this, null, CustomDialog.DialogMode.PROGRESS);
        progressDialog.setProgressText(getResources().getString(R.string.custom_dialog_loading));

        // The adapter and layout manager are set up before handleIntent, which may put a job into
        // the adapter straight away.
        jobAdapter = new JobDetailAdapter();
        layoutManager = new LinearLayoutManager(JobDescriptionActivity.this, LinearLayoutManager.VERTICAL, false);
        binding.descriptionRecycler.setLayoutManager(layoutManager);
        binding.descriptionRecycler.setHasFixedSize(true);
        jobAdapter.setSectionClickListener(new JobDetailAdapter.OnSectionClickListener()
        {
            @Override
            public void onSectionClick(View view, int position)
            {
                // Offset 0 places the tapped section at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        binding.descriptionRecycler.setAdapter(jobAdapter);
        // Captured before handleIntent, because handleIntent can change the text to APPLIED
        // through onApplied.
        applyButtonLabel = binding.applyButton.getText();

        handleIntent(getIntent());

        binding.applyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Compares against the literal that onApplied and loadJobDetails write. A reapply
                // label does not match, so it falls through to a new application.
                if (binding.applyButton.getText().equals("APPLIED"))
                {
                    Utils.showSuccessToastMessage(getResources().getString(R.string.already_applied));
                } else
                {
                    UserDetail userDetail = UserRegistry.getUserDetail();
                    // A missing user detail counts as logged out and leads to the login dialog.
                    if (userDetail != null && userDetail.getLoggedIn())
                    {
                        applyForJob();
                    } else
                    {
                        showLoginDialog();
                    }
                }
            }
        });

        // Runs before any fetch started by handleIntent has returned, so it sees only what the
        // adapter held at this point.
        findRootView();
    }

    /**
     * A new deep link or extra replaces jobId, then either reloads the details or shows the
     * applied state.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the applied-intent path and a successful application. It signals the dashboard to
     * show loading, starts a sync of job applications, sets the APPLIED literal that the click
     * handler checks, and shows the applied dialog.
     */
    void onApplied()
    {
        NotificationCenter.postNotification(this, NotificationCenter.NotificationType.showDashboardLoadingIndicator, null);
        new JobApplicationRepository(getApplicationContext()).syncJobApplicationsWS();
        binding.applyButton.setText("APPLIED");
        showAppliedDialog();
    }

    void loadJobDetails()
    {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("job_id", jobId);

        JobWS.jobDetails(hashMap, new ResponseCallback() {
            public void handleJobDetails(Job job)
            {
                // A null job only hides the progress dialog; the screen keeps whatever it showed
                // before.
                if(job == null)
                {
                    hideProgress();
                    return;
                }
                Log.e("AllJobs", "" + job);
                binding.setJob(job);
                jobAdapter.setJob(job);

                // Reapply wins over applied; when neither is set the button shows its layout
                // label.
                if (job.getReApply())
                {
                    // For example, a job with both reApply and job_applied true takes this branch.
                    // It shows reapply_now, which the click handler treats as not yet applied.
                    binding.applyButton.setText(getResources().getString(R.string.reapply_now));
                } else if (job.getJob_applied())
                {
                    binding.applyButton.setText("APPLIED");
                } else
                {
                    binding.applyButton.setText(applyButtonLabel);
                }


                // Refreshes the empty-text visibility now that the adapter holds the job.
                findRootView();
                hideProgress();
            }

            @Override
            public void onSuccess(Object response) {
                handleJobDetails((Job)response);
            }

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFailure() {
                hideProgress();
            }
        });
    }

}
