/*
 * Turns incoming push data messages into notifications that open a screen when tapped, and tells
 * the server when the push token changes. onMessageReceived picks an intent action from the
 * message type and the login state, copies the payload into the intent and posts a high-priority
 * notification on the "default" channel. onNewToken compares the new token with the one in
 * encrypted preferences and, when a refresh is due, refreshTokenOnServer sends both tokens. The
 * stored token is replaced only after that call succeeds.
 */
package com.dradavik.dradavik.FirebaseService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.dradavik.dradavik.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.SharedPreferencesEncryption;
import com.dradavik.dradavik.utils.UserRegistry;

import java.util.HashMap;
import java.util.Map;

public class TalFirebaseMessaging extends FirebaseMessagingService {

    static String TAG = "TalFirebaseMessaging";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // When getData() returns null, no notification is shown.
        if (remoteMessage.getData() != null) {
            Map<String, String> data = remoteMessage.getData();
            String messageType = "splash";
            final UserDetail userDetail = UserRegistry.getUserDetail();
            Boolean openApp = false;
            if (userDetail != null) {
                openApp = userDetail.getLoggedIn();
            }
            // The action stays "splash" unless the user is logged in and a type is given, or the
            // type is "jobs", which is used even when logged out. For example, a logged-out user
            // gets "splash" for type "chat" and "jobs" for type "jobs".
            if ((openApp != null && openApp && data.get("type") != null) || (data.get("type") != null && data.get("type").equals("jobs")))
                messageType = data.get("type");
            Intent intent = new Intent(messageType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Every data entry, including type, title and body, is passed as a string extra so the
            // opened screen can read the payload.
            for (String key : data.keySet()) {
                intent.putExtra(key, data.get(key));
            }

            // Using the current uptime as the request code gives each message its own
            // PendingIntent instead of overwriting an earlier one, and FLAG_ONE_SHOT lets it fire
            // only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);

            Notification notificationInstance = new Notification();
            notificationInstance.defaults |= Notification.DEFAULT_SOUND;
            notificationInstance.defaults |= Notification.DEFAULT_VIBRATE;

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                    .setDefaults(notificationInstance.defaults)
                    .setSmallIcon(R.mipmap.ic_genpact_logo)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentTitle((CharSequence) data.get("title"))
                    .setContentText(data.get("body"))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);


            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android O and later the channel has to exist before a notification is posted on
            // it, as WorkerHelper does for its own notifications.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_DEFAULT));
            }

            // The uptime-based ID makes each message a separate notification instead of replacing
            // the previous one.
            notificationManager.notify((int) SystemClock.uptimeMillis() /* ID of notification */, notificationBuilder.build());
        }
    }


    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);

        Context context = DradavikApp.getAppContext();
        SharedPreferences settings = new SharedPreferencesEncryption(context);

        // A refresh is sent only when a non-empty token is already stored, the new token differs
        // from it, and a user with an access token exists. When nothing is stored yet, no call is
        // made.
        if (settings.contains("fcm_token") && !("".equals(settings.getString("fcm_token", ""))
                || (token != null && token.equals(settings.getString("fcm_token", ""))) || UserRegistry.getUserDetail() == null
                || UserRegistry.getUserDetail().getAccessToken() == null)) {
            refreshTokenOnServer(settings.getString("fcm_token", ""), token);
        }
    }

    void refreshTokenOnServer(String oldToken, final String newToken) {
        HashMap<String, Object> refreshParam = new HashMap<>();
        refreshParam.put("previous_device_token", oldToken);
        refreshParam.put("new_device_token", newToken);
        LoginWS.refreshDeviceToken(refreshParam, new ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data1) {
                storeRefreshedToken((Response) data1);
            }

            @Override
            public void onFailure() {

            }

            // Because the new token is written only on success, the old one stays stored after a
            // failure and is sent again as the previous token on the next refresh. The response
            // body is not read.
            void storeRefreshedToken(Response response) {
                Context context = DradavikApp.getAppContext();
                SharedPreferences.Editor settings = new SharedPreferencesEncryption(context).edit();
                settings.putString("fcm_token", newToken);
                settings.apply();
            }
        });
    }
}
