/*
 * Gives the app one place to read and refill the local job application table. The constructor
 * opens the shared database and asks the DAO once for four LiveData lists (all, in process,
 * selected and rejected), with the stage titles SELECTED and REJECTED fixed here. The getters hand
 * back those same objects, which Room refreshes when the table changes. syncJobApplicationsWS
 * fetches applications from the web service, converts each one with parseFrom, inserts the valid
 * ones through background tasks, and posts JobApplicationsReceived on both success and failure.
 */
package com.dradavik.dradavik.database.jobApplication;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.AsyncTask;

import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.database.DradavikDatabase;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.network.DashboardWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

public class JobApplicationRepository {
    private JobApplicationDao jobApplicationDao;
    private LiveData<List<JobApplicationEntity>> allJobApplications;
    private LiveData<List<JobApplicationEntity>> inProcessJobApplications;
    private LiveData<List<JobApplicationEntity>> selectedJobApplications;
    private LiveData<List<JobApplicationEntity>> rejectedJobApplications;
    public JobApplicationRepository(Context cntx) {
        DradavikDatabase db = DradavikDatabase.getDatabase(cntx);
        jobApplicationDao = db.jobApplicationDao();
        allJobApplications = jobApplicationDao.getAllJobApplications();
        inProcessJobApplications = jobApplicationDao.getInProcessJobApplications("SELECTED", "REJECTED");
        selectedJobApplications = jobApplicationDao.getSelectedJobApplications("SELECTED");
        rejectedJobApplications = jobApplicationDao.getRejectedJobApplications("REJECTED");
    }
    /**
     * Runs the delete on the calling thread, whereas insert goes through a background task.
     */
    public void deleteAll() {
        jobApplicationDao.deleteAll();
    }

    /**
     * Returns the same LiveData instance on every call, so observers attached anywhere see the
     * same updates.
     */
    public LiveData<List<JobApplicationEntity>> getAllJobApplications() {
        return allJobApplications;
    }
    public LiveData<List<JobApplicationEntity>> getInProcessJobApplications() {
        return inProcessJobApplications;
    }
    public LiveData<List<JobApplicationEntity>> getRejectedJobApplications() {
        return rejectedJobApplications;
    }
    public LiveData<List<JobApplicationEntity>> getSelectedJobApplications() {
        return selectedJobApplications;
    }
    // Runs the insert on a background thread.
    public void insert(JobApplicationEntity jobApplicationEntity) {
        new insertAsyncTask(jobApplicationDao).execute(jobApplicationEntity);
    }

    /**
     * Static so the task holds only the DAO and not the enclosing repository.
     */
    private static class insertAsyncTask extends AsyncTask<JobApplicationEntity, Void, Void> {

        private JobApplicationDao jobApplicationDao;

        insertAsyncTask(JobApplicationDao dao) {
            jobApplicationDao = dao;
        }

        @Override
        protected Void doInBackground(final JobApplicationEntity... jobApplicationEntities) {
            // Only the first argument is inserted, and insert always passes exactly one.
            jobApplicationDao.insert(jobApplicationEntities[0]);
            return null;
        }
    }

    public void syncJobApplicationsWS() {
        DashboardWS.jobApplicationList(null, new ResponseCallback() {
            @Override
            public void onStart() {

            }

            // A helper inside the callback rather than an override. A null or empty list inserts
            // nothing but still posts the notification.
            public void handleJobApplications(ArrayList<JobApplication> applications) {
                if (applications != null && applications.size() > 0) {
                    for (JobApplication al : applications) {
                        JobApplicationEntity jobApplicationEntity = new JobApplicationEntity();
                        if(jobApplicationEntity.parseFrom(al)) {
                            // Each insert starts its own background task, so the notification
                            // below can be posted before these rows are written, and observers of
                            // the LiveData lists see the rows once Room reports the change.
                            JobApplicationRepository.this.insert(jobApplicationEntity);
                        }
                    }
                }
                NotificationCenter.postNotification(DradavikApp.getAppContext(), NotificationCenter.NotificationType.JobApplicationsReceived, null);
            }

            @Override
            public void onSuccess(Object object) {
                // An unchecked cast of the callback's Object: a value that is not an ArrayList
                // throws ClassCastException here.
                handleJobApplications((ArrayList<JobApplication>) object);
            }

            @Override
            public void onFailure() {
                // Failure posts the same notification type as success, so listeners learn that the
                // sync ended but not whether it worked.
                NotificationCenter.postNotification(DradavikApp.getAppContext(), NotificationCenter.NotificationType.JobApplicationsReceived, null);
            }
        });
    }
}
