/*
 * Gives the app one shared entry point to its local Room data: a lazily created singleton that
 * opens the database and holds the job-application, video-interview-upload and static-data
 * repositories. Callers fetch it with getInstance() and reach each repository through its getter.
 * Both delete methods clear tables across those repositories and reset the saved static-data
 * timestamp to 0, but only deleteAll also restarts the static-data sync.
 */
package com.dradavik.dradavik.database;

import android.content.Context;

import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadRepo;
import com.dradavik.dradavik.database.jobApplication.JobApplicationRepository;
import com.dradavik.dradavik.database.staticData.StaticDataRepository;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.workmanager.WorkerHelper;

public class DatabaseRepository {
    /**
     * Created on the first getInstance() call from the application context and then kept in this
     * static field for the rest of the process.
     */
    private static DatabaseRepository INSTANCE;

    private JobApplicationRepository jobApplicationRepository;
    private VideoInterviewUploadRepo videoInterviewUploadRepo;
    private StaticDataRepository staticDataRepository;

    private DatabaseRepository(Context context) {
        // Builds or reuses the shared Room instance first; the repositories below fetch that same
        // instance again.
        DradavikDatabase.getDatabase(context);

        jobApplicationRepository = new JobApplicationRepository(context);
        videoInterviewUploadRepo = new VideoInterviewUploadRepo(context);
        staticDataRepository = StaticDataRepository.getInstance();
    }

    /**
     * The video-upload delete runs on the calling thread, and Room by default rejects queries on
     * the main thread, so call this off it.
     */
    public void deleteAll() {
        getJobApplicationRepository().deleteAll();
        getVideoInterviewUploadRepo().deleteAll();
        getStaticDataRepository().deleteAll();

        /* Update preference: Set static data last timestamp to zero*/
        UserRegistry.saveStaticDataLastTimestamp(0l);

        /* Restart syncing static data*/
        WorkerHelper.getInstance().syncStaticData();
    }

    /**
     * A narrower reset than deleteAll: only job applications and the language table are cleared.
     * Other static tables and upload rows stay, and no sync is started here.
     */
    public void deleteToReSyncOnAppUpdate() {
        getJobApplicationRepository().deleteAll();
        getStaticDataRepository().getLanguageRepo().deleteAll();

        /* Update preference: Set static data last timestamp to zero*/
        UserRegistry.saveStaticDataLastTimestamp(0l);
    }

    public static DatabaseRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DatabaseRepository(DradavikApp.getAppContext());
        }
        return INSTANCE;
    }

    public JobApplicationRepository getJobApplicationRepository() {
        return jobApplicationRepository;
    }

    public StaticDataRepository getStaticDataRepository() {
        return staticDataRepository;
    }

    public VideoInterviewUploadRepo getVideoInterviewUploadRepo() {
        return videoInterviewUploadRepo;
    }
}
