/*
 * Checks and requests Android runtime permissions, and remembers in a private preferences file
 * every permission it has ever requested. requestPermissions records the permissions before
 * showing the system dialog; getPermissionStatus combines that record with the rationale flag to
 * tell a permission never asked from one denied or blocked. Granted requests skip the dialog and
 * call the callback directly, with the same request code the activity receives when the dialog
 * answers.
 */
package com.dradavik.dradavik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * Runtime permissions. A request's result reaches the callback through the activity
 * (BaseActivity.addPermissionCallback + onRequestPermissionsResult); when everything asked for is
 * already granted the callback is told at once, without a system prompt.
 */
public class PermissionHelper {

    /**
     * Used both for the system request and for the direct callback when nothing needs asking, so
     * one handler can serve both paths.
     */
    public static final int PERMISSION_REQUEST_CODE = 3001;

    public static final int STATUS_GRANTED = 0;
    public static final int STATUS_DENIED = -1;
    public static final int STATUS_NOT_ASKED = 1;

    private static final String PREFS_NAME = "dradavik_permissions";
    private static final String KEY_ASKED = "asked";

    public interface OnPermissionCallBack {
        void onPermissionCallBack(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * 0 granted; -1 denied or blocked (asked before and not granted); 1 never asked yet, so the
     * request prompt can still be shown.
     */
    public static int getPermissionStatus(Context context, Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return STATUS_GRANTED;
        }
        // After a denial with "don't ask again", the rationale flag reads false just as for a
        // permission never asked, so the stored set is what tells the two apart.
        if (askedPermissions(context).contains(permission)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return STATUS_DENIED;
        }
        return STATUS_NOT_ASKED;
    }

    public static void requestPermissions(Context context, Activity activity, String[] permissions, OnPermissionCallBack callBack) {
        boolean allGranted = true;
        // Each entry holds PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), the same form
        // onRequestPermissionsResult delivers.
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        // An empty permissions array counts as all granted, and the callback runs synchronously
        // before this method returns.
        if (allGranted) {
            if (callBack != null) {
                callBack.onPermissionCallBack(PERMISSION_REQUEST_CODE, permissions, grantResults);
            }
            return;
        }
        // Stored before the prompt, so a permission counts as asked even if the dialog is
        // dismissed without an answer.
        rememberAsked(context, permissions);
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }

    private static Set<String> askedPermissions(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Copied because the set getStringSet returns must not be modified, and rememberAsked adds
        // to it.
        return new HashSet<>(preferences.getStringSet(KEY_ASKED, new HashSet<String>()));
    }

    private static void rememberAsked(Context context, String[] permissions) {
        Set<String> asked = askedPermissions(context);
        for (String permission : permissions) {
            asked.add(permission);
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next status check already sees the permission as asked.
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putStringSet(KEY_ASKED, asked).apply();
    }
}
