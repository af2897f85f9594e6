/*
 * Drives the job board end to end under Robolectric: tests open the list from the landing screen,
 * scroll, search, scan a QR code and apply, while StubServer holds the shared data the app's
 * requests are answered from, read or changed by tests under a lock on StubServer.state().
 * Asynchronous results are awaited with TestWait.until, and idle() drains the main looper after
 * clicks and scrolls so that posted work and layout passes run. Each started activity is taken
 * from Robolectric's shadows and built by hand, and results are handed back with receiveResult, so
 * every hop between screens is explicit. Each test starts from a reset server and cleared user
 * details.
 */
package com.dradavik.dradavik.job;

import static com.dradavik.dradavik.TestWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.database.jobApplication.JobApplicationEntity;
import com.dradavik.dradavik.database.jobApplication.JobApplicationRepository;
import com.dradavik.dradavik.login.activity.LandingActivity;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.TestWait;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The job board from the landing screen, against the stand-in server. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobBoardTest {
    /**
     * Job ids the tests expect in intents and stored applications; they have to match jobs in the
     * server's data, since row 6 of the list opens SENIOR_ANDROID and row 4 opens RETAIL_SALES.
     */
    static final String SENIOR_ANDROID = "7b3e1f00-1a2b-4c3d-8e9f-000000000106";
    static final String RETAIL_SALES = "7b3e1f00-1a2b-4c3d-8e9f-000000000108";

    @Before
    public void fresh() throws Exception {
        // Resetting the server data and the signed-in user before each test stops applications and
        // sign-ins made by one test from changing what the next one sees.
        StubServer.reset();
        UserRegistry.resetUserDetails();
    }

    /** The first page (newest first), the next one when scrolled to the end; a pull to refresh reloads page 1. */
    @Test
    public void listLoadsNextPageOnScroll() {
        JobListActivity list = openJobList();
        RecyclerView rows = list.findViewById(R.id.recyclerVw);
        // The first page holds 10 rows; the second page later brings the total to 12, so it holds
        // 2.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("Backend Developer FA-BE-112 Jaipur 1 yrs 0 mths - 4 yrs 0 mths 3 positions", rowText(rows, 0));
        // Scrolling far past the end lands on the last row, which is what makes the list ask for
        // its next page.
        rows.scrollBy(0, 100000);
        TestWait.until("page 2", () -> rows.getAdapter().getItemCount() == 12);
        // findViewHolderForAdapterPosition only finds rows that are laid out, so row 11 is
        // scrolled into view and the looper drained before its text is read.
        rows.scrollToPosition(11);
        idle();
        assertTrue(rowText(rows, 11).startsWith("Android Developer NW-AND-101"));
        // pull to refresh (a pull at the top of the list): the swipe layout shows its spinner and calls its listener
        rows.scrollToPosition(0);
        idle();
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeContainer);
        // setRefreshing only shows the spinner and does not call the listener, so the fragment in
        // the container, which is the refresh listener, gets onRefresh called directly as a real
        // pull would.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) list.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).onRefresh();
        // The spinner switching off marks the end of the reload; the count dropping back to 10
        // shows page 1 replaced the list instead of being appended to it.
        TestWait.until("refreshed page 1", () -> !swipe.isRefreshing());
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    /** A next page that failed to load is asked for again on the next scroll. */
    @Test
    public void failedNextPageLoadsOnNextScroll() {
        JobListActivity list = openJobList();
        RecyclerView rows = list.findViewById(R.id.recyclerVw);
        // one job the server cannot read makes the next page's request fail (HTTP 500)
        JsonObject job;
        JsonElement status;
        // The shared state is changed under its lock because requests are served from it while the
        // test runs; the removed status is kept so it can be put back.
        synchronized (StubServer.state()) {
            job = StubServer.state().section("jobs").getAsJsonArray().get(0).getAsJsonObject();
            status = job.remove("status");
        }
        try {
            rows.scrollBy(0, 100000);
            // String.valueOf turns the null that comes back before any toast into the text "null",
            // so the check simply keeps waiting.
            TestWait.until("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("Error code: 500"));
        } finally {
            // The status goes back even when the wait fails, so the data is whole again before the
            // same page is asked for a second time.
            synchronized (StubServer.state()) {
                job.add("status", status);
            }
        }
        // A small scroll up followed by one to the end is a fresh scroll to the end, which has to
        // ask for the failed page again; 12 rows shows that it loaded.
        rows.scrollBy(0, -100);
        rows.scrollBy(0, 100000);
        TestWait.until("page 2", () -> rows.getAdapter().getItemCount() == 12);
    }

    /** From 3 letters/digits the matching jobs show; 2 characters or a symbol send nothing. */
    @Test
    public void searchFindsMatchingJobs() {
        JobListActivity list = openJobList();
        RecyclerView rows = list.findViewById(R.id.recyclerVw);
        SearchView bar = list.findViewById(R.id.search_bar);
        // The search bar stays hidden until the toolbar's search action shows it.
        assertEquals(View.GONE, bar.getVisibility());
        tapMenu(list, R.id.searchItemAction);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setQuery("an", false);
        // A query containing a symbol is not taken, so the bar still holds "an" afterwards.
        bar.setQuery("an#", false);
        assertEquals("an", bar.getQuery().toString());
        bar.setQuery("andr", false);
        // "andr" is the first query long enough to be sent, and it matches 2 jobs.
        TestWait.until("search results", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(rowText(rows, 0).startsWith("Senior Android Developer"));
        assertTrue(rowText(rows, 1).startsWith("Android Developer"));
        synchronized (StubServer.state()) {
            // The server recorded exactly one search, "andr", so neither the two-letter query nor
            // the one with a symbol reached it.
            assertEquals("[andr]", StubServer.state().areaState.get("job_searches").toString());
        }
    }

    /** The camera sees a QR code of a job's URL; after the camera permission is granted, that job opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeOpensItsJob() throws Exception {
        // The path of the generated QR image is handed over through a system property, which is
        // cleared again at the end of the test.
        System.setProperty("stubs.camera.frame", qrImage("https://app.example/job/?job_id=" + SENIOR_ANDROID).getPath());
        JobListActivity list = openJobList();
        tapMenu(list, R.id.qrScanItem);
        // The list starts the scanner for a result under the QR request code; the scanner is then
        // built from that very intent so its result can be routed back.
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Constants.QR_CODE_ACTIVITY_REQUEST_CODE, scan.requestCode);
        ActivityController<JobBarCodeScannerActivity> scanner =
                Robolectric.buildActivity(JobBarCodeScannerActivity.class, scan.intent).setup();
        // The scanner's SurfaceView is found by walking its window's view tree rather than by id.
        SurfaceView surface = findFirst(scanner.get().getWindow().getDecorView(), SurfaceView.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric never creates the surface on its own, so each registered callback is told by
        // hand; walking a copy lets a callback add or remove callbacks during the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
        // Once the surface exists the scanner asks for the camera permission; the test grants it
        // in the shadow application and then delivers the answer the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanner.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The scanner finishing is the sign that it decoded a job id from the frame.
        TestWait.until("scanned job id", () -> scanner.get().isFinishing());
        // The surface is destroyed, as when the scanner's screen goes away, before its result is
        // passed back.
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceDestroyed(holder);
        // The scanner's result code and intent become the answer to the list's request, and the
        // list reacts by starting that job's description screen.
        shadowOf(list).receiveResult(scan.intent, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(JobDescriptionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(SENIOR_ANDROID, open.getStringExtra("job_id"));
        System.clearProperty("stubs.camera.frame");
    }

    /** A job a push names opens for its answer, so "go to dashboard" there opens the dashboard. */
    @Test
    public void pushedJobGoesToDashboard() {
        // A job id in the starting intent makes the list open that job straight away, for a result
        // under the go-to-dashboard request code.
        JobListActivity list = Robolectric.buildActivity(JobListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobListActivity.class).putExtra("job_id", SENIOR_ANDROID)).setup().get();
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Constants.GOTO_DASHBOARD_ON_JOB_DESCRIPTION_ACTIVITY_RESULT, open.requestCode);
        assertEquals(SENIOR_ANDROID, open.intent.getStringExtra("job_id"));
        // Answering that request with RESULT_OK is what sends the list on to the dashboard.
        shadowOf(list).receiveResult(open.intent, Activity.RESULT_OK, null);
        assertEquals(MainDashboardActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Signed in, the job's sections open; apply: the list marks the job, the dashboard's
     * applications hold it, "go to dashboard" opens the dashboard.
     */
    @Test
    public void applySignedInReachesDashboard() {
        signIn();
        JobListActivity list = openJobList();
        RecyclerView rows = list.findViewById(R.id.recyclerVw);
        // Row 6 is the job with id SENIOR_ANDROID, as the next check confirms.
        Intent open = clickRow(list, 6);
        assertEquals(SENIOR_ANDROID, open.getStringExtra("job_id"));
        JobDescriptionActivity job = openJob(open);
        RecyclerView sections = job.findViewById(R.id.recyclerJobDescriptionVw);
        // Tapping section 8 expands it so more rows follow; row 10, once scrolled into view and
        // bound, reads "City Bengaluru".
        sections.findViewHolderForAdapterPosition(8).itemView.performClick();
        idle();
        sections.scrollToPosition(10);
        idle();
        assertEquals("City Bengaluru", rowText(sections, 10));
        TextView apply = job.findViewById(R.id.btnApply);
        apply.performClick();
        // Applying finishes asynchronously; the button text turning into APPLIED marks the
        // server's acceptance.
        TestWait.until("applied", () -> "APPLIED".contentEquals(apply.getText()));
        List<JobApplicationEntity> stored = new ArrayList<>();
        // observeForever needs no lifecycle owner and keeps delivering updates, each replacing the
        // contents of stored, so the wait below sees the latest list of saved applications.
        new JobApplicationRepository(job).getAllJobApplications().observeForever(l -> {
            stored.clear();
            stored.addAll(l);
        });
        TestWait.until("application on the dashboard", () -> stored.stream().anyMatch(a -> SENIOR_ANDROID.equals(a.getJobUuid())));
        idle();
        // The list behind the description screen has updated its own row 6 as well.
        assertTrue(rowText(rows, 6).contains("APPLIED"));
        // The positive button of the dialog shown after applying finishes the description screen
        // with a result that leads to the dashboard.
        clickDialogButton(R.id.dialog_positive_button);
        assertTrue(job.isFinishing());
        // Feeding that result to the list stands in for the system returning to it, and the list
        // then starts the dashboard.
        shadowOf(list).receiveResult(open, shadowOf(job).getResultCode(), shadowOf(job).getResultIntent());
        assertEquals(MainDashboardActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** A job the candidate applied for shows APPLIED in the list and on its screen, where apply only says so. */
    @Test
    public void appliedJobIsNotAppliedAgain() {
        signIn();
        JobListActivity list = openJobList();
        RecyclerView rows = list.findViewById(R.id.recyclerVw);
        Intent open = clickRow(list, 9);
        // Row 9 shows APPLIED because the signed-in candidate already has an application for this
        // job.
        assertEquals("Sales Executive NW-SAL-103 APPLIED Mumbai 0 yrs 0 mths - 3 yrs 0 mths 5 positions", rowText(rows, 9));
        JobDescriptionActivity job = openJob(open);
        TextView apply = job.findViewById(R.id.btnApply);
        assertEquals("APPLIED", apply.getText().toString());
        apply.performClick();
        idle();
        assertEquals(job.getString(R.string.already_applied), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signed out, the job's header names its locations; apply asks to log in; the login screen
     * carries the job and signing in applies for it.
     */
    @Test
    public void applySignedOutAppliesAtLogin() {
        // Without signing in, row 4 opens the job with id RETAIL_SALES, which the login intent
        // checked below carries on.
        JobListActivity list = openJobList();
        JobDescriptionActivity job = openJob(clickRow(list, 4));
        StringBuilder header = new StringBuilder();
        collectText(job.findViewById(R.id.llHeaderContainer), header);
        // collectText adds a space after every text view, which is why the header string ends in
        // one.
        assertEquals("Retail Sales Executive New Delhi, Gurugram ", header.toString());
        job.findViewById(R.id.btnApply).performClick();
        // The positive button of the dialog that asks to log in starts the login screen, carrying
        // the job id.
        clickDialogButton(R.id.dialog_positive_button);
        Intent login = shadowOf(job).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(RETAIL_SALES, login.getStringExtra("job_id"));

        // The network country is set on the telephony shadow before the login screen is built, so
        // it is in place when that screen starts.
        shadowOf(job.getSystemService(TelephonyManager.class)).setNetworkCountryIso("in");
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.etMobileNumber)).setText("9876543210");
        loginScreen.findViewById(R.id.tvLoginWithPassword).performClick();
        idle();
        ((EditText) loginScreen.findViewById(R.id.etPassword)).setText("Welcome123");
        loginScreen.findViewById(R.id.btnLogin).performClick();
        Intent[] dashboard = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found; the wait ends when
        // the login screen has started its next activity.
        TestWait.until("dashboard after sign-in", () -> (dashboard[0] = shadowOf(loginScreen).getNextStartedActivity()) != null);
        assertEquals(MainDashboardActivity.class.getName(), dashboard[0].getComponent().getClassName());
        // The dashboard intent carries the new application at stage APPLIED, showing that signing
        // in also applied for the job the login screen was given.
        JobApplication applied = (JobApplication) dashboard[0].getSerializableExtra("job_application");
        assertEquals(RETAIL_SALES, applied.getJob().getJob_uuid());
        assertEquals("APPLIED", applied.getCurrent_stage().getCompany_ats_stage().getTitle());
        MainDashboardActivity home = Robolectric.buildActivity(MainDashboardActivity.class, dashboard[0]).setup().get();
        // Building the dashboard with that intent starts the applied job's description screen at
        // once.
        JobDescriptionActivity appliedScreen = openJob(shadowOf(home).getNextStartedActivity());
        header.setLength(0);
        collectText(appliedScreen.findViewById(R.id.llHeaderContainer), header);
        assertEquals("Retail Sales Executive New Delhi, Gurugram ", header.toString());
    }

    // ---------------------------------------------------------------------------------------

    /** The landing screen's "view jobs" opens the list; its first page is shown. */
    private static JobListActivity openJobList() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.btnViewAllJobs).performClick();
        Intent next = shadowOf(landing).getNextStartedActivity();
        JobListActivity list = Robolectric.buildActivity(JobListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerVw);
        // 10 rows in the adapter means the first page has arrived.
        TestWait.until("first page", () -> rows.getAdapter().getItemCount() == 10);
        return list;
    }

    /** Taps a row of the list; returns the description screen it starts. */
    private static Intent clickRow(JobListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recyclerVw);
        // The row is scrolled into view and the looper drained first, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        rows.scrollToPosition(position);
        idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /** Taps an item of the screen's toolbar menu. */
    private static void tapMenu(Activity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction runs the item's action just as a tap on it would, with flags 0,
        // and the looper is drained so its effects show.
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Builds the description screen from the intent the list started and waits until its sections
     * have loaded, so callers can read rows at once.
     */
    private static JobDescriptionActivity openJob(Intent open) {
        JobDescriptionActivity job = Robolectric.buildActivity(JobDescriptionActivity.class, open).setup().get();
        RecyclerView sections = job.findViewById(R.id.recyclerJobDescriptionVw);
        TestWait.until("job details", () -> sections.getAdapter().getItemCount() > 0);
        return job;
    }


    /**
     * Clicks a view of the most recent dialog after checking that it is showing, then drains the
     * looper so the click's effects run.
     */
    private static void clickDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The texts of a row's views, joined by spaces. */
    private static String rowText(RecyclerView rows, int position) {
        StringBuilder s = new StringBuilder();
        collectText(rows.findViewHolderForAdapterPosition(position).itemView, s);
        // Trimming and collapsing whitespace turns texts with line breaks or double spaces into
        // one single-spaced line, such as "Backend Developer FA-BE-112 Jaipur ...".
        return s.toString().trim().replaceAll("\\s+", " ");
    }

    /**
     * Depth-first, a view's own text comes before its children's and each is followed by a space;
     * a view that is both a TextView and a ViewGroup contributes both.
     */
    private static void collectText(View v, StringBuilder s) {
        if (v instanceof TextView) s.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), s);
    }

    /**
     * Depth-first search that returns the first view of the given type, the starting view
     * included, or null when there is none.
     */
    private static <T extends View> T findFirst(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T found = findFirst(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** A PNG of a QR code holding the text, made with zxing. */
    private static File qrImage(String text) throws Exception {
        // The QR matrix is 300 by 300 and each cell is copied into one pixel, set cells fully
        // opaque black and the rest fully opaque white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) pixels[y * 300 + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
        // The image is a temporary file removed when the JVM exits.
        File file = File.createTempFile("job-qr", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle() {
        // Runs every task already queued on the main looper, so clicks, scrolls and posted
        // callbacks take effect before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
