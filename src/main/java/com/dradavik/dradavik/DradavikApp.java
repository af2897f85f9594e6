package com.dradavik.dradavik;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import country.picker.data.CountryInfo;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.crashlytics.android.Crashlytics;
import com.dradavik.dradavik.database.DatabaseRepository;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;
import com.dradavik.dradavik.workmanager.WorkerHelper;

import java.util.List;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import io.fabric.sdk.android.Fabric;

public class DradavikApp extends Application {
    private static String pendingDeviceToken = "", pendingSessionId = "";
    private static Context appContext;
    private static CountryInfo sdkInstance;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setSdkInstance(CountryInfo _instance) {
        // A null argument is ignored, so once set the instance can be replaced but never cleared.
        if (_instance == null) return;
        sdkInstance = _instance;
    }

    /**
     * Cancels the upload workers of incomplete video interviews and deletes their records.
     * Once no uploads remain, the video directory and the upload notification are cleared.
     */
    public static void cleanUpVideoInterviewUploads() {
        // Runs on a background thread because it reads and deletes upload records.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final List<VideoInterviewUploadEntity> allEntities =
                        WorkerHelper.getInstance().getVideoInterviewUploadRepo().getAllVideoInterviewUploads();

                if (allEntities == null || allEntities.size() <= 0) {
                    // With no upload records at all, every worker is cancelled, not only the ones
                    // tagged for an interview.
                    WorkerHelper.getInstance().cancelAllWorkers(); //no entries for any interviews
                    FileManager.deleteOneWayVideoDirectory();
                    WorkerHelper.getInstance().cancelVideoInterviewNotification();
                } else {
                    // The try wraps the whole loop, so an exception on one entity skips the rest;
                    // records deleted before it stay deleted.
                    try {   //delete incomplete interviews
                        for (VideoInterviewUploadEntity entity : allEntities) {
                            if (WorkerHelper.getInstance().getVideoInterviewUploadRepo().isIncompleteVideoInterview(entity.getJobApplicationId(), entity.getRoundId())) {
                                //cancelling the workers tagged with this question and job application ID
                                WorkerHelper.getInstance().cancelWorkerByTag(entity.getQuestionId());//question id
                                WorkerHelper.getInstance().cancelWorkerByTag(entity.getJobApplicationId());
                                WorkerHelper.getInstance().getVideoInterviewUploadRepo().deleteBy(entity.getJobApplicationId(), entity.getRoundId());
                            }
                        }
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                    // Re-read after the deletions: records of complete interviews keep the video
                    // directory and notification in place.
                    List<VideoInterviewUploadEntity> otherEntities = WorkerHelper.getInstance().getVideoInterviewUploadRepo().getAllVideoInterviewUploads();
                    if (otherEntities == null || otherEntities.size() <= 0) {
                        FileManager.deleteOneWayVideoDirectory();
                        WorkerHelper.getInstance().cancelVideoInterviewNotification();
                    }
                }
            }
        });
    }

    public static CountryInfo getSdkInstance() {
        return sdkInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getAppContext returns non-null for everything that runs after this point.
        appContext = getApplicationContext();
        // Initialize Fabric with Crashlytics.
        Fabric.with(this, new Crashlytics());
        // No library manifest starts WorkManager here, so the app does it, once per process.
        try {
            WorkManager.getInstance();
        } catch (IllegalStateException notInitialized) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
        // Returns at once; the cleanup may still be running when onCreate finishes.
        cleanUpVideoInterviewUploads();
        FileManager.deleteConverseAudioDirectory();

        //the initial update on app update has to be made on a background thread
        if (UserRegistry.isAppUpdated()) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    DatabaseRepository.getInstance().deleteToReSyncOnAppUpdate();
                    // The sync is posted to the UI thread only after the delete completes, so it
                    // never runs before the records are cleared.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WorkerHelper.getInstance().syncStaticData();
                        }
                    });
                }
            });
        } else {
            // Without an app update the sync is queued on the same serial AsyncTask executor as
            // the cleanup, so it is enqueued only after the cleanup's cancelAllWorkers has run.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    WorkerHelper.getInstance().syncStaticData();
                }
            });
        }
        Log.i("API-Check", "url : " + AppUrls.baseUrl);
    }

}
