// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics, the crash reporting service). Not
// served, and the real one sends reports to the service. Here a logged exception or message is
// written to the Android log (tag "Crashlytics").
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    /** Records a caught exception (null is ignored). */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.e(TAG, "non-fatal exception", throwable);
    }

    /** Records a message. */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
