// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase, an
// outside service). Not served. Logged events are kept in memory, in order, while collection is
// enabled (as it is by default); getLoggedEvents() (stand-in only) lets a test read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> events = new ArrayList<>();
    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    /** The instance of the app's process. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Turns collection on or off; events logged while it is off are dropped. */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** Records an event with its parameters (a copy of the bundle; null for none). */
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        Log.i(TAG, "event " + name + (params != null ? " " + params : ""));
        synchronized (events) {
            events.add(new LoggedEvent(name, params != null ? new Bundle(params) : null));
        }
    }

    /** Stand-in only: the events recorded so far, oldest first. */
    public List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /** Stand-in only: one recorded event. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
