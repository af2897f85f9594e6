package com.dradavik.dradavik.dashboard;

import static com.dradavik.dradavik.TestWait.onBackground;
import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.dashboard.adapter.JobApplicationPagerAdapter;
import com.dradavik.dradavik.database.DatabaseRepository;
import com.dradavik.dradavik.database.interviewUploadTracking.VideoInterviewUploadEntity;
import com.dradavik.dradavik.databinding.BaseDashboardBinding;
import com.dradavik.dradavik.databinding.TwoValueTextBinding;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.utils.UserRegistry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

import stubserver.StubServer;

/**
 * Shared steps of the dashboard tests: a fresh server and empty application tables (the Room and
 * registry singletons outlive one test's application), sign-in through LoginWS as the password
 * screen does, waits that let the main looper's clock run, server-side changes made as the other
 * areas or a recruiter make them, and readers of the home screen.
 */
abstract class SignedInTestBase {
    static final String MOBILE = "+919876543210";
    /** Seeded applications: MCQ current (Android Developer), selected (Sales), one-way current (Backend). */
    static final String APP_MCQ = "a1d0c001-0000-4000-8000-000000000001";
    static final String APP_SELECTED = "a1d0c001-0000-4000-8000-000000000002";
    static final String APP_ONEWAY = "a1d0c001-0000-4000-8000-000000000003";
    static final String MCQ_ROUND = "r0und-mcq-0000-4000-8000-000000000001";
    static final String ONEWAY_ROUND = "r0und-owi-0000-4000-8000-000000000003";

    @Before
    public void freshState() throws Exception {
        StubServer.reset();
        UserRegistry.resetUserDetails();
        onBackground(() -> {
            DatabaseRepository.getInstance().getJobApplicationRepository().deleteAll();
            DatabaseRepository.getInstance().getVideoInterviewUploadRepo().deleteAll();
            return null;
        });
    }


    static Intent waitForStarted(ShadowActivity activity, String what) {
        waitFor(what, () -> activity.peekNextStartedActivity() != null);
        return activity.getNextStartedActivity();
    }

    /** The server's round hook (as an assessment or interview area calls it when a round is done). */
    @SuppressWarnings("unchecked")
    static void completeRoundOnServer(String jobAppUuid, String roundUuid) {
        synchronized (StubServer.state()) {
            ((BiConsumer<String, String>) StubServer.state().areaState.get("roundCompleter")).accept(jobAppUuid, roundUuid);
        }
    }

    /** The recruiter's decision on the server: the application moves to a new REJECTED stage. */
    @SuppressWarnings("unchecked")
    static void rejectOnServer(String jobAppUuid) {
        synchronized (StubServer.state()) {
            for (JsonObject a : (List<JsonObject>) StubServer.state().areaState.get("applications")) {
                if (!a.get("job_app_uuid").getAsString().equals(jobAppUuid)) continue;
                JsonArray stages = a.getAsJsonArray("stages");
                JsonObject rejected = stages.get(stages.size() - 1).getAsJsonObject().deepCopy();
                rejected.addProperty("id", 99);
                rejected.addProperty("job_order", stages.size() + 1);
                rejected.getAsJsonObject("company_ats_stage").addProperty("title", "REJECTED");
                rejected.getAsJsonObject("company_ats_stage").addProperty("alias_name", "Rejected");
                rejected.addProperty("status", "COMPLETED");
                stages.add(rejected);
                a.addProperty("current_stage", 99);
            }
        }
    }

    /** A recorded answer of the round whose interview upload failed. */
    static void storeFailedUpload(String jobAppUuid, String roundUuid) throws Exception {
        VideoInterviewUploadEntity e = new VideoInterviewUploadEntity();
        e.setJobApplicationId(jobAppUuid);
        e.setRoundId(roundUuid);
        e.setQuestionId("question-1");
        e.setAnswerOrderId(1);
        e.setIsVideoRecorded(true);
        e.setIsVideoUploaded(true);
        e.setIsInterviewUploadingFailed(true);
        DatabaseRepository.getInstance().getVideoInterviewUploadRepo().upsert(e);
        assertNotNull(onBackgroundUntil(() -> DatabaseRepository.getInstance().getVideoInterviewUploadRepo()
                .getVideoInterviewFor(jobAppUuid, roundUuid, "question-1")));
    }

    static <T> T onBackgroundUntil(Callable<T> read) throws Exception {
        Object[] got = new Object[1];
        waitFor("stored row", () -> {
            try {
                got[0] = onBackground(read);
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
            return got[0] != null;
        });
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    /** The home screen's binding (MainDashboardFragment in the container). */
    static BaseDashboardBinding home(MainDashboardActivity activity) {
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView());
    }

    /** The four tab badges, e.g. "3 2 1 0" (applied, in process, selected, rejected). */
    static String counts(TabLayout tabs) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TwoValueTextBinding tab = DataBindingUtil.getBinding(tabs.getTabAt(i).getCustomView());
            tab.executePendingBindings();
            s.append(i > 0 ? " " : "").append(tab.firstView.getText());
        }
        return s.toString();
    }

    static RecyclerView tabList(BaseDashboardBinding home, int tab) {
        View page = ((JobApplicationPagerAdapter) home.viewPager.getAdapter()).getItem(tab).getView();
        return page == null ? null : page.findViewById(R.id.dash_recycler_vw);
    }

    /** The texts of a row, "|"-separated in view order. */
    static String rowText(View row) {
        StringBuilder s = new StringBuilder();
        if (row instanceof TextView) s.append(((TextView) row).getText()).append('|');
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) s.append(rowText(((ViewGroup) row).getChildAt(i)));
        }
        return s.toString();
    }
}
