/*
 * Drives the assessment screens under Robolectric and checks what the server recorded after each
 * action. Each test starts from a reset server and a fresh sign-in. Because Robolectric only
 * records the intent a screen starts, each next activity is built by hand from that intent:
 * moduleScreen and startModule walk from the overview to the module screen to the question screen.
 * Small helpers then reach options, pages and dialogs through their data bindings. Most waits pump
 * the main looper through waitFor, while idleFor jumps the looper clock past module timers and
 * sleep waits on the wall clock for work on other threads.
 */
package com.dradavik.dradavik.assessment;

import static com.dradavik.dradavik.TestWait.clickRow;
import static com.dradavik.dradavik.TestWait.started;
import static com.dradavik.dradavik.TestWait.signIn;
import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.assessment.activities.AssessmentInfoActivity;
import com.dradavik.dradavik.assessment.activities.AssessmentModuleInfoActivity;
import com.dradavik.dradavik.assessment.activities.AssessmentQuestionsListActivity;
import com.dradavik.dradavik.assessment.question.AssessmentQuestionFragment;
import com.dradavik.dradavik.converse.activities.ConverseBeginActivity;
import com.dradavik.dradavik.dashboard.JobAppStageDetailsActivity;
import com.dradavik.dradavik.databinding.AssessmentModuleBinding;
import com.dradavik.dradavik.databinding.AssessmentOptionBindingBase;
import com.dradavik.dradavik.databinding.AssessmentQuestionBinding;
import com.dradavik.dradavik.databinding.AssessmentQuestionBindingBase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.AssessmentArea;
import stubserver.StubServer;

/**
 * The multiple-choice assessment of the seeded application's aptitude round
 * (seed-assessments.json: module 1 "Numbers", 3 questions, later allowed, no skipping, 600 s;
 * module 2 "Words", 2 questions, skipping allowed, 300 s), and the rules it rests on.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone: a question and its options fit the page
public class AssessmentTest {
    /**
     * APP and ROUND key the sitting: AssessmentArea.sitting takes the pair, the raw server state
     * keys it as APP + "/" + ROUND, and M1 names the first module under the sitting's "modules"
     * object.
     */
    static final String APP = "a1d0c001-0000-4000-8000-000000000001";
    static final String ROUND = "r0und-mcq-0000-4000-8000-000000000001";
    static final String M1 = "a55e55e0-m0d1-4000-8000-000000000001";

    /**
     * The reset comes before signIn so that the sign-in request lands on the freshly seeded
     * server, and every test sees the same seeded sitting.
     */
    @Before
    public void startSignedIn() throws Exception {
        StubServer.reset();
        signIn();
    }

    /**
     * Full path: stage row 1, overview, module screen, both modules, then the five saved answers
     * and the stage list now opening the spoken English test from row 2.
     */
    @Test
    public void candidateTakesTheAssessmentFromTheStageScreenAndTheStageMovesOn() {
        JobAppStageDetailsActivity stages = Robolectric.buildActivity(JobAppStageDetailsActivity.class,
                new Intent().putExtra("job_application_id", APP)).setup().get();
        RecyclerView stageList = stages.findViewById(R.id.recyclerVw);
        clickRow(stageList, 1); // the current stage: the aptitude test
        Intent infoIntent = started(stages, AssessmentInfoActivity.class);
        AssessmentInfoActivity info = Robolectric.buildActivity(AssessmentInfoActivity.class, infoIntent).setup().get();
        // The overview's scroll view becomes visible once its content has loaded, so waiting on it
        // avoids tapping a button before the round is known.
        waitFor("overview", () -> info.findViewById(R.id.scrollVw).getVisibility() == View.VISIBLE);
        assertTrue(text(info, R.id.tvStageTitle).startsWith("1. The assessment has two modules"));
        info.findViewById(R.id.button_take_assessment).performClick();
        Intent modulesIntent = started(info, AssessmentModuleInfoActivity.class);
        ActivityController<AssessmentModuleInfoActivity> modules =
                Robolectric.buildActivity(AssessmentModuleInfoActivity.class, modulesIntent).setup();
        // findBinding walks up from the button to the nearest bound root, which yields the first
        // module's binding without needing a view id for the card itself.
        AssessmentModuleBinding first = DataBindingUtil.findBinding(modules.get().findViewById(R.id.button_take_assessment));
        waitFor("first module shown", () -> "1. Numbers".contentEquals(first.title.getText()));
        // The three fields are joined so one assertion covers them all: 00:10:00 is the module's
        // 600 seconds, followed by 3 questions and 3 total marks.
        assertEquals("00:10:00 3 3", first.duration.getText() + " " + first.numberOfQuestions.getText() + " " + first.totalMarks.getText());

        // module 1: an answer, one marked for later (answered), an answer, finish
        AssessmentQuestionsListActivity q = startModule(modules).get();
        choose(q, 0, 1);
        q.findViewById(R.id.button_next).performClick();
        waitForPage(q, 1);
        // Two options on question 2 make it a multiple-answer question; both are kept when it is
        // marked for later, as the ATTEMPT_LATER assertion below shows.
        choose(q, 1, 0);
        choose(q, 1, 2);
        q.findViewById(R.id.button_later).performClick();
        waitForPage(q, 2);
        choose(q, 2, 1);
        q.findViewById(R.id.button_next).performClick();
        // Next on the last page asks for confirmation; {count} becomes 1 because exactly one
        // question (question 2) is marked for later.
        clickDialog(q.getString(R.string.want_to_finish_module_with_answered_attempt_later).replace("{count}", "1"), true);
        waitFor("module 1 ended", q::isFinishing);
        // startModule left the module screen paused and stopped, so it is restarted and resumed as
        // if the question screen had closed over it; on resume it offers the next module.
        modules.restart().resume();
        clickDialog(q.getString(R.string.start_next_assessment_module_message), true);

        // module 2 (no "later" here): an answer, a skipped question, finish
        q = startModule(modules).get();
        assertEquals(View.GONE, q.findViewById(R.id.button_later).getVisibility());
        choose(q, 0, 0);
        q.findViewById(R.id.button_next).performClick();
        waitForPage(q, 1);
        // Pressing Next on question 5 without picking anything skips it, which the server records
        // as SKIP_AND_UNATTEMPTED with an empty answer list.
        q.findViewById(R.id.button_next).performClick();
        clickDialog(q.getString(R.string.finish_module_with_not_attempted_questions), true);
        waitFor("module 2 ended", q::isFinishing);
        modules.restart().resume();
        clickDialog(info.getString(R.string.assessment_complete_thanks), true);
        assertTrue(modules.get().isFinishing());
        // Robolectric does not deliver activity results by itself, so the module screen's result
        // code and intent are handed to the overview by hand, which then finishes.
        shadowOf(info).receiveResult(modulesIntent, shadowOf(modules.get()).getResultCode(),
                shadowOf(modules.get()).getResultIntent());
        assertTrue(info.isFinishing());

        JsonObject sitting = AssessmentArea.sitting(APP, ROUND);
        assertEquals("ASSESSMENT_COMPLETED", sitting.get("status").getAsString());
        // Question numbers run across both modules: 1 to 3 belong to Numbers and 4 to 5 to Words.
        assertAnswer(sitting, 1, "ATTEMPTED", "[\"a55e55e0-q001-o002\"]");
        assertAnswer(sitting, 2, "ATTEMPT_LATER", "[\"a55e55e0-q002-o001\",\"a55e55e0-q002-o003\"]");
        assertAnswer(sitting, 3, "ATTEMPTED", "[\"a55e55e0-q003-o002\"]");
        assertAnswer(sitting, 4, "ATTEMPTED", "[\"a55e55e0-q004-o001\"]");
        assertAnswer(sitting, 5, "SKIP_AND_UNATTEMPTED", "[]");
        // the stage screen heard of it: the spoken English test is now the stage that opens
        waitFor("converse stage current", () -> {
            clickRow(stageList, 2);
            return shadowOf(stages).peekNextStartedActivity() != null;
        });
        assertEquals(ConverseBeginActivity.class.getName(), shadowOf(stages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeRunningOutEndsTheModule() {
        AssessmentQuestionsListActivity q = startModule(moduleScreen()).get();
        choose(q, 0, 1);
        q.findViewById(R.id.button_next).performClick();
        waitForPage(q, 1);
        // Jumping the looper clock by 600 seconds, the first module's time limit, fires its timer
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        assertEquals(q.getString(R.string.module_time_expire), dialogMessage(ShadowDialog.getLatestDialog()));
        // The timeout dialog is showing, but the screen has not closed yet; only the next 5
        // seconds of looper time finish it.
        assertFalse(q.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the dialog finishes it by itself
        waitFor("module ended", q::isFinishing);
        JsonObject sitting = AssessmentArea.sitting(APP, ROUND);
        // The module carries an "ended" mark while the sitting as a whole stays in progress, and
        // the client state already points at module 2 as the next one.
        assertTrue(sitting.getAsJsonObject("modules").getAsJsonObject(M1).has("ended"));
        assertEquals("ASSESSMENT_INPROGRESS", sitting.get("status").getAsString());
        assertAnswer(sitting, 1, "ATTEMPTED", "[\"a55e55e0-q001-o002\"]");
        assertEquals("a55e55e0-m0d2-4000-8000-000000000001", AssessmentState.getInstance().getAssessment().getNextModuleUuid());
    }

    /**
     * There is no assertion after the last step: the test passes as long as idling 5 seconds after
     * the screen is destroyed raises nothing.
     */
    @Test
    public void aScreenClosedWhileTheTimeoutShowsClosesQuietly() {
        ActivityController<AssessmentQuestionsListActivity> screen = startModule(moduleScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        assertEquals(screen.get().getString(R.string.module_time_expire), dialogMessage(ShadowDialog.getLatestDialog()));
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the auto-finish went with the screen
    }

    @Test
    public void anAssessmentWhoseTimeRanOutIsEndedWhenOpenedAgain() {
        startModule(moduleScreen());
        // The server state is locked while it is edited, because requests are answered on other
        // threads.
        synchronized (StubServer.state()) { // the candidate left it 15 minutes ago
            JsonObject sitting = ((JsonObject) StubServer.state().areaState.get("assessment")).getAsJsonObject(APP + "/" + ROUND);
            // Moving "started" back by 900000 ms, which is 15 minutes, puts the sitting past its
            // 10-minute first module.
            sitting.addProperty("started", sitting.get("started").getAsLong() - 900_000);
        }
        // The overview is built without an intent; it relies on the round that moduleScreen stored
        // in AssessmentState.
        AssessmentInfoActivity info = Robolectric.buildActivity(AssessmentInfoActivity.class).setup().get();
        clickDialog(info.getString(R.string.assessment_finish_message), true);
        assertTrue(info.isFinishing());
        assertEquals("ASSESSMENT_COMPLETED", AssessmentArea.sitting(APP, ROUND).get("status").getAsString());
    }

    @Test
    public void drawerFiltersAnsweredAndLaterQuestionsAndRefusesOneNotReached() {
        AssessmentQuestionsListActivity q = startModule(moduleScreen()).get();
        DrawerLayout drawer = q.findViewById(R.id.drawer_layout);
        RecyclerView list = q.findViewById(R.id.questions_recycler_view);
        choose(q, 0, 1);
        q.findViewById(R.id.button_next).performClick();
        waitForPage(q, 1);
        openDrawer(q, drawer);
        // Row index 2 is question 3; it cannot be opened while question 2 is still unanswered.
        clickRow(list, 2); // question 3, not reached yet
        waitFor("refusal", () -> q.getString(R.string.attempt_previous_question_to_proceed).equals(ShadowToast.getTextOfLatestToast()));
        // The pager stays on index 1 (question 2) after the refusal.
        assertEquals(1, page(q));
        drawer.closeDrawers();
        // The drawer has to be fully closed before the Later button underneath it is tapped.
        settle(drawer, false);

        q.findViewById(R.id.button_later).performClick(); // question 2 for later, unanswered
        waitForPage(q, 2);
        openDrawer(q, drawer);
        // The expected counts are 3 in all, 1 attempted (question 1) and 1 unattempted (question
        // 2, kept for later with no answer).
        assertEquals("3 1 1", text(q, R.id.all_questions_count) + " " + text(q, R.id.attempted_questions_count)
                + " " + text(q, R.id.unattempted_questions_count));
        assertEquals(View.GONE, q.findViewById(R.id.skipped_questions_layout).getVisibility()); // no skipping here
        // Each filter cuts the list down to a single row, whose title onlyRowTitle reads once the
        // adapter has shrunk.
        q.findViewById(R.id.attempted_questions_layout).performClick();
        assertEquals("What is 12 x 12?", onlyRowTitle(list));
        q.findViewById(R.id.unattempted_questions_layout).performClick();
        assertEquals("Which of these numbers are prime?", onlyRowTitle(list));
        clickRow(list, 0); // back to the question kept for later: question 3 is saved on the way
        waitForPage(q, 1);
        // Saving happens asynchronously, so the test waits until the server holds an entry for
        // question 3 before reading the sitting.
        waitFor("question 3 saved", () -> AssessmentArea.sitting(APP, ROUND).getAsJsonObject("answers").has(question(3)));
        JsonObject sitting = AssessmentArea.sitting(APP, ROUND);
        assertAnswer(sitting, 2, "ATTEMPT_LATER", "[]");
        assertAnswer(sitting, 3, "SKIP_AND_UNATTEMPTED", "[]");
    }

    /**
     * The pager moves from question 1 to question 2, back, and forward again; answers must survive
     * each move, and each move saves the question being left.
     */
    @Test
    public void goingBackKeepsTheAnswers() {
        AssessmentQuestionsListActivity q = startModule(moduleScreen()).get();
        choose(q, 0, 1);
        q.findViewById(R.id.button_next).performClick();
        waitForPage(q, 1);
        choose(q, 1, 2);
        q.findViewById(R.id.button_previous).performClick();
        waitForPage(q, 0);
        waitFor("question 1 shown as answered", () -> checked(q, 0, 1));
        assertAnswer(AssessmentArea.sitting(APP, ROUND), 2, "ATTEMPTED", "[\"a55e55e0-q002-o003\"]");
        q.findViewById(R.id.button_next).performClick();
        waitForPage(q, 1);
        waitFor("question 2 shown as answered", () -> checked(q, 1, 2));
        assertFalse(checked(q, 1, 0));
        // Question 1 is saved twice: by the first Next, and again by the Next pressed after going
        // back to it.
        assertEquals(2, AssessmentArea.sitting(APP, ROUND).getAsJsonObject("answers").getAsJsonObject(question(1)).get("saves").getAsInt());
    }

    @Test
    public void leavingTheScreenIsReportedExceptDuringACall() {
        ActivityController<AssessmentQuestionsListActivity> screen = startModule(moduleScreen());
        AssessmentQuestionsListActivity q = screen.get();
        screen.pause();
        // Pausing the question screen counts as leaving it; the server's switch_screen_count goes
        // to 1 and the proctoring warning appears.
        waitFor("report", () -> switches() == 1);
        assertEquals(q.getString(R.string.proctoring_message), dialogMessage(ShadowDialog.getLatestDialog()));
        screen.resume();
        TelephonyManager phone = (TelephonyManager) q.getSystemService(Context.TELEPHONY_SERVICE);
        // While the phone rings, the pause that follows is put down to the call and not reported.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        screen.pause(); // the call takes the screen: not reported
        screen.resume();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        screen.pause();
        waitFor("second report", () -> switches() == 2);
        // The 300 ms wall-clock wait gives a late, unwanted report time to arrive before the count
        // is checked again.
        waitFor("settled", sleep(300));
        assertEquals(2, switches());
    }

    @Test
    public void pastTheAllowedSwitchesOnlyQuitRemainsAndQuittingIsNoSwitch() throws Exception {
        ActivityController<AssessmentQuestionsListActivity> screen = startModule(moduleScreen());
        AssessmentQuestionsListActivity q = screen.get();
        for (int left = 1; left <= 3; left++) { // the round allows three
            screen.pause();
            int count = left;
            waitFor("report " + left, () -> switches() == count);
            // The negative button dismisses the warning and lets the candidate go on.
            clickDialog(q.getString(R.string.proctoring_message), false);
            screen.resume();
        }
        screen.pause(); // the fourth is refused, and the warning shown offers only Quit
        waitFor("refusal", () -> q.getString(R.string.proctoring_limit_reached).equals(dialogMessage(ShadowDialog.getLatestDialog())));
        // Once the limit is reached the negative button is hidden, so only the positive Quit
        // remains.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button).getVisibility());
        screen.resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(q.isFinishing());
        screen.pause().stop().destroy();
        // The ticker runs on its own thread, so a real 1.2-second wait lets any last tick land
        // before the value is read; it must stay the same 1.5 seconds later.
        waitFor("the progress ticker's last tick", sleep(1200));
        long ticks = elapsedSeconds(q);
        waitFor("settled", sleep(1500));
        // Four switches means the three allowed plus the refused fourth; the pause after quitting
        // adds none.
        assertEquals(4, switches());
        assertEquals(ticks, elapsedSeconds(q));
    }

    // ---------------------------------------------------------------------------------------

    /** The seconds the progress bar has counted, which a thread of its own ticks. */
    static long elapsedSeconds(AssessmentQuestionsListActivity q) throws ReflectiveOperationException {
        // The private field is read through reflection, so renaming it breaks this helper with
        // NoSuchFieldException.
        Field elapsed = AssessmentQuestionsListActivity.class.getDeclaredField("elapsedSeconds");
        elapsed.setAccessible(true);
        return elapsed.getLong(q);
    }

    /** The module screen as the overview's button opens it, for the round the stage screen set. */
    static ActivityController<AssessmentModuleInfoActivity> moduleScreen() {
        // AssessmentState is a shared singleton, so it is reset before the round is set; otherwise
        // state from an earlier test would carry over.
        AssessmentState.getInstance().reset();
        AssessmentState.getInstance().setUuid(ROUND);
        AssessmentInfoActivity info = Robolectric.buildActivity(AssessmentInfoActivity.class).setup().get();
        waitFor("overview", () -> info.findViewById(R.id.scrollVw).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.button_take_assessment).performClick();
        return Robolectric.buildActivity(AssessmentModuleInfoActivity.class,
                started(info, AssessmentModuleInfoActivity.class)).setup();
    }

    /** Take assessment, Start: the question screen of the next module. */
    static ActivityController<AssessmentQuestionsListActivity> startModule(ActivityController<AssessmentModuleInfoActivity> modules) {
        // Take assessment first shows a confirmation dialog; only its positive button starts the
        // question screen.
        modules.get().findViewById(R.id.button_take_assessment).performClick();
        clickDialog(modules.get().getString(R.string.start_assessment_confirmation_message), true);
        Intent next = started(modules.get(), AssessmentQuestionsListActivity.class);
        // The module screen is paused and stopped as if the question screen covered it, which the
        // later restart().resume() calls depend on.
        modules.pause().stop();
        return Robolectric.buildActivity(AssessmentQuestionsListActivity.class, next).setup();
    }

    static void clickDialog(String message, boolean positive) {
        // Only the latest dialog is checked: the wait goes on until it is showing and carries
        // exactly this message, so earlier dialogs are ignored.
        waitFor("dialog: " + message, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && message.equals(dialogMessage(ShadowDialog.getLatestDialog())));
        ShadowDialog.getLatestDialog().findViewById(positive ? R.id.dialog_positive_button : R.id.dialog_negative_button).performClick();
    }

    static String dialogMessage(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** The page of question (page + 1). */
    static AssessmentQuestionBinding page(AssessmentQuestionsListActivity q, int page) {
        // Pages are numbered from 0 while questionNumber starts at 1. If the page's fragment is
        // not currently in the fragment manager, this throws AssertionError.
        for (Fragment f : q.getSupportFragmentManager().getFragments()) {
            if (f instanceof AssessmentQuestionFragment && ((AssessmentQuestionFragment) f).questionNumber == page + 1) {
                return DataBindingUtil.getBinding(f.getView());
            }
        }
        throw new AssertionError("no page " + page);
    }

    static AssessmentOptionBindingBase option(AssessmentQuestionsListActivity q, int page, int option) {
        RecyclerView options = page(q, page).optionsRecycler;
        // Option rows appear only after the options list has been laid out, so the test waits for
        // the row at that position.
        waitFor("option " + option, () -> options.findViewHolderForAdapterPosition(option) != null);
        return DataBindingUtil.getBinding(options.findViewHolderForAdapterPosition(option).itemView);
    }

    static void choose(AssessmentQuestionsListActivity q, int page, int option) {
        option(q, page, option).optionContainer.performClick();
    }

    static boolean checked(AssessmentQuestionsListActivity q, int page, int option) {
        AssessmentOptionBindingBase b = option(q, page, option);
        // Single-answer options use the radio button and multiple-answer ones the check box, so
        // either being checked counts as chosen.
        return b.optionRadioButton.isChecked() || b.optionCheckBox.isChecked();
    }

    static int page(AssessmentQuestionsListActivity q) {
        return ((ViewPager) q.findViewById(R.id.viewPager)).getCurrentItem();
    }

    static void waitForPage(AssessmentQuestionsListActivity q, int page) {
        waitFor("page " + page, () -> page(q) == page);
    }

    static void openDrawer(AssessmentQuestionsListActivity q, DrawerLayout drawer) {
        q.findViewById(R.id.button_navigation).performClick();
        settle(drawer, true);
    }

    /** The drawer slides as it is drawn (computeScroll), which a test window never does by itself. */
    static void settle(DrawerLayout drawer, boolean open) {
        // computeScroll is called on every round to move the drawer's slide forward until it
        // reaches the wanted state.
        waitFor("drawer " + (open ? "open" : "closed"), () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    static String onlyRowTitle(RecyclerView list) {
        // The wait needs both one adapter item and a laid-out row, because a filter changes the
        // count before the row is bound.
        waitFor("one row", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        AssessmentQuestionBindingBase row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        return row.questionTitle.getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String question(int n) {
        // Builds the id of question n; only n from 1 to 9 keeps this shape. For example,
        // question(3) is "a55e55e0-q003-4000-8000-000000000001".
        return "a55e55e0-q00" + n + "-4000-8000-000000000001";
    }

    static void assertAnswer(JsonObject sitting, int n, String status, String answers) {
        JsonObject saved = sitting.getAsJsonObject("answers").getAsJsonObject(question(n));
        // Status and answers are compared as one string, with the answers in their JSON text, so
        // order and quoting matter; the message names the question that failed.
        assertEquals("question " + n, status + " " + answers, saved.get("attempt_status").getAsString() + " " + saved.get("answers"));
    }

    static int switches() {
        return AssessmentArea.sitting(APP, ROUND).get("switch_screen_count").getAsInt();
    }

    static BooleanSupplier sleep(long ms) {
        // The deadline is fixed when sleep is called, not when it is first checked. Passing the
        // supplier to waitFor keeps the looper running while the time passes.
        long end = System.currentTimeMillis() + ms;
        return () -> System.currentTimeMillis() > end;
    }

}
