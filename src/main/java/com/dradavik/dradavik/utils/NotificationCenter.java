package com.dradavik.dradavik.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Map;

/**
 * In-app notifications as local broadcasts. Each type is one broadcast action; the userInfo
 * entries travel as String extras of the Intent. Receivers run on the main thread, whichever
 * thread posted.
 */
public class NotificationCenter {

    private static final String ACTION_PREFIX = "com.dradavik.dradavik.notification.";

    public enum NotificationType {
        UpdateStageDetails,
        finishConverseLandingActivity,
        JobApplicationsReceived,
        showDashboardLoadingIndicator,
        JobDescriptionAppliedStatus,
        AssessmentModuleFinished
    }

    public static String actionFor(NotificationType type) {
        return ACTION_PREFIX + type.name();
    }

    public static void postNotification(Context context, NotificationType type, Map<String, String> userInfo) {
        Intent intent = new Intent(actionFor(type));
        if (userInfo != null) {
            for (Map.Entry<String, String> entry : userInfo.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public static void addObserver(Context context, NotificationType type, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .registerReceiver(receiver, new IntentFilter(actionFor(type)));
    }

    /**
     * Removes the receiver from every type it was added for.
     */
    public static void removeObserver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
    }
}
