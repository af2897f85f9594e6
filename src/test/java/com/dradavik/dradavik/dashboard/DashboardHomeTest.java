/*
 * Robolectric tests of the dashboard screen against the stub server. One test signs in, waits
 * until the tab badges read "3 2 1 0", and checks the header. It then rejects an application on
 * the server and fires the swipe-refresh listener. The badges should move to "3 1 1 1" and the
 * rejected tab should list that application. The other test stores a failed interview upload and
 * logs out through the navigation menu. It checks that the landing screen opens and that the user,
 * the server sessions, the stored applications and the upload rows are gone, and that a logOut
 * event was logged.
 */
package com.dradavik.dradavik.dashboard;

import static com.dradavik.dradavik.TestWait.onBackground;
import static com.dradavik.dradavik.TestWait.signIn;
import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.database.DatabaseRepository;
import com.dradavik.dradavik.database.jobApplication.JobApplicationEntity;
import com.dradavik.dradavik.databinding.BaseDashboardBinding;
import com.dradavik.dradavik.login.activity.LandingActivity;
import com.dradavik.dradavik.utils.UserRegistry;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/** Home (header, tab counts, pull to refresh) and log-out, from the dashboard screen. */
@RunWith(AppTestRunner.class)
public class DashboardHomeTest extends SignedInTestBase {

    @Test
    public void homeShowsUserAndTabCountsAndRefreshesFromServer() throws Exception {
        signIn();
        MainDashboardActivity activity = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        BaseDashboardBinding home = home(activity);
        waitFor("tab counts", () -> counts(home.tabLayout).equals("3 2 1 0"));
        // Pending bindings are run so the header views hold the user's data before they are read.
        home.executePendingBindings();
        // The binding names them the other way round: subheadingView holds the name, headingView the percentage.
        assertEquals("Asha Kulkarni", home.subheadingView.getText().toString());
        assertEquals(UserRegistry.getUserDetail().getCompletionPercentage(), home.headingView.getText().toString());

        // The recruiter rejects the Android Developer application; a pull to refresh shows it.
        rejectOnServer(APP_MCQ);
        // The listener is private in SwipeRefreshLayout, so it is read by reflection and called
        // directly, as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, so the later wait can see the spinner turned off by the refresh
        // completing.
        home.swipeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefresh)).onRefresh();
        // The rejected application leaves the in-process tab (2 to 1) and joins the rejected tab
        // (0 to 1).
        waitFor("counts after refresh", () -> counts(home.tabLayout).equals("3 1 1 1"));
        waitFor("spinner stopped", () -> !home.swipeRefresh.isRefreshing());

        // The rejected tab lists that application.
        home.tabLayout.getTabAt(3).select();
        // tabList returns null until the page's view exists, so the check guards against that
        // before counting rows.
        waitFor("rejected tab", () -> tabList(home, 3) != null && tabList(home, 3).getAdapter().getItemCount() == 1);
        RecyclerView rejected = tabList(home, 3);
        waitFor("rejected row", () -> rejected.findViewHolderForAdapterPosition(0) != null);
        assertTrue(rowText(rejected.findViewHolderForAdapterPosition(0).itemView).contains("Android Developer"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void logOutEndsSessionClearsUserAndDataAndOpensLanding() throws Exception {
        signIn();
        // A failed upload row is stored so that log-out has interview data of its own to clear.
        storeFailedUpload(APP_ONEWAY, ONEWAY_ROUND);
        MainDashboardActivity activity = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        waitFor("tab counts", () -> counts(home(activity).tabLayout).equals("3 2 1 0"));

        NavigationView menu = activity.findViewById(R.id.navigationView);
        // This runs the menu item's action the way a tap on Log out would.
        menu.getMenu().performIdentifierAction(R.id.menu_logout, 0);
        Intent landing = waitForStarted(shadowOf(activity), "landing");

        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        assertNull(UserRegistry.getUserDetail());
        assertTrue(StubServer.state().sessions(MOBILE).isEmpty());
        // A one-element array holds the list that the observer callback delivers, because the
        // lambda cannot assign a local variable.
        List<JobApplicationEntity>[] stored = new List[1];
        DatabaseRepository.getInstance().getJobApplicationRepository().getAllJobApplications().observeForever(l -> stored[0] = l);
        waitFor("applications wiped", () -> stored[0] != null && stored[0].isEmpty());
        // The upload table is read through onBackground, away from the main thread.
        assertEquals(0, (int) onBackground(() -> DatabaseRepository.getInstance().getVideoInterviewUploadRepo()
                .getAllVideoInterviewUploads().size()));
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().stream()
                .anyMatch(e -> e.name.equals("logOut")));
    }
}
