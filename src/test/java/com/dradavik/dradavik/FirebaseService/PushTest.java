/*
 * Drives the app's messaging service with intents that carry either a push message or a new device
 * token. Messages are checked through the notification they post and the intent it opens, which
 * depends on whether a user is signed in. Tokens are checked after a password login against the
 * stub server: an accepted token is stored and replaces the old one on the account, while a token
 * refused after the server ends the session leads to the landing screen and is kept nowhere.
 */
package com.dradavik.dradavik.FirebaseService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.TestWait;
import com.dradavik.dradavik.login.LoginTest;
import com.dradavik.dradavik.login.activity.LandingActivity;
import com.dradavik.dradavik.login.activity.LoginActivity;
import com.dradavik.dradavik.login.fragment.LoginViaPasswordFragment;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.utils.SharedPreferencesEncryption;
import com.dradavik.dradavik.utils.UserRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** A push message becomes a notification; a new device token reaches the server. */
@RunWith(AppTestRunner.class)
public class PushTest {
    /**
     * The stub server account the login below signs into: the ten digits typed there, with the +91
     * country code.
     */
    private static final String SEEDED = "+919876543210";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // Each test starts with no user stored, so the signed-in cases must save one themselves.
        UserRegistry.resetUserDetails();
    }

    @Test
    public void messagePostsNotificationWithItsAction() {
        UserDetail user = new UserDetail();
        user.setLoggedIn(true);
        UserRegistry.saveUserDetails(user);
        Notification shown = push("oneway");
        assertEquals("default", shown.getChannelId());
        assertNotNull(notifications().getNotificationChannel("default"));
        Intent target = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("oneway", target.getAction());
        assertEquals("Your interview is ready", target.getStringExtra("body"));
        // Exactly one activity must resolve the intent, so tapping the notification has a single
        // target.
        assertEquals(1, app.getPackageManager().queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY).size());

        // signed out, only the job board opens as sent; anything else opens the app at its start
        UserRegistry.resetUserDetails();
        assertEquals("splash", shadowOf(push("oneway").contentIntent).getSavedIntent().getAction());
        assertEquals("jobs", shadowOf(push("jobs").contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void twoMessagesOfOneTypeKeepTheirOwnExtras() throws Exception {
        UserDetail user = new UserDetail();
        user.setLoggedIn(true);
        UserRegistry.saveUserDetails(user);
        notifications().cancelAll();
        receive("oneway", "First");
        // Moves the main looper's clock on by 5 ms between the messages; the test then requires
        // two notifications, not one replacing the other.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        receive("oneway", "Second");
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        assertEquals(2, all.size());
        for (Notification n : all) {
            // Each text must equal the body in its own content intent, so the second message's
            // extras must not reach the first's intent.
            assertEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT), shadowOf(n.contentIntent).getSavedIntent().getStringExtra("body"));
        }
        // Sending the first notification's intent must leave the second's pending intent
        // uncancelled.
        all.get(0).contentIntent.send();
        assertFalse(shadowOf(all.get(1).contentIntent).isCanceled());
    }

    @Test
    public void newTokenReachesServerAndIsStoredOnlyWhenAccepted() {
        LoginTest.prepareIndianPhone();
        LoginActivity login = LoginTest.startLogin();
        LoginTest.click(login, R.id.tvLoginWithPassword);
        LoginTest.waitForScreen(login, LoginViaPasswordFragment.class);
        LoginTest.type(login, R.id.etMobileNumber, "9876543210");
        LoginTest.type(login, R.id.etPassword, "Welcome123");
        LoginTest.click(login, R.id.btnLogin);
        // Once login has started its next screen, the stored token must already be registered with
        // the seeded account.
        LoginTest.nextStarted(login);
        String first = storedToken();
        assertTrue(deviceTokens().contains(first));

        newToken("token-B");
        // Polls until the new token is stored; the server must then hold token-B in place of the
        // first.
        TestWait.until("the stored token", () -> "token-B".equals(storedToken()));
        assertTrue(deviceTokens().contains("token-B"));
        assertFalse(deviceTokens().contains(first));

        // the server has ended the session: it refuses the next token, which is not stored
        StubServer.forceLogout(SEEDED);
        newToken("token-C");
        // A refused token sends the app back to the landing screen, and the previous token stays
        // stored.
        TestWait.until("the landing screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("token-B", storedToken());
        assertFalse(deviceTokens().contains("token-C"));
    }

    /** A message as the messaging service receives it (data: type, title, body). */
    private Notification push(String type) {
        // Clearing first makes the count of one prove that this message posted exactly one
        // notification.
        notifications().cancelAll();
        receive(type, "Your interview is ready");
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private void receive(String type, String body) {
        // Creates a new service instance for each message and delivers one start command, with
        // flags 0 and start id 1.
        Robolectric.buildService(TalFirebaseMessaging.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("type", type).putExtra("title", "Interview").putExtra("body", body))
                .create().startCommand(0, 1);
    }

    private void newToken(String token) {
        // Carries only a token extra, with no type, title or body.
        Robolectric.buildService(TalFirebaseMessaging.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("token", token)).create().startCommand(0, 1);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String storedToken() {
        // Null when nothing is stored under fcm_token.
        return new SharedPreferencesEncryption(app).getString("fcm_token", null);
    }

    private List<String> deviceTokens() {
        // Copies the account's token list while holding the server state's monitor, so the
        // assertions work on a snapshot.
        synchronized (StubServer.state()) {
            return new java.util.ArrayList<>(StubServer.state().account(SEEDED).deviceTokens);
        }
    }
}
