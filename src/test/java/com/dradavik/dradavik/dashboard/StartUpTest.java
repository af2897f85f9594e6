/*
 * Checks two start-up behaviours: DradavikApp.cleanUpVideoInterviewUploads, and the launcher route
 * of a signed-in user. The clean-up test first seeds two upload-tracking rows off the main thread
 * and waits until they read back. It then queues a delayed upload work tagged with the unfinished
 * answer's question id and runs the clean-up. Finally it waits for that work to be cancelled and
 * for only the unrecorded row to be deleted. The launcher test follows the intent SplashActivity
 * starts into MainDashboardActivity and waits for the home fragment to show the user's name.
 */
package com.dradavik.dradavik.dashboard;

import static com.dradavik.dradavik.TestWait.onBackground;
import static com.dradavik.dradavik.TestWait.signIn;
import static com.dradavik.dradavik.TestWait.waitFor;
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
import com.dradavik.dradavik.workmanager.FileUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

/** Start-up's clean-up of unfinished uploads (its static-data sync: StaticDataSyncTest) and the launcher with a signed-in user. */
@RunWith(AppTestRunner.class)
public class StartUpTest extends SignedInTestBase {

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
        // Both upserts run through onBackground, off the test's main thread; they return null only
        // to fit its value-returning form.
        onBackground(() -> {
            DatabaseRepository.getInstance().getVideoInterviewUploadRepo().upsert(unfinished);
            DatabaseRepository.getInstance().getVideoInterviewUploadRepo().upsert(finished);
            return null;
        });
        // Waiting until the recorded row reads back makes sure both upserts landed before the
        // clean-up runs.
        onBackgroundUntil(() -> DatabaseRepository.getInstance().getVideoInterviewUploadRepo().getVideoInterviewFor(APP_MCQ, "another-round", "q-sent"));
        // The one-hour delay keeps the work enqueued and unfinished, so the clean-up finds it
        // still pending. Its tag is the abandoned answer's question id, which is how the test
        // expects the clean-up to find it.
        OneTimeWorkRequest upload = new OneTimeWorkRequest.Builder(FileUploader.class)
                .setInitialDelay(1, TimeUnit.HOURS).addTag("q-unsent").build();
        // getResult().get() blocks until the enqueue is stored, so the clean-up cannot run before
        // the work exists.
        WorkManager.getInstance().enqueue(upload).getResult().get();

        DradavikApp.cleanUpVideoInterviewUploads();

        // get() on the future throws checked exceptions; they are rethrown as AssertionError so
        // the wait fails with the cause.
        waitFor("upload cancelled", () -> {
            try {
                return WorkManager.getInstance().getWorkInfoById(upload.getId()).get().getState() == WorkInfo.State.CANCELLED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // One row left means exactly one record was removed; the assertion below pins that the
        // survivor is the recorded answer.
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
        // ACTION_MAIN with CATEGORY_LAUNCHER starts the splash as a tap on the home-screen icon
        // would.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainDashboardActivity.class.getName(), next.getComponent().getClassName());
        // The default of false makes a missing CHECK_FOR_APP_DEPRECATION extra fail the assertion.
        assertTrue(next.getBooleanExtra("CHECK_FOR_APP_DEPRECATION", false));
        // The dashboard is built from the very intent the splash started, so it receives that
        // extra.
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class, next).setup().get();
        waitFor("home", () -> dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainDashboardFragment
                && home(dashboard) != null);
        // Pending bindings are executed first, so subheadingView already holds the bound name when
        // it is read.
        home(dashboard).executePendingBindings();
        assertEquals("Asha Kulkarni", home(dashboard).subheadingView.getText().toString());
    }
}
