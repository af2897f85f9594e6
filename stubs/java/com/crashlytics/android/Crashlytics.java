// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics, the crash reporting service). Not
// served, and the real one sends reports to the service. Here a logged exception or message is
// written to the Android log (tag "Crashlytics") and kept in memory, in order;
// getLoggedExceptions() / getLoggedMessages() (stand-in only) let a test read them.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private static final List<Throwable> exceptions = new ArrayList<>();
    private static final List<String> messages = new ArrayList<>();

    /** Records a caught exception (null is ignored). */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.e(TAG, "non-fatal exception", throwable);
        synchronized (exceptions) {
            exceptions.add(throwable);
        }
    }

    /** Records a message. */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
        synchronized (messages) {
            messages.add(message);
        }
    }

    /** Stand-in only: the exceptions recorded so far, oldest first. */
    public static List<Throwable> getLoggedExceptions() {
        synchronized (exceptions) {
            return Collections.unmodifiableList(new ArrayList<>(exceptions));
        }
    }

    /** Stand-in only: the messages recorded so far, oldest first. */
    public static List<String> getLoggedMessages() {
        synchronized (messages) {
            return Collections.unmodifiableList(new ArrayList<>(messages));
        }
    }
}
