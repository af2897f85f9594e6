/*
 * Tests the one-way interview's edge cases one scenario at a time: the microphone pass level, the
 * camera grant made in settings, a practice run that leaves no trace, failed uploads and their
 * resend, leaving a question midway, a rotated device, an unwritable video folder and a missing
 * speech engine. Most tests start from interviewChosen, which fills the OneWayFlowConfig
 * singleton, or from interviewQuestions, which also passes the instructions screen. Helpers at the
 * end read back the upload rows, the recorded files, the latest dialog and a row's retry view.
 * MissingSpeechEngine is a speech shadow that fails initialisation, and it is enabled for one test
 * through @Config.
 */
package com.dradavik.dradavik.oneway;

import static com.dradavik.dradavik.TestWait.onBackground;
import static com.dradavik.dradavik.TestWait.started;
import static com.dradavik.dradavik.TestWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.oneway.activities.InterviewInstructionsActivity;
import com.dradavik.dradavik.oneway.activities.InterviewLandingActivity;
import com.dradavik.dradavik.oneway.activities.PermissionsActivity;
import com.dradavik.dradavik.oneway.activities.QuestionActivity;
import com.dradavik.dradavik.oneway.activities.SurroundingCheckActivity;
import com.dradavik.dradavik.oneway.activities.UploadInterviewActivity;
import com.dradavik.dradavik.oneway.camera.CameraActivity;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.workmanager.WorkerHelper;

import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The rules the interview rests on: the microphone and camera checks, practice, failed uploads, leaving a
 * question, and an answer on a turned device, without a speech engine or with no room to record.
 */
@RunWith(AppTestRunner.class)
public class OneWayRulesTest extends OneWayTestSupport {

    @Test
    public void microphoneTestPassesOnlyAtTheConfiguredLevel() {
        grant(ALL_PERMISSIONS);
        // The pass level comes from the app's own resources, so the test follows any change to it.
        int passLevel = RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.microphone_max_amplitude);
        PermissionsActivity checks = open(PermissionsActivity.class, new Intent().putExtra("which_flow", "oneway_flow"));
        // Each sample peaks one below the pass level, so this tone must fail the test.
        microphoneHears(passLevel - 1);
        click(checks, R.id.btnAction);
        // Wall-clock time is used because waitFor runs the looper meanwhile, which gives the
        // failing microphone test about 1.5 seconds to run and finish.
        long end = System.currentTimeMillis() + 1500;
        waitFor("a quiet while", () -> System.currentTimeMillis() > end);
        // No started activity means the quiet tone did not let the candidate proceed.
        assertNull(shadowOf(checks).peekNextStartedActivity());

        // Exactly at the pass level the same tap must now lead on to the surroundings screen.
        microphoneHears(passLevel);
        click(checks, R.id.btnAction);
        started(checks, SurroundingCheckActivity.class);
    }

    @Test
    public void practiceRunRecordsAndUploadsNothing() throws Exception {
        // The landing screen is opened directly, with the flow state set as the begin screen would
        // set it.
        interviewChosen();
        InterviewLandingActivity landing = open(InterviewLandingActivity.class, new Intent());
        click(landing, R.id.btnPracticeInterview);
        Intent practiceIntent = started(landing, QuestionActivity.class);
        QuestionActivity practice = open(QuestionActivity.class, practiceIntent);
        answerQuestion(practice);

        assertTrue(practice.isFinishing());
        // The result is passed back by hand, since Robolectric does not route one activity's
        // result to another.
        shadowOf(landing).receiveResult(practiceIntent, shadowOf(practice).getResultCode(), shadowOf(practice).getResultIntent());
        waitFor("practice done dialog", () -> dialogSays(landing.getString(R.string.practice_interview_done_message)));
        // After practice there is no video file, no queued work under the upload tag, nothing in
        // the S3 folder and no server record.
        assertEquals(0, recordings().length);
        assertTrue(WorkManager.getInstance().getWorkInfosByTag("prq-0001").get().isEmpty());
        assertEquals(0, s3.list().length);
        assertNull(serverRecord());
    }

    @Test
    public void failedUploadsShowOnTheUploadScreenAndTheirResendCompletes() throws Exception {
        // Pointing the S3 directory at a plain file makes every bucket write fail, and so every
        // upload fails.
        File unreachable = temp.newFile("s3-unreachable");
        System.setProperty("stubs.s3.dir", unreachable.getPath()); // a file: no bucket can be written
        QuestionActivity questions = interviewQuestions();
        answerQuestion(questions);
        answerQuestion(questions);
        Intent uploadScreen = started(questions, UploadInterviewActivity.class);
        // Both rows must first be marked as failed in the database before the upload screen can
        // list them as failed.
        waitFor("both uploads failed", 30, () -> failedUploads() == 2);
        UploadInterviewActivity upload = open(UploadInterviewActivity.class, uploadScreen);
        RecyclerView rows = upload.findViewById(R.id.recyclerVw);
        // retry returns null until a row is laid out and its retry text is visible.
        waitFor("retry shown", () -> retry(rows, 0) != null && retry(rows, 1) != null);
        assertNull(serverRecord());

        // The S3 directory is restored so the resends can succeed.
        System.setProperty("stubs.s3.dir", s3.getPath());
        retry(rows, 0).performClick();
        retry(rows, 1).performClick();
        waitFor("submission", 30, () -> serverRecord() != null && serverRecord().has("submitted_at"));
        assertEquals(2, serverRecord().getAsJsonArray("answers").size());
        waitFor("uploaded dialog", () -> dialogSays(upload.getString(R.string.assessment_complete_thanks)));
    }

    @Test
    public void leavingMidQuestionDiscardsTheAnswerAndIsReported() throws Exception {
        QuestionActivity questions = interviewQuestions();
        // The camera screen is built by hand from the intent the question screen started, which
        // keeps the test's own handle on its lifecycle.
        click(questions, R.id.btnBeginInterview);
        ShadowActivity.IntentForResult forResult = shadowOf(questions).getNextStartedActivityForResult();
        Question first = (Question) forResult.intent.getSerializableExtra("question");
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, forResult.intent).setup();
        // The wait holds until exactly one file exists, which shows the answer is being recorded.
        waitFor("recording", 30, () -> recordings().length == 1);

        camera.pause(); // the candidate leaves the screen
        // Pausing the camera screen must bring up the dialog asking the candidate to answer the
        // question again.
        waitFor("session expired dialog", () -> dialogSays(questions.getString(R.string.retry_question_answering)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(camera.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera.get()).getResultCode());
        // The partial recording is deleted, so no answer file is left.
        assertEquals(0, recordings().length);
        // The cancelled result is passed back to the question screen, which then reports the
        // switch.
        shadowOf(questions).receiveResult(forResult.intent, Activity.RESULT_CANCELED, shadowOf(camera.get()).getResultIntent());
        waitFor("proctoring dialog", () -> dialogSays(questions.getString(R.string.proctoring_message)));
        // The server counts one screen switch and lists the question that was left.
        assertEquals(1, serverRecord().get("switch_screen_count").getAsInt());
        assertEquals(first.getUuid(), serverRecord().getAsJsonArray("switched_questions").get(0).getAsString());

        VideoInterviewUploadEntity row = onBackground(() -> WorkerHelper.getInstance().getVideoInterviewUploadRepo()
                .getVideoInterviewFor(APP, ROUND, first.getUuid()));
        // The question's upload row stays unrecorded, which is why the same question is offered
        // again.
        assertFalse(row.getIsVideoRecorded());
        // The negative button dismisses the proctoring dialog so that begin can be tapped again.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button).performClick();
        click(questions, R.id.btnBeginInterview); // the same question again
        assertEquals(first.getUuid(), ((Question) shadowOf(questions).getNextStartedActivityForResult().intent
                .getSerializableExtra("question")).getUuid());
    }

    @Test
    public void cameraStepMovesOnOnceTheCameraIsAllowedInSettings() {
        // The camera is left out of the grants so that the checks stop at the camera step.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        microphoneHears(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.microphone_max_amplitude));
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class,
                new Intent().putExtra("which_flow", "oneway_flow")).setup();
        PermissionsActivity checks = controller.get();
        click(checks, R.id.btnAction);
        waitFor("camera step", () -> ((TextView) checks.findViewById(R.id.tvMessage)).getText().toString()
                .equals(checks.getString(R.string.camera_access)));
        grant(Manifest.permission.CAMERA); // in the device's settings, while the screen is away
        // Pausing and resuming stands for coming back from the settings screen, where the screen
        // can see the new grant.
        controller.pause().resume();
        click(checks, R.id.btnAction);
        started(checks, SurroundingCheckActivity.class);
    }

    @Test
    public void anAnswerIsRecordedWithTheDeviceTurned() throws Exception {
        // The rotation is set before the question screen opens, so the camera screen records at
        // 270 degrees.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        CameraActivity camera = answerQuestion(interviewQuestions());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }

    @Test
    public void aRecordingThatCannotStartEndsTheQuestionUnanswered() throws Exception {
        QuestionActivity questions = interviewQuestions();
        // The video folder is the parent of a fresh video path; delete only succeeds while it is
        // empty, which is why the assertion covers it.
        File videos = new File(FileManager.createOneWayVideoFilePath()).getParentFile();
        assertTrue(videos.delete() && videos.createNewFile()); // a file: no recording can be written
        CameraActivity camera = answerQuestion(questions);
        // A recording that cannot start cancels the answer and shows the generic error toast.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertEquals(camera.getString(R.string.something_went_wrong_please_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = MissingSpeechEngine.class)
    public void anAnswerIsRecordedWithoutASpeechEngine() throws Exception {
        // Even with initialisation failing, the answer must still be recorded and returned OK.
        CameraActivity camera = answerQuestion(interviewQuestions());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }

    /** A device without the speech engine the camera screen binds to: starting it reports ERROR. */
    @Implements(TextToSpeech.class)
    public static class MissingSpeechEngine extends ShadowTextToSpeech {
        /**
         * Reports ERROR both as the return value and through the init listener, which is posted to
         * the main looper so it arrives later, as a real engine's callback would.
         */
        @Implementation
        @Override
        protected int initTts() {
            new Handler(Looper.getMainLooper()).post(() -> getOnInitListener().onInit(TextToSpeech.ERROR));
            return TextToSpeech.ERROR;
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** The one-way interview of the seeded application, as its begin screen records it. */
    static void interviewChosen() {
        // These four values are the ones the begin screen would record; the job-app prefix is also
        // the key prefix that uploads are stored under.
        signIn();
        OneWayFlowConfig.getInstance().setFlowName("oneway_flow");
        OneWayFlowConfig.getInstance().setUuid(APP);
        OneWayFlowConfig.getInstance().setRoundId(ROUND);
        OneWayFlowConfig.getInstance().setJobAppUuid("oneway/" + APP + "/");
    }

    /** The question screen of the interview, its questions fetched and their rows stored. */
    static QuestionActivity interviewQuestions() {
        interviewChosen();
        // The instructions screen's begin button starts the question screen, which fetches the
        // questions and stores their rows.
        InterviewInstructionsActivity instructions = open(InterviewInstructionsActivity.class, new Intent());
        click(instructions, R.id.btnBeginInterview);
        return open(QuestionActivity.class, started(instructions, QuestionActivity.class));
    }

    /**
     * Counts the rows flagged as failed; a checked exception from the background read becomes an
     * AssertionError, so the method can be used inside a BooleanSupplier.
     */
    static int failedUploads() {
        try {
            int failed = 0;
            for (VideoInterviewUploadEntity row : onBackground(() -> WorkerHelper.getInstance()
                    .getVideoInterviewUploadRepo().getVideoInterviewsFor(APP, ROUND))) {
                if (row.getIsVideoUploadingFailed()) failed++;
            }
            return failed;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static File[] recordings() {
        // listFiles returns null when the folder is missing or is a file, and that case becomes an
        // empty array; only plain files are counted.
        File[] files = new File(FileManager.createOneWayVideoFilePath()).getParentFile().listFiles(File::isFile);
        return files == null ? new File[0] : files;
    }

    /**
     * False when no dialog exists or the latest one is hidden, so it can be polled safely.
     */
    static boolean dialogSays(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && message.equals(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
    }

    /** The retry text of a row when it shows. */
    static View retry(RecyclerView rows, int i) {
        // The holder is null for a row that is not laid out, and so is the retry view.
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
        View retry = holder == null ? null : holder.itemView.findViewById(R.id.tvRetry);
        // A retry view that exists but is not VISIBLE counts as not shown.
        return retry != null && retry.getVisibility() == View.VISIBLE ? retry : null;
    }
}
