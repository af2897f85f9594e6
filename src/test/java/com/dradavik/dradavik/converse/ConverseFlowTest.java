/*
 * Walks a candidate through the whole spoken-English test under Robolectric: the stage screen,
 * begin screen, device checks, guidelines video, module grid, then five modules, each with its own
 * guidelines and question screen. Each next activity is built from the intent the previous one
 * started, and the screens left behind are paused, stopped or destroyed to match. Modules are
 * matched against ConverseAudioUploader's current module. At the end the server's round must be
 * COMPLETED, with every answer either a picked option or an uploaded WAV file. Private helpers dig
 * the radio button out of a pager page, the stage row's arrow and the current permissions step.
 */
package com.dradavik.dradavik.converse;

import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.converse.activities.ConverseAssessmentActivity;
import com.dradavik.dradavik.converse.activities.ConverseBeginActivity;
import com.dradavik.dradavik.converse.activities.ConverseGuidelinesActivity;
import com.dradavik.dradavik.converse.activities.ConverseLandingActivity;
import com.dradavik.dradavik.dashboard.JobAppStageDetailsActivity;
import com.dradavik.dradavik.databinding.JobDetailBindingBase;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.oneway.activities.PermissionsActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.dradavik.dradavik.AppTestRunner;

/**
 * The spoken-English test as a candidate takes it, from the stage-details screen through the
 * device checks, the guidelines video, the module grid and the five module kinds to the last
 * submit; the server then holds an answer per question, each recording stored in S3.
 */
@RunWith(AppTestRunner.class)
public class ConverseFlowTest extends ConverseTestSupport {

    @Test
    public void candidateTakesTheWholeTestFromStageDetails() throws Exception {
        JobAppStageDetailsActivity stages = Robolectric.buildActivity(JobAppStageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobAppStageDetailsActivity.class)
                        .putExtra("job_application_id", APP)).setup().get();
        RecyclerView stageList = stages.findViewById(R.id.recyclerVw);
        // Row 2 is the converse stage; it has to be laid out before its arrow can be checked or
        // tapped.
        waitFor("stage rows", () -> stageList.findViewHolderForAdapterPosition(2) != null);
        // The arrow is shown at the start; once the test is done, the refreshed list hides it.
        assertTrue(shown(stageRowArrow(stageList)));
        stageList.findViewHolderForAdapterPosition(2).itemView.performClick();

        ConverseBeginActivity begin = Robolectric.buildActivity(ConverseBeginActivity.class,
                started(stages, "begin screen")).setup().get();
        assertEquals("Applied on 01 February, 2024", ((JobDetailBindingBase) DataBindingUtil.findBinding(
                begin.findViewById(R.id.btnBeginInterview))).appliedOn.getText().toString());
        begin.findViewById(R.id.btnBeginInterview).performClick();
        Intent checks = started(begin, "device checks");
        // The device checks are told through the which_flow extra that they belong to the converse
        // flow.
        assertEquals("tx_converse_flow", checks.getStringExtra("which_flow"));

        // Microphone test (permissions granted), then the speaker test with the sample audio.
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, checks).setup().get();
        permissions.findViewById(R.id.btnAction).performClick();
        // The speaker test is step 2; its play icon exists only once that step's fragment has a
        // view.
        waitFor("speaker test", () -> permissions.currentStep == 2
                && step(permissions).findViewById(R.id.ivIcon) != null);
        step(permissions).findViewById(R.id.ivIcon).performClick();
        // The start button turns on once the sample has played, which the recorded played list
        // must also show.
        waitFor("sample played", () -> step(permissions).findViewById(R.id.btn_start_assessment).isEnabled()
                && !played.isEmpty());
        step(permissions).findViewById(R.id.btn_start_assessment).performClick();

        // General guidelines: the instruction list and the video from the server.
        ActivityController<ConverseGuidelinesActivity> guidelines = Robolectric.buildActivity(
                ConverseGuidelinesActivity.class, started(permissions, "guidelines")).setup();
        RecyclerView instructions = guidelines.get().findViewById(R.id.recyclerVw);
        PlayerView video = guidelines.get().findViewById(R.id.player_view);
        // The guidelines must hold exactly three instructions. In the player's state order READY
        // precedes ENDED, so a video that already ended also passes.
        waitFor("instructions and video", () -> instructions.getAdapter().getItemCount() == 3
                && video.getPlayer() != null && video.getPlayer().getPlaybackState() >= Player.STATE_READY);
        guidelines.get().findViewById(R.id.btn_next).performClick();
        Intent landingIntent = started(guidelines.get(), "module grid");
        // The guidelines screen is destroyed before the grid is built, so only one player remains
        // alive.
        guidelines.pause().stop().destroy();

        ActivityController<ConverseLandingActivity> landing = Robolectric.buildActivity(ConverseLandingActivity.class,
                landingIntent).setup();
        RecyclerView grid = landing.get().findViewById(R.id.recycler_view);
        waitFor("module grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);

        String[] kinds = {"Read & Repeat", "Listen & Repeat", "Speak The Missing Phrase", "Re-arrange & Speak",
                "Comprehension Passage"};
        // The kinds list must follow the server's module order, because each round checks it
        // against the uploader's current module before opening it.
        for (String kind : kinds) {
            assertEquals(kind, ConverseAudioUploader.getInstance().findCurrentModule().getModuleType());
            landing.get().findViewById(R.id.btn_next).performClick();
            ActivityController<ConverseGuidelinesActivity> moduleGuide = Robolectric.buildActivity(
                    ConverseGuidelinesActivity.class, started(landing.get(), "module guidelines")).setup();
            // The module guidelines title shows the module's getType text.
            assertEquals(ConverseAudioUploader.getInstance().findCurrentModule().getType(),
                    ((TextView) moduleGuide.get().findViewById(R.id.toolbar_title)).getText().toString());
            moduleGuide.get().findViewById(R.id.btn_next).performClick();
            Intent assessmentIntent = started(moduleGuide.get(), "module");
            moduleGuide.pause().stop().destroy();
            // The grid is stopped as if covered by the module screen; start().resume() later
            // brings it back to move on to the next module.
            landing.pause().stop();

            ActivityController<ConverseAssessmentActivity> assessment = opened(Robolectric.buildActivity(
                    ConverseAssessmentActivity.class, assessmentIntent).setup());
            ConverseAssessmentActivity a = assessment.get();
            String id = ConverseAudioUploader.getInstance().findCurrentModule().getId();
            // The screen is ready once the uploader's current module has the id found before
            // opening it and the fragment container exists.
            waitFor("module " + kind, () -> ConverseAudioUploader.getInstance().getCurrentModule() != null
                    && ConverseAudioUploader.getInstance().getCurrentModule().getId().equals(id)
                    && a.findViewById(R.id.fragmentContainer) != null);
            if (kind.equals("Comprehension Passage")) {
                answerComprehension(a);
            } else {
                answerAloud(a, kind);
            }
            // A module counts as submitted once its screen finishes.
            waitFor("module submitted", a::isFinishing);
            assessment.pause().stop().destroy();
            landing.start().resume();
        }

        // The thanks dialog leads back to the dashboard.
        waitFor("thanks", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(landing.get().isFinishing());
        // The stage screen updates after the thanks dialog, and the converse row's arrow
        // disappears.
        waitFor("stage screen refreshed", () -> !shown(stageRowArrow(stageList)));

        JsonObject round = serverRound();
        assertEquals("COMPLETED", round.get("status").getAsString());
        int answered = 0;
        // The module key is used as the assertion message, so a failure names the module.
        for (java.util.Map.Entry<String, JsonElement> m : round.getAsJsonObject("modules").entrySet()) {
            JsonObject module = m.getValue().getAsJsonObject();
            assertEquals(m.getKey(), "CONVERSE_MODULE_COMPLETE", module.get("status").getAsString());
            for (JsonElement e : module.getAsJsonArray("answers")) {
                String answer = e.getAsJsonObject().get("answer").getAsString();
                if (m.getKey().endsWith("comprehension")) {
                    // The comprehension module stores picked option ids; every other module stores
                    // an upload key, which is checked as a file on disk.
                    assertTrue(answer, answer.equals("co-1-1") || answer.equals("co-2-2"));
                } else {
                    File upload = stored(answer);
                    // The stored file must sit in a folder named after the module, and its first
                    // four bytes "RIFF" mark a WAV file.
                    assertTrue(answer, upload.isFile() && upload.getPath().contains("/" + m.getKey() + "/"));
                    assertEquals("RIFF", new String(Files.readAllBytes(upload.toPath()), 0, 4, "US-ASCII"));
                }
                answered++;
            }
        }
        // Ten answers in total, counted across all five modules.
        assertEquals(10, answered);
    }

    /** Records one answer per question with the module's record button (listening first where asked). */
    private void answerAloud(ConverseAssessmentActivity a, String kind) throws Exception {
        ConverseModule module = ConverseAudioUploader.getInstance().getCurrentModule();
        List<Question> questions = module.getQuestionList();
        // The two word-based kinds show word options first: 4 for Re-arrange & Speak and 6 for
        // Speak The Missing Phrase.
        if (kind.equals("Speak The Missing Phrase") || kind.equals("Re-arrange & Speak")) {
            RecyclerView words = a.findViewById(R.id.recyclerVw);
            waitFor("word options", () -> words.getAdapter() != null);
            assertEquals(kind.equals("Re-arrange & Speak") ? 4 : 6, words.getAdapter().getItemCount());
        }
        for (int i = 0; i < questions.size(); i++) {
            Question q = questions.get(i);
            if (kind.equals("Listen & Repeat")) {
                // The question audio was downloaded from the server; it may be heard twice, no more. The
                // screen opens its first question once every question's audio is in.
                waitFor("question audio", () -> questions.stream().allMatch(x -> x.getQuestionAudioFilePath() != null)
                        && a.findViewById(R.id.btnPlay).isEnabled());
                // The downloaded file must match, byte for byte, the server's media file for
                // question i + 1.
                assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/converse/listen-" + (i + 1) + ".wav").toPath()),
                        Files.readAllBytes(new File(q.getQuestionAudioFilePath()).toPath()));
                int before = played.size();
                // Play is tapped three times, but played grows by only 2, so the third tap plays
                // nothing. The wait is on the record button, which is enabled after each play.
                for (int listen = 0; listen < 3; listen++) {
                    a.findViewById(R.id.btnPlay).performClick();
                    waitFor("played", () -> a.findViewById(R.id.btnRecord).isEnabled());
                }
                assertEquals(before + 2, played.size());
                // The last sound played is the downloaded local file.
                assertEquals(DataSource.toDataSource(q.getQuestionAudioFilePath()), played.get(played.size() - 1));
            }
            View record = a.findViewById(R.id.btnRecord);
            // The first tap starts recording, shown by the progress bar; the second stops it,
            // after which the question holds an answer file.
            record.performClick();
            waitFor("recording", () -> shown(a.findViewById(R.id.progressBar)));
            record.performClick();
            waitFor("answer recorded", () -> q.getAnswerAudioFilePath() != null);
        }
    }

    /** Picks an answer on each page of the passage's questions, then finishes. */
    private void answerComprehension(ConverseAssessmentActivity a) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // The passage has exactly two question pages.
        waitFor("questions", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        for (int page = 0; page < 2; page++) {
            int p = page;
            // p is a copy of page that the lambda can capture. On each page the option at the same
            // index is picked: option 0 on page 0, option 1 on page 1.
            waitFor("page " + page, () -> option(a, pager, p, p) != null);
            option(a, pager, page, page).performClick();
            // Next after the second page ends the module, which the caller sees as the screen
            // finishing.
            a.findViewById(R.id.btn_next).performClick();
        }
    }

    private static View option(ConverseAssessmentActivity a, ViewPager pager, int page, int option) {
        // This tag is the one FragmentPagerAdapter gives its page fragments. A null result until
        // the page is current and laid out lets waitFor keep polling.
        android.support.v4.app.Fragment f = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
        if (f == null || f.getView() == null || pager.getCurrentItem() != page) return null;
        RecyclerView list = f.getView().findViewById(R.id.recyclerVw);
        RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForAdapterPosition(option);
        return row == null ? null : radio(row.itemView);
    }

    private static View radio(View v) {
        // Searches depth first and returns the first RadioButton in the row, or null if there is
        // none.
        if (v instanceof RadioButton) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = radio(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The "go on" arrow of the converse stage's row: shown while that stage is current and not done. */
    private static View stageRowArrow(RecyclerView stageList) {
        // Returns null while row 2 is not laid out, so callers must be able to accept a null
        // arrow.
        RecyclerView.ViewHolder row = stageList.findViewHolderForAdapterPosition(2);
        return row == null ? null : row.itemView.findViewById(R.id.ivNext);
    }

    private static View step(PermissionsActivity permissions) {
        android.support.v4.app.Fragment f = permissions.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // With no step fragment, or one without a view yet, a fresh empty view is returned, so
        // findViewById returns null instead of the lookup failing.
        return f == null || f.getView() == null ? new View(permissions) : f.getView();
    }
}
