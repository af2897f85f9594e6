// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging, the
// push service). Not served. A real android.app.Service: the app's subclass is declared in the
// manifest for the action com.google.firebase.MESSAGING_EVENT. Started with that action, it hands an
// intent carrying a "token" extra to onNewToken, and any other intent's string extras, as the data of
// a RemoteMessage, to onMessageReceived (on the thread that starts it), then stops when idle.
// A host or test may also call onMessageReceived / onNewToken on a created service directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    /** Called for each message that arrives for the app. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the app's token is made or changes. */
    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey("token")) {
                onNewToken(extras.getString("token"));
            } else {
                RemoteMessage.Builder builder = new RemoteMessage.Builder(getPackageName());
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        if (value instanceof String) {
                            builder.addData(key, (String) value);
                        }
                    }
                }
                onMessageReceived(builder.build());
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
