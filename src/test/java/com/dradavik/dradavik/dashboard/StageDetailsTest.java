/*
 * Drives the stage screen of job applications under Robolectric. A test signs in and reaches
 * JobAppStageDetailsActivity in one of two ways: by clicking a row in the dashboard's in-process
 * tab, or by launching it directly with an intent from stagesOf. openStages then waits until the
 * stage list holds the expected number of rows, and clickStage clicks one of them. The assertions
 * check which activity a click started and the extras it carried, and that clicking a completed or
 * not-yet-current stage starts nothing. When a later stage must be current or an upload must have
 * failed, server state is changed first through completeRoundOnServer or storeFailedUpload.
 */
package com.dradavik.dradavik.dashboard;

import static com.dradavik.dradavik.TestWait.clickRow;
import static com.dradavik.dradavik.TestWait.signIn;
import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.assessment.AssessmentState;
import com.dradavik.dradavik.assessment.activities.AssessmentInfoActivity;
import com.dradavik.dradavik.converse.activities.ConverseBeginActivity;
import com.dradavik.dradavik.databinding.BaseDashboardBinding;
import com.dradavik.dradavik.databinding.WorkflowStepsBaseBinding;
import com.dradavik.dradavik.model.JobAppBasicDetails;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.oneway.activities.OneWayBeginActivity;
import com.dradavik.dradavik.oneway.activities.UploadInterviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** An application of a tab, its stages, and the flow a click on the current stage opens. */
@RunWith(AppTestRunner.class)
public class StageDetailsTest extends SignedInTestBase {

    /** The stage screen of one application with its stages loaded from the server. */
    static JobAppStageDetailsActivity openStages(Intent intent, int stages) {
        // setup() runs the activity through create, start and resume, but the stage list arrives
        // later, which is why the wait follows.
        JobAppStageDetailsActivity activity = Robolectric.buildActivity(JobAppStageDetailsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerVw);
        // The adapter is checked for null before its count is read, so a click never lands on a
        // list that has not been bound yet.
        waitFor("stages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == stages);
        return activity;
    }

    /**
     * The dashboard puts this same extra on the intent it starts, as the first test asserts, so an
     * intent built here opens the same screen.
     */
    static Intent stagesOf(String jobAppUuid) {
        return new Intent().putExtra("job_application_id", jobAppUuid);
    }

    /**
     * Rows are adapter positions: 0 is the applied stage, and the current stage sits at 1 or 2
     * depending on which rounds the server has completed.
     */
    static void clickStage(JobAppStageDetailsActivity activity, int row) {
        clickRow(activity.findViewById(R.id.recyclerVw), row);
    }

    @Test
    public void inProcessApplicationOpensStagesAndCurrentMcqStageOpensAssessment() {
        signIn();
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        BaseDashboardBinding home = home(dashboard);
        // The four tab counts are all, in process, selected and rejected. Waiting for 3, 2, 1 and
        // 0 makes sure the synced applications reached every tab before one is picked.
        waitFor("tab counts", () -> counts(home.tabLayout).equals("3 2 1 0"));
        // Tab 1 is the in-process tab, which holds two applications here.
        home.tabLayout.getTabAt(1).select();
        waitFor("in-process list", () -> tabList(home, 1) != null
                && tabList(home, 1).getAdapter().getItemCount() == 2);
        RecyclerView inProcess = tabList(home, 1);
        // Waiting for the second view holder makes sure both rows are laid out, because the test
        // does not assume their order.
        waitFor("in-process rows", () -> inProcess.findViewHolderForAdapterPosition(1) != null);
        // The row is chosen by its text, so if the rows come in the other order, row 1 is clicked
        // and the same application still opens.
        int row = rowText(inProcess.findViewHolderForAdapterPosition(0).itemView).contains("Android Developer") ? 0 : 1;
        clickRow(inProcess, row);
        Intent details = waitForStarted(shadowOf(dashboard), "stage details");
        assertEquals(JobAppStageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(APP_MCQ, details.getStringExtra("job_application_id"));

        JobAppStageDetailsActivity stages = openStages(details, 4);
        // The list's own binding exposes messageText, which must read "Pune" for this application.
        assertEquals("Pune", ((WorkflowStepsBaseBinding) DataBindingUtil.findBinding(stages.findViewById(R.id.recyclerVw)))
                .messageText.getText().toString());
        clickStage(stages, 0); // applied, completed: nothing opens
        clickStage(stages, 2); // converse, not current yet
        // Idling the main looper lets any start queued by the two clicks above run, so a null next
        // intent proves neither click opened anything.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(stages).peekNextStartedActivity());
        // Row 1 is the current MCQ round. Clicking it starts AssessmentInfoActivity and sets the
        // shared AssessmentState to that round's uuid.
        clickStage(stages, 1);
        Intent assessment = waitForStarted(shadowOf(stages), "assessment");
        assertEquals(AssessmentInfoActivity.class.getName(), assessment.getComponent().getClassName());
        assertEquals(MCQ_ROUND, AssessmentState.getInstance().getUuid());
    }

    @Test
    public void aJobDescriptionReadsTheSameEachTimeItIsShown() {
        JobAppBasicDetails details = new JobAppBasicDetails();
        // The description is set with escaped entities and must read back unescaped, so
        // "&lt;b&gt;" reads as "<b>". The second read must give the same text, so reading does not
        // keep changing it.
        details.setDescription("Writes &lt;b&gt; tags by hand");
        assertEquals("Writes <b> tags by hand", details.getDescription());
        assertEquals("Writes <b> tags by hand", details.getDescription()); // the next rebind
    }

    @Test
    public void currentConverseAndOneWayStagesOpenTheirFlows() {
        signIn();
        // Completing the MCQ round on the server makes the converse stage at row 2 the current one
        // before the screen loads.
        completeRoundOnServer(APP_MCQ, MCQ_ROUND);
        JobAppStageDetailsActivity converse = openStages(stagesOf(APP_MCQ), 4);
        clickStage(converse, 2);
        Intent begin = waitForStarted(shadowOf(converse), "converse");
        assertEquals(ConverseBeginActivity.class.getName(), begin.getComponent().getClassName());
        // The converse flow receives the whole JobApplication as a serializable extra, not only
        // its uuid.
        assertEquals(APP_MCQ, ((JobApplication) begin.getSerializableExtra("job_application")).getJob_app_uuid());

        // The one-way application has three stages, and its interview round is current at row 1.
        JobAppStageDetailsActivity oneWay = openStages(stagesOf(APP_ONEWAY), 3);
        clickStage(oneWay, 1);
        Intent interview = waitForStarted(shadowOf(oneWay), "one-way");
        assertEquals(OneWayBeginActivity.class.getName(), interview.getComponent().getClassName());
        // The video list in VarApplicationListTest opens the same OneWayBeginActivity with
        // "var_flow". "oneway_flow" marks the start from the stage screen.
        assertEquals("oneway_flow", interview.getStringExtra("which_flow"));
    }

    @Test
    public void failedUploadOpensUploadScreenAndOneWayPushOpensTheFlowByItself() throws Exception {
        signIn();
        // With "type" set to "oneway", as from a push, the screen starts the one-way flow by
        // itself once the stages load, with no click.
        JobAppStageDetailsActivity pushed = openStages(stagesOf(APP_ONEWAY).putExtra("type", "oneway"), 3);
        Intent interview = waitForStarted(shadowOf(pushed), "one-way from push");
        assertEquals(OneWayBeginActivity.class.getName(), interview.getComponent().getClassName());

        // With a failed upload stored for the round, the same click on row 1 opens the upload
        // screen instead of the interview.
        storeFailedUpload(APP_ONEWAY, ONEWAY_ROUND);
        JobAppStageDetailsActivity stages = openStages(stagesOf(APP_ONEWAY), 3);
        clickStage(stages, 1);
        Intent upload = waitForStarted(shadowOf(stages), "upload screen");
        assertEquals(UploadInterviewActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(ONEWAY_ROUND, upload.getStringExtra("round_uuid"));
        // The default of false in getBooleanExtra means a missing extra also fails this assertion.
        assertTrue(upload.getBooleanExtra("is_video_uploading_final_call_failed", false));
    }
}
