package com.dradavik.dradavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dradavik.dradavik.model.LoginDetail;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.UserRegistry;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/** Waits for replies that arrive from other threads (Volley, workers) while the main looper runs. */
public final class TestWait {
    private TestWait() {
    }

    /** Idles the main looper every 20 ms until the condition holds; fails after about 30 s. */
    public static void until(String what, BooleanSupplier condition) {
        waitFor(what, 0, 30, condition);
    }

    /** Runs the main looper and its clock in 20 ms steps until the condition holds; fails after about 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 20, 30, condition);
    }

    /** Runs the main looper, its clock stepMillis a round, until the condition holds; fails after the given seconds. */
    public static void waitFor(String what, long stepMillis, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(stepMillis == 0 ? 20 : 10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the given one starts, once it has started one. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a row of the list once it is laid out. */
    public static void clickRow(RecyclerView list, int i) {
        waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** Runs the work on a thread of its own (Room refuses the main thread) and returns its result. */
    public static <T> T onBackground(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    /** Signs the stand-in server's candidate in with the password and keeps them as the signed-in user. */
    public static void signIn() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_number", "+919876543210");
        params.put("password", "Welcome123");
        params.put("device_type", "ANDROID");
        params.put("device_token", "test-device-token");
        LoginDetail[] reply = new LoginDetail[1];
        LoginWS.login(true, params, new ResponseCallback<LoginDetail>() {
            @Override
            public void onSuccess(LoginDetail loginDetail) {
                reply[0] = loginDetail;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
                fail("sign-in failed");
            }
        });
        waitFor("sign-in", () -> reply[0] != null);
        reply[0].getUserDetails().setLoggedIn(true);
        UserRegistry.saveUserDetails(reply[0].getUserDetails());
    }
}
