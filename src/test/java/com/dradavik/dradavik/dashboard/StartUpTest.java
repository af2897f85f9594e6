package com.dradavik.dradavik.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.SplashActivity;
import com.dradavik.dradavik.dashboard.fragment.MainDashboardFragment;
import com.dradavik.dradavik.database.DatabaseRepository;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.database.staticData.CountryEntity;
import com.dradavik.dradavik.database.staticData.StaticDataRepository;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.workmanager.FileUploader;
import com.dradavik.dradavik.workmanager.StaticDataSyncer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

/** A1 start-up (static data, clean-up of unfinished uploads) and A2 the launcher with a signed-in user. */
@RunWith(AppTestRunner.class)
public class StartUpTest extends SignedInTestBase {

    static boolean allDone(String tag) throws Exception {
        List<WorkInfo> work = WorkManager.getInstance().getWorkInfosByTag(tag).get();
        return work.stream().allMatch(w -> w.getState().isFinished());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startUpStoresServerStaticDataAndLeavesNoWorkQueued() throws Exception {
        // DradavikApp.onCreate ran for this test's application: clean-up, then the sync worker.
        waitFor("static data from the server", () -> UserRegistry.getStaticDataLastTimestamp() != null
                && UserRegistry.getStaticDataLastTimestamp() > 1600000000000L);
        List<CountryEntity>[] countries = new List[1];
        StaticDataRepository.getInstance().getCountryRepo().getAllCountries().observeForever(l -> countries[0] = l);
        waitFor("countries stored", () -> countries[0] != null && !countries[0].isEmpty());
        waitFor("sync finished", () -> {
            try {
                return allDone(StaticDataSyncer.class.getName());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void cleanUpCancelsWorkAndRecordsOfAbandonedInterviewsOnly() throws Exception {
        VideoInterviewUploadEntity unfinished = new VideoInterviewUploadEntity();
        unfinished.setJobApplicationId(APP_ONEWAY);
        unfinished.setRoundId(ONEWAY_ROUND);
        unfinished.setQuestionId("q-unsent"); // an abandoned interview: this answer was never recorded
        VideoInterviewUploadEntity finished = new VideoInterviewUploadEntity();
        finished.setJobApplicationId(APP_MCQ);
        finished.setRoundId("another-round");
        finished.setQuestionId("q-sent"); // a whole recorded interview, its upload still pending
        finished.setIsVideoRecorded(true);
        onBackground(() -> {
            DatabaseRepository.getInstance().getVideoInterviewUploadRepo().upsert(unfinished);
            DatabaseRepository.getInstance().getVideoInterviewUploadRepo().upsert(finished);
            return null;
        });
        onBackgroundUntil(() -> DatabaseRepository.getInstance().getVideoInterviewUploadRepo().getVideoInterviewFor(APP_MCQ, "another-round", "q-sent"));
        OneTimeWorkRequest upload = new OneTimeWorkRequest.Builder(FileUploader.class)
                .setInitialDelay(1, TimeUnit.HOURS).addTag("q-unsent").build();
        WorkManager.getInstance().enqueue(upload).getResult().get();

        DradavikApp.cleanUpVideoInterviewUploads();

        waitFor("upload cancelled", () -> {
            try {
                return WorkManager.getInstance().getWorkInfoById(upload.getId()).get().getState() == WorkInfo.State.CANCELLED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        waitFor("unfinished record deleted", () -> {
            try {
                return onBackground(() -> DatabaseRepository.getInstance().getVideoInterviewUploadRepo().getAllVideoInterviewUploads().size()) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("q-sent", onBackground(() -> DatabaseRepository.getInstance().getVideoInterviewUploadRepo()
                .getAllVideoInterviewUploads().get(0).getQuestionId()));
    }

    @Test
    public void launcherWithSignedInUserOpensDashboardHome() {
        signIn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("CHECK_FOR_APP_DEPRECATION", false));
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class, next).setup().get();
        waitFor("home", () -> dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainDashboardFragment
                && home(dashboard) != null);
        home(dashboard).executePendingBindings();
        assertEquals("Asha Kulkarni", home(dashboard).subheadingView.getText().toString());
    }
}
