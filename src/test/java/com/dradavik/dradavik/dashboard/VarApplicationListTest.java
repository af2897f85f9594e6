/*
 * Opens the video application list from the dashboard's navigation menu and clicks its only row.
 * The click starts OneWayBeginActivity with "var_flow" and the application. The test then
 * completes that round on the server and refreshes the list through the fragment's onRefresh. It
 * checks that a second click only shows the already-given toast and starts no activity.
 */
package com.dradavik.dradavik.dashboard;

import static com.dradavik.dradavik.TestWait.clickRow;
import static com.dradavik.dradavik.TestWait.signIn;
import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.oneway.activities.OneWayBeginActivity;
import com.dradavik.dradavik.varlist.VarApplicationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The video application list from the dashboard's menu. */
@RunWith(AppTestRunner.class)
public class VarApplicationListTest extends SignedInTestBase {

    @Test
    public void videoApplicationStartsInterviewOnceThenSaysAlreadyGiven() {
        signIn();
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        ((NavigationView) dashboard.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.menu_video_applications, 0);
        // Both the view and its adapter are checked before the count, since they appear only after
        // the fragment is attached and loaded.
        waitFor("video list", () -> dashboard.findViewById(R.id.recyclerVw) != null
                && ((RecyclerView) dashboard.findViewById(R.id.recyclerVw)).getAdapter().getItemCount() == 1);
        RecyclerView list = dashboard.findViewById(R.id.recyclerVw);
        clickRow(list, 0);
        // The row's text is split on "|", and its first part is the job title.
        assertEquals("Backend Developer", rowText(list.findViewHolderForAdapterPosition(0).itemView).split("\\|")[0]);
        Intent interview = waitForStarted(shadowOf(dashboard), "one-way");
        assertEquals(OneWayBeginActivity.class.getName(), interview.getComponent().getClassName());
        assertEquals("var_flow", interview.getStringExtra("which_flow"));
        assertEquals(APP_ONEWAY, ((JobApplication) interview.getSerializableExtra("job_application")).getJob_app_uuid());

        completeRoundOnServer(APP_ONEWAY, ONEWAY_ROUND);
        VarApplicationListFragment fragment = (VarApplicationListFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipeContainer);
        // Refreshing is turned on before onRefresh, as a user's pull would, so the wait below ends
        // only when the fragment turns it off after reloading.
        swipe.setRefreshing(true);
        fragment.onRefresh();
        waitFor("refreshed", () -> !swipe.isRefreshing());
        clickRow(list, 0);
        waitFor("toast", () -> dashboard.getString(R.string.var_already_given).equals(ShadowToast.getTextOfLatestToast()));
        // peekNextStartedActivity leaves the queue untouched; null here means the second click
        // started nothing.
        assertEquals(null, shadowOf(dashboard).peekNextStartedActivity());
    }
}
