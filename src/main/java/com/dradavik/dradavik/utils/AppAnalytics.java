/*
 * Wraps one FirebaseAnalytics instance with collection switched on, and logs events named after
 * the Event constants.
 */
package com.dradavik.dradavik.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dradavik.dradavik.DradavikApp;

/**
 * Created eagerly when the class loads, so DradavikApp.getAppContext() must already be available
 * by then.
 */
public class AppAnalytics {
    private FirebaseAnalytics mFirebaseAnalytics;

    private static final AppAnalytics ourInstance = new AppAnalytics();

    /**
     * Each constant's name is sent as the event name through toString, so renaming a constant
     * changes the logged event name.
     */
    public enum Event {
        loginViaOtp,
        loginViaPassword,
        forgotPassword,
        logOut,
        signUp,
        apiFailed,
        reAuthentication,
        forceLogOut,
    }

    public enum EventInfoKey {

        api
    }

    private AppAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(DradavikApp.getAppContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Package-private, so code outside utils can only log through logEvent.
     */
    static AppAnalytics getInstance() {
        return ourInstance;
    }

    /**
     * A null event is ignored; params are passed on unchanged.
     */
    public static void logEvent(Event event, Bundle params) {
        if (event == null) {
            return;
        }
        getInstance().mFirebaseAnalytics.logEvent(event.toString(), params);
    }
}
