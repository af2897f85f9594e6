/*
 * Robolectric tests that drive the converse assessment screen against the stub server, covering
 * six rules: which fragment each module type shows, how long a recording may run, retrying uploads
 * that failed, keeping a late upload on its own module, a module the server will not start, and
 * counting the times the candidate leaves the screen. Each test loads the round's modules through
 * the shared support and marks one module current, then builds ConverseAssessmentActivity. Time is
 * moved forward with the main looper's idleFor, or waitFor is used while background work finishes.
 * Uploads fail while stubs.s3.dir points beneath an ordinary file, where no store directory can
 * exist, and they succeed again once it points back at the temp store.
 */
package com.dradavik.dradavik.converse;

import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.AudioRecord;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.converse.activities.ConverseAssessmentActivity;
import com.dradavik.dradavik.converse.fragments.ComprehensionFragment;
import com.dradavik.dradavik.converse.fragments.ConverseReadRepeatFragment;
import com.dradavik.dradavik.converse.fragments.ConverseSpeakMissingWordFragment;
import com.dradavik.dradavik.converse.fragments.JumbledPhraseFragment;
import com.dradavik.dradavik.converse.fragments.ListenRepeatFragment;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** The rules the converse modules rest on. */
@RunWith(AppTestRunner.class)
public class ConverseRulesTest extends ConverseTestSupport {

    @Test
    public void moduleTypePicksItsScreenAndAnUnknownTypeNone() {
        // Each row holds a module type as the server names it and the class name of the fragment
        // that type must put in the container.
        String[][] screens = {{"Read & Repeat", ConverseReadRepeatFragment.class.getName()},
                {"Listen & Repeat", ListenRepeatFragment.class.getName()},
                {"Speak The Missing Phrase", ConverseSpeakMissingWordFragment.class.getName()},
                {"Re-arrange & Speak", JumbledPhraseFragment.class.getName()},
                {"Comprehension Passage", ComprehensionFragment.class.getName()}};
        for (String[] screen : screens) {
            ActivityController<ConverseAssessmentActivity> c = startModule(screen[0]);
            // The type is passed as the assertion message, so a failure names the module that
            // showed the wrong screen.
            assertEquals(screen[0], screen[1], shownFragment(c.get()).getClass().getName());
            // left once its module has started (its timer runs), so no reply reaches the next screen
            waitFor(screen[0] + " started", () -> c.get().getRemainingSeconds() > 0);
            c.get().finish();
            // finish() only marks the activity as finishing. Driving pause, stop and destroy tears
            // the screen down before the next type's modules are loaded into the shared uploader.
            c.pause().stop().destroy();
        }
        loadModules("Read & Repeat");
        // The current module is given a type that the screen maps to no fragment.
        ConverseAudioUploader.getInstance().findCurrentModule().setModuleType("Free Talk");
        ActivityController<ConverseAssessmentActivity> unknown =
                opened(Robolectric.buildActivity(ConverseAssessmentActivity.class).setup());
        // Five seconds of looper time gives the screen every chance to place a fragment or start
        // its timer if it were going to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shownFragment(unknown.get()));
        assertEquals(0, unknown.get().getRemainingSeconds());
    }

    @Test
    public void recordingStopsItselfAtFiftyEightSecondsAndIsCappedAtTheModuleTimeLeft() {
        ConverseAssessmentActivity a = startModule("Read & Repeat").get();
        ConverseModule module = moduleLoaded();
        Question first = module.getQuestionList().get(0);
        // The limit is exactly 58 here because the module still has more than 58 s left, and
        // startRecording bounds the limit by the time left.
        assertEquals(58, startRecording(a).getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertNull(first.getAnswerAudioFilePath());
        // 45 + 14 = 59 s have now passed, which is beyond the 58 s limit, so the answer file must
        // appear without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        waitFor("stopped by itself", () -> first.getAnswerAudioFilePath() != null);

        // With less than 58 s of the module left, a recording may last only what is left (it
        // would then stop together with the module); the candidate stops this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        // About 45 + 14 + 150 = 209 s of module time have passed since the start, so the assertion
        // below requires a limit under 58.
        int cap = startRecording(a).getMax();
        assertTrue(cap + " s", cap < 58);
        // A second tap stops the recording by hand; the answer goes to question 1 because question
        // 0 already has one.
        a.findViewById(R.id.btnRecord).performClick();
        waitFor("stopped", () -> module.getQuestionList().get(1).getAnswerAudioFilePath() != null);
    }

    /**
     * Taps record and returns the recording's countdown bar once it runs; its maximum is the
     * recording's limit in seconds, checked against the module's time left around the tap.
     */
    private static ProgressBar startRecording(ConverseAssessmentActivity a) {
        // The time left is read before the tap, because the module timer can tick while the
        // countdown is awaited.
        int leftBefore = a.getRemainingSeconds();
        a.findViewById(R.id.btnRecord).performClick();
        waitFor("recording", () -> shown(a.findViewById(R.id.progressBar)));
        ProgressBar countdown = a.findViewById(R.id.progressBar);
        int cap = countdown.getMax();
        // The limit must fall between min(58, time left after) and min(58, time left before); for
        // example, with 40 s left before and 38 s after, any value from 38 to 40 passes.
        assertTrue(cap + " of " + leftBefore, cap <= Math.min(58, leftBefore) && cap >= Math.min(58, a.getRemainingSeconds()));
        return countdown;
    }

    @Test
    public void failedUploadsShowRetryAndARetrySendsThem() throws Exception {
        // An ordinary file named blocked is created, and the store is then pointed at a child path
        // of it, so every upload fails.
        File blocked = new File(s3, "blocked");
        assertTrue(blocked.createNewFile());
        System.setProperty("stubs.s3.dir", new File(blocked, "store").getPath());
        ConverseAssessmentActivity a = startModule("Read & Repeat").get();
        ConverseModule module = moduleLoaded();
        // Each question is answered by two taps: one starts the recording (its countdown appears)
        // and one stops it.
        for (Question q : module.getQuestionList()) {
            a.findViewById(R.id.btnRecord).performClick();
            waitFor("recording", () -> shown(a.findViewById(R.id.progressBar)));
            a.findViewById(R.id.btnRecord).performClick();
            waitFor("answer recorded", () -> q.getAnswerAudioFilePath() != null);
        }
        waitFor("retry offered", () -> shown(a.findViewById(R.id.btnDone)));
        assertEquals(a.getString(R.string.RETRY), ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
        // While the store is blocked, the server holds no answers for the module yet.
        assertFalse(serverModule("cm-0001-read-repeat").has("answers"));

        System.setProperty("stubs.s3.dir", s3.getPath());
        a.findViewById(R.id.btnDone).performClick();
        // The screen finishing is taken as the sign that the retried answers were sent.
        waitFor("answers submitted", a::isFinishing);
        JsonObject kept = serverModule("cm-0001-read-repeat");
        assertEquals("CONVERSE_MODULE_COMPLETE", kept.get("status").getAsString());
        for (JsonElement e : kept.getAsJsonArray("answers")) {
            assertTrue(stored(e.getAsJsonObject().get("answer").getAsString()).isFile());
        }
        // Two answers, one for each question the loop recorded.
        assertEquals(2, kept.getAsJsonArray("answers").size());
    }

    @Test
    public void anUploadEndingAfterItsModuleIsClearedOrReplacedTouchesNoOtherModule() throws Exception {
        ConverseAudioUploader uploader = ConverseAudioUploader.getInstance();
        ConverseModule first = twoQuestions(), next = twoQuestions();
        String answer = File.createTempFile("answer", ".wav", s3).getPath();
        uploader.setCurrentModule(first);
        uploader.uploadAnswerAudio(answer, 0);
        // The current module is cleared while the upload is still running. The wait that follows
        // shows the URL still lands on the module the upload started with.
        uploader.clearCurrentModule();
        waitFor("upload after the clear", () -> first.getQuestionList().get(0).getAnswerAudioWebUrl() != null);

        uploader.setCurrentModule(first);
        uploader.uploadAnswerAudio(answer, 1);
        uploader.setCurrentModule(next);
        // The test waits for either module to receive the URL, and then checks that the
        // replacement module received nothing.
        waitFor("upload after the change", () -> first.getQuestionList().get(1).getAnswerAudioWebUrl() != null
                || next.getQuestionList().get(1).getAnswerAudioWebUrl() != null);
        assertNull(next.getQuestionList().get(1).getAnswerAudioWebUrl());
    }

    @Test
    public void aFailedUploadOffersRetryWhenAnotherQuestionWasSkipped() throws Exception {
        ConverseModule module = twoQuestions();
        // Question 1 is marked as skipped, so only question 0 has an upload that could fail.
        module.getQuestionList().get(1).isSkipped = true;
        String answer = File.createTempFile("answer", ".wav", s3).getPath();
        File blocked = new File(s3, "blocked");
        assertTrue(blocked.createNewFile());
        System.setProperty("stubs.s3.dir", new File(blocked, "store").getPath());
        boolean[] reported = new boolean[1];
        ConverseAudioUploader uploader = ConverseAudioUploader.getInstance();
        uploader.setListener(new ConverseAudioUploader.AudioUploadListener() {
            @Override
            public void onUploadSuccess() {
            }

            @Override
            public void onUploadFailed() {
                reported[0] = true;
            }
        });
        uploader.setCurrentModule(module);
        uploader.uploadAnswerAudio(answer, 0);
        waitFor("upload failed", () -> module.getQuestionList().get(0).isAudioUploadingFailed);
        // The listener is removed so that the shared uploader does not call back into this test
        // later.
        uploader.setListener(null);
        assertTrue(reported[0]);
    }

    /**
     * Builds a module with an upload path under the application and two empty questions; it is not
     * made current.
     */
    private static ConverseModule twoQuestions() {
        ConverseModule module = new ConverseModule();
        module.setUploadPath("converse/" + APP + "/module/");
        module.setQuestionList(Arrays.asList(new Question(), new Question()));
        return module;
    }

    @Test
    public void aModuleTheServerRefusesToStartIgnoresTheRecordButton() {
        for (String kind : new String[]{"Read & Repeat", "Speak The Missing Phrase", "Re-arrange & Speak"}) {
            loadModules(kind);
            String id = ConverseAudioUploader.getInstance().findCurrentModule().getId();
            // The server state is changed while holding its lock, because the stub server reads
            // and writes it on other threads.
            synchronized (StubServer.state()) {
                ((JsonObject) StubServer.state().areaState.get("converse")).getAsJsonObject(APP + "/" + ROUND)
                        .getAsJsonObject("modules").getAsJsonObject(id).addProperty("status", "CONVERSE_MODULE_COMPLETE");
            }
            ConverseAssessmentActivity a = opened(Robolectric.buildActivity(ConverseAssessmentActivity.class).setup()).get();
            // The latest dialog is the progress dialog shown while the screen asks the server to
            // start the module; its hiding means the refusal was handled.
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(kind + " refused", () -> !progress.isShowing());
            a.findViewById(R.id.btnRecord).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(kind, shown(a.findViewById(R.id.progressBar)));
            // A timer still at zero means the module never started, so the record tap had nothing
            // to record into.
            assertEquals(kind, 0, a.getRemainingSeconds());
        }
    }

    @Test
    public void aFailedRecordingAsksTheSameQuestionAgain() {
        ConverseAssessmentActivity a = startModule("Read & Repeat").get();
        Question first = moduleLoaded().getQuestionList().get(0);
        // failing keeps the thread of the first read, which gets an error; every later read
        // returns a full buffer of bytes.
        Thread[] failing = new Thread[1];
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                if (failing[0] == null) {
                    failing[0] = Thread.currentThread();
                    return AudioRecord.ERROR_INVALID_OPERATION;
                }
                Arrays.fill(buffer, offset, offset + size, (byte) 0x40);
                return size;
            }
        });
        a.findViewById(R.id.btnRecord).performClick();
        // The failing recording's thread has ended, and idle() then runs the UI work it posted.
        waitFor("recording failed", () -> failing[0] != null && !failing[0].isAlive());
        shadowOf(Looper.getMainLooper()).idle();

        startRecording(a);
        a.findViewById(R.id.btnRecord).performClick();
        // The answer lands on question 0, which shows that the same question was asked again.
        waitFor("first question answered", () -> first.getAnswerAudioFilePath() != null);
    }

    @Test
    public void leavingTheScreenIsReportedAndPastThreeTimesOnlyQuitRemains() {
        ActivityController<ConverseAssessmentActivity> c = startModule("Re-arrange & Speak");
        moduleLoaded();
        for (int left = 1; left <= 3; left++) {
            c.pause();
            // count is an unchanging copy of left, so the lambda can use it.
            int count = left;
            waitFor("switch " + left + " reported", () -> serverRound().get("switch_screen_count").getAsInt() == count);
            Dialog warning = ShadowDialog.getLatestDialog();
            assertEquals(c.get().getString(R.string.proctoring_message), message(warning));
            // The negative button dismisses the warning so the candidate can go on.
            warning.findViewById(R.id.dialog_negative_button).performClick();
            c.resume();
        }
        c.pause(); // the fourth is refused, and the warning shown offers only Quit
        Dialog last = ShadowDialog.getLatestDialog();
        // The refusal arrives from the server, so the test waits for the dialog's text to change
        // instead of reading it at once.
        waitFor("refusal", () -> c.get().getString(R.string.proctoring_limit_reached).equals(message(last)));
        assertEquals(View.GONE, last.findViewById(R.id.dialog_negative_button).getVisibility());
        c.resume();
        last.findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(c.get().isFinishing());
        c.pause(); // closing the screen is no leaving
        // About 300 ms of wall time gives any late report the chance to reach the server before
        // the count is read.
        long settled = System.currentTimeMillis() + 300;
        waitFor("settled", () -> System.currentTimeMillis() > settled);
        // Four: the three leaves that were allowed plus the refused fourth. The pause that follows
        // Quit adds none.
        assertEquals(4, serverRound().get("switch_screen_count").getAsInt());
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.dialog_message)).getText().toString();
    }

    private static Fragment shownFragment(ConverseAssessmentActivity a) {
        // Idling first lets pending fragment transactions commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
