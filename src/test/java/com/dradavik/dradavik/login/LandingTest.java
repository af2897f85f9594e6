/*
 * Tests the landing screen under Robolectric: each test builds LandingActivity, sometimes with
 * intent extras that choose a flow, then reads the activities it starts through
 * LoginTest.nextStarted and its dialogs through ShadowDialog. The version check edits the server's
 * app section before building the screen and waits for the update dialog; the server state is
 * reset before every test.
 */
package com.dradavik.dradavik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.TestWait;
import com.dradavik.dradavik.job.JobListActivity;
import com.dradavik.dradavik.login.activity.LandingActivity;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The landing screen: its two buttons, the session-expired prompt and the version check. */
@RunWith(AppTestRunner.class)
public class LandingTest {
    @Before
    public void setUp() throws Exception {
        StubServer.reset();
    }

    @Test
    public void buttonsOpenLoginAndJobList() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.findViewById(R.id.btnLoginRegister).performClick();
        assertEquals(LoginActivity.class.getName(), LoginTest.nextStarted(landing).getComponent().getClassName());
        landing.findViewById(R.id.btnViewAllJobs).performClick();
        assertEquals(JobListActivity.class.getName(), LoginTest.nextStarted(landing).getComponent().getClassName());
    }

    @Test
    public void sessionExpiredPromptOkOpensLogin() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                new Intent().putExtra("is_reauthorization_flow", true)).setup().get();
        // The main looper's clock moves on 500 ms so that delayed work, including showing the
        // prompt, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(landing.getString(R.string.session_expired),
                ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
        prompt.findViewById(R.id.dialog_positive_button).performClick();
        assertFalse(prompt.isShowing());
        // Confirming the session-expired prompt closes it and starts the login screen.
        assertEquals(LoginActivity.class.getName(), LoginTest.nextStarted(landing).getComponent().getClassName());
    }

    @Test
    public void versionCheckActsOnServerAnswer() {
        // a newer release: the update may wait
        JsonObject app = StubServer.state().section("app").getAsJsonObject();
        // A latest version code of 110 counts as newer than the installed build, so an update is
        // offered and its message names the version number "1.1.0".
        app.addProperty("latest_version_code", 110);
        app.addProperty("latest_version_number", "1.1.0");
        updateDialogOnLanding();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.1.0 is available.",
                ((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
        // The negative button lets the update wait; it closes the offer.
        offer.findViewById(R.id.dialog_negative_button).performClick();
        assertFalse(offer.isShowing());

        // this version no longer supported: only Update, which opens the store and closes the app
        app.addProperty("min_supported_version_code", 110);
        // With a minimum supported code of 110 as well, the installed build is below it, so the
        // dialog no longer offers the negative button.
        LandingActivity landing = updateDialogOnLanding();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.dialog_negative_button).getVisibility());
        forced.findViewById(R.id.dialog_positive_button).performClick();
        Intent store = LoginTest.nextStarted(landing);
        assertEquals("market://details?id=com.dradavik.dradavik", store.getDataString());
        // Choosing Update starts the store intent for the app and finishes the landing screen.
        assertTrue(landing.isFinishing());
    }

    private static LandingActivity updateDialogOnLanding() {
        // Clearing recorded dialogs first means the wait only sees a dialog shown by this new
        // landing screen, not the one left by the previous step.
        ShadowDialog.reset();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                new Intent().putExtra("CHECK_FOR_APP_DEPRECATION", true)).setup().get();
        // The dialog appears asynchronously after the version check, so the wait asks for a dialog
        // that is both present and showing.
        TestWait.until("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return landing;
    }
}
