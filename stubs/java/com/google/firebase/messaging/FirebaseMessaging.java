// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, the push
// service). Not served, and the real one needs the push service. Here it keeps the auto-init choice
// in the app's SharedPreferences (the file FirebaseInstanceId uses).
package com.google.firebase.messaging;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessaging {

    private static final String KEY_AUTO_INIT = "auto_init_enabled";

    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** The instance of the app's process. */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            Context context;
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                context = null;
            }
            if (context == null) {
                throw new IllegalStateException("FirebaseMessaging needs a running application");
            }
            instance = new FirebaseMessaging(context.getApplicationContext());
        }
        return instance;
    }

    /** Whether a token is made for the app without being asked for; kept across restarts. */
    public void setAutoInitEnabled(boolean enable) {
        context.getSharedPreferences(FirebaseInstanceId.PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_AUTO_INIT, enable).apply();
        if (enable) {
            // as the library does once auto-init is on: the token is made now if there is none
            FirebaseInstanceId.getInstance().getInstanceId();
        }
    }
}
