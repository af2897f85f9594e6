// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase instance id: the push service's
// device token). Not served, and the real one needs the push service. Here the token is made on this
// machine: random, created on first use and kept in the app's SharedPreferences, so it stays the same
// across calls and restarts. A new token is handed to the app's messaging service (onNewToken), as
// the library does. Results come through a real play-services Task.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.List;

public class FirebaseInstanceId {

    private static final String TAG = "FirebaseInstanceId";
    /** SharedPreferences file of the stand-in Firebase classes. */
    public static final String PREFS = "firebase_local";
    private static final String KEY_TOKEN = "token";
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private static FirebaseInstanceId instance;

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /** The instance of the app's process. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(applicationContext());
        }
        return instance;
    }

    /** The token of this install, made and stored on first use. */
    public Task<InstanceIdResult> getInstanceId() {
        final String token;
        try {
            token = token();
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }

    private String token() {
        boolean created;
        String token;
        synchronized (this) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            token = prefs.getString(KEY_TOKEN, null);
            created = token == null;
            if (created) {
                token = randomPart(16) + ":" + randomPart(105);
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
        }
        if (created) {
            deliverNewToken(token);
        }
        return token;
    }

    private static String randomPart(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Starts the app's service for com.google.firebase.MESSAGING_EVENT with the new token. */
    private void deliverNewToken(String token) {
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return;
        }
        intent.setClassName(context.getPackageName(), services.get(0).serviceInfo.name);
        intent.putExtra("token", token);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "new token not delivered", e);
        }
    }

    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return ((Context) app).getApplicationContext();
            }
        } catch (ReflectiveOperationException e) {
            // falls through
        }
        throw new IllegalStateException("FirebaseInstanceId needs a running application");
    }
}
