/*
 * Calls the app's web-service classes directly, with no screen, against StubServer. It checks how
 * they keep a session: renewing an expired access token and replaying held requests, signing the
 * user out when the server ends the session, and passing error replies to the caller. Every call
 * reports to an Outcome, which records the callbacks that came; tests poll done() through TestWait
 * because answers arrive later. Most tests first run signInByOtp, which stores a signed-in user in
 * UserRegistry for the calls that follow. They then change the server's session with
 * expireAccessTokens or forceLogout.
 */
package com.dradavik.dradavik.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.TestWait;
import com.dradavik.dradavik.login.activity.LandingActivity;
import com.dradavik.dradavik.model.LoginDetail;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.network.wsmanager.WebServiceManager;
import com.dradavik.dradavik.utils.UserRegistry;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Session upkeep and error replies through LoginWS and WebServiceManager against the stand-in server. */
@RunWith(AppTestRunner.class)
public class SessionTest {
    /**
     * The seeded account, so signInByOtp reaches an existing account rather than a new one.
     */
    private static final String MOBILE = "+919876543210";

    @Before
    public void freshServer() throws Exception {
        // Each test starts from the server's seeded state.
        StubServer.reset();
    }

    /** An expired access token is renewed with the refresh token and the held request sent again. */
    @Test
    public void expiredTokenRenewedAndRequestReplayed() {
        // The old token is kept so the renewal can be shown to replace it.
        String expired = signInByOtp().getAccessToken();
        StubServer.expireAccessTokens(MOBILE);
        Outcome<Response> outcome = new Outcome<>();
        // Sent on the expired token; success here means the client renewed the session and sent
        // the call again, and the server now lists device-2 in place of device-1.
        LoginWS.refreshDeviceToken(deviceTokenChange(), outcome);
        TestWait.until("device token call answered", outcome::done);
        assertTrue(outcome.succeeded);
        String renewed = UserRegistry.getUserDetail().getAccessToken();
        assertNotEquals(expired, renewed);
        // The stored token is the server's current one for the session.
        assertEquals(StubServer.state().sessions(MOBILE).get(0).accessToken(), renewed);
        assertEquals(Collections.singletonList("device-2"), StubServer.state().account(MOBILE).deviceTokens);
    }

    /** An ended session signs the user out and opens the landing screen in its re-authorisation form. */
    @Test
    public void forcedLogoutWipesUserAndOpensLanding() {
        signInByOtp();
        // The server ends the session, so the next call must end in a sign-out.
        StubServer.forceLogout(MOBILE);
        Outcome<Response> outcome = new Outcome<>();
        LoginWS.refreshDeviceToken(deviceTokenChange(), outcome);
        // The landing screen is started from the application context, so it is looked for on the
        // application's shadow, not an activity's.
        TestWait.until("landing screen opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.getBooleanExtra("is_reauthorization_flow", false));
        // Masking keeps only the two flags, so others on the intent don't matter; both must be
        // set, clearing the task behind the landing screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                landing.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNull(UserRegistry.getUserDetail());
        // The caller still gets onFailure.
        assertTrue(outcome.failed);
    }

    /** A reply with an error status reaches the caller's failure path, its message shown. */
    @Test
    public void errorStatusReachesFailure() {
        Map<String, Object> badNumber = new HashMap<>();
        // Five digits, which the server refuses with an error status.
        badNumber.put("mobile_number", "12345");
        Outcome<Object> otp = new Outcome<>();
        LoginWS.sendOtp(badNumber, otp);
        TestWait.until("OTP call answered", otp::done);
        assertTrue(otp.failed && !otp.succeeded);
        // The server's error message reaches the user as a toast.
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());

        Map<String, String> wrongPassword = device();
        wrongPassword.put("mobile_number", MOBILE);
        wrongPassword.put("password", "Welcome124");
        Outcome<LoginDetail> login = new Outcome<>();
        // true for this password login; signInByOtp passes false with an OTP instead.
        LoginWS.login(true, wrongPassword, login);
        TestWait.until("login answered", login::done);
        assertTrue(login.failed && !login.succeeded);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(UserRegistry.getUserDetail());
    }

    /** A delete sent on an expired session is not held for a replay, so it is told it failed. */
    @Test
    public void expiredDeleteReportsFailure() throws Exception {
        signInByOtp();
        StubServer.expireAccessTokens(MOBILE);
        JSONObject language = new JSONObject().put("language_uuid", "la000001-0000-4000-8000-000000000002");
        Outcome<JsonObject> outcome = new Outcome<>();
        // A delete on an expired token is not held for replay after renewal, so onFailure must
        // come instead of the call waiting.
        PortfolioWS.deleteCandidatePortfolioSections(AppUrls.portfolioDeleteLanguage, new JSONObject().put("languages", language), outcome);
        TestWait.until("delete answered", outcome::done);
        assertTrue(outcome.failed);
    }

    /** A request that failed is not sent again when a later renewal replays the held requests. */
    @Test
    public void failedRequestNotReplayedAfterRenewal() throws Exception {
        signInByOtp();
        Outcome<Response> missing = new Outcome<>();
        // An endpoint unknown under the base URL answers 404, reported through onFailure.
        WebServiceManager.api(0, AppUrls.baseUrl + "no-such-endpoint/", null, missing);
        TestWait.until("404 answered", missing::done);
        assertTrue(missing.failed);
        // Cleared so that an onFailure on this same Outcome from a later replay would show.
        missing.failed = false;

        StubServer.expireAccessTokens(MOBILE);
        Outcome<Response> outcome = new Outcome<>();
        LoginWS.refreshDeviceToken(deviceTokenChange(), outcome);
        TestWait.until("device token call answered", outcome::done);
        assertTrue(outcome.succeeded);
        // a second for what the renewal replays to be answered
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fifty rounds of idle plus a 20 ms sleep make about a second; had the failed request been
        // replayed, its failure would have set the flag again.
        assertFalse(missing.failed);
    }

    /** The OTP login as OtpVerificationFragment makes it: the number, the texted OTP, then the user stored. */
    private static UserDetail signInByOtp() {
        Map<String, Object> number = new HashMap<>();
        number.put("mobile_number", MOBILE);
        Outcome<Object> sent = new Outcome<>();
        LoginWS.sendOtp(number, sent);
        TestWait.until("OTP sent", sent::done);
        assertTrue(sent.succeeded);

        Map<String, String> login = device();
        login.put("mobile_number", MOBILE);
        // The code is read from the server, as the SMS would carry it.
        login.put("otp", StubServer.lastOtp(MOBILE));
        Outcome<LoginDetail> outcome = new Outcome<>();
        LoginWS.login(false, login, outcome);
        TestWait.until("signed in", outcome::done);
        assertTrue(outcome.succeeded);
        UserDetail user = outcome.result.getUserDetails();
        // MOBILE is seeded, so the server must report an existing account.
        assertFalse(user.getNewAccount());
        // The reply's user is marked logged in and saved, so later WS calls find its tokens in
        // UserRegistry.
        user.setLoggedIn(true);
        UserRegistry.saveUserDetails(user);
        return user;
    }

    private static Map<String, String> device() {
        // Device fields sent with each login; device-1 is the token that deviceTokenChange later
        // replaces.
        Map<String, String> params = new HashMap<>();
        params.put("device_type", "ANDROID");
        params.put("device_token", "device-1");
        return params;
    }

    private static Map<String, Object> deviceTokenChange() {
        Map<String, Object> params = new HashMap<>();
        params.put("previous_device_token", "device-1");
        params.put("new_device_token", "device-2");
        return params;
    }

    /** What a caller of a WS class is told. */
    static final class Outcome<T> implements ResponseCallback<T> {
        /**
         * Volatile so writes made on whatever thread runs the callbacks are seen by the test
         * thread polling done().
         */
        volatile boolean started, succeeded, failed;
        volatile T result;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess(T value) {
            result = value;
            succeeded = true;
        }

        @Override
        public void onFailure() {
            failed = true;
        }

        /**
         * True once either final callback has run; tests that need exactly one check failed &&
         * !succeeded as well.
         */
        boolean done() {
            return succeeded || failed;
        }
    }
}
