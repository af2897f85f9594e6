package com.dradavik.dradavik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.model.User;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.model.portfolio.PortfolioBasicDetails;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The logged-in user and a few app settings, kept in SharedPreferencesEncryption. The user detail
 * (with its tokens) is stored as its serialized form, so every field survives a restart; it is
 * also held in memory, so getUserDetail returns the same object until the next save or reset.
 */
public class UserRegistry {

    private static final String TAG = "UserRegistry";

    private static final String KEY_USER_DETAIL = "user_detail";
    private static final String KEY_STATIC_DATA_TIMESTAMP = "static_data_last_timestamp";
    private static final String KEY_ONE_WAY_SAMPLE_VIDEO_URL = "oneway_sample_video_url";
    private static final String KEY_CONVERSE_SAMPLE_AUDIO_URL = "converse_sample_audio_url";
    private static final String KEY_APP_VERSION_CODE = "app_version_code";

    private static UserDetail userDetail;
    private static boolean loaded = false;

    private static SharedPreferences preferences() {
        return new SharedPreferencesEncryption(DradavikApp.getAppContext());
    }

    // USER

    /**
     * Null when nobody has logged in (or after resetUserDetails).
     */
    public static synchronized UserDetail getUserDetail() {
        if (!loaded) {
            userDetail = readUserDetail();
            loaded = true;
        }
        return userDetail;
    }

    public static synchronized void saveUserDetails(UserDetail detail) {
        userDetail = detail;
        loaded = true;
        SharedPreferences.Editor editor = preferences().edit();
        if (detail == null) {
            editor.remove(KEY_USER_DETAIL);
        } else {
            editor.putString(KEY_USER_DETAIL, serialize(detail));
        }
        editor.commit();
    }

    /**
     * Forgets the user (log-out); the app settings below stay.
     */
    public static synchronized void resetUserDetails() {
        saveUserDetails(null);
    }

    /**
     * Takes "completion_percentage" from a portfolio save/delete response, when it is there.
     */
    public static synchronized void updateCompletionPercentageFrom(JsonObject response) {
        if (response == null) {
            return;
        }
        JsonElement percentage = response.get("completion_percentage");
        if (percentage != null && !percentage.isJsonNull()) {
            updateCompletionPercentage(percentage.getAsString());
        }
    }

    public static synchronized void updateCompletionPercentage(String percentage) {
        UserDetail detail = getUserDetail();
        if (detail == null || percentage == null) {
            return;
        }
        detail.setCompletionPercentage(percentage);
        saveUserDetails(detail);
    }

    /**
     * Copies the names, e-mail, mobile number, gender and picture of the portfolio's basic details
     * into the stored user.
     */
    public static synchronized void updateUserDetailsFrom(PortfolioBasicDetails basicDetails) {
        UserDetail detail = getUserDetail();
        if (detail == null || basicDetails == null) {
            return;
        }
        User user = detail.getUser();
        if (user == null) {
            user = new User();
            detail.setUser(user);
        }
        user.setFirstName(basicDetails.getFirst_name());
        user.setLastName(basicDetails.getLast_name());
        user.setEmail(basicDetails.getEmail());
        if (basicDetails.getMobile_number() != null) {
            detail.setMobileNumber(basicDetails.getMobile_number());
        }
        if (basicDetails.getGender() != null) {
            detail.setGender(basicDetails.getGender());
        }
        if (basicDetails.getProfile_pic_url() != null) {
            detail.setProfilePicUrl(basicDetails.getProfile_pic_url());
        }
        saveUserDetails(detail);
    }

    // APP SETTINGS

    /**
     * True once after an update of the installed app (its version code differs from the one seen
     * at the last start); false on the first start and on every later start of the same version.
     */
    public static synchronized boolean isAppUpdated() {
        Context context = DradavikApp.getAppContext();
        int current;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            current = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        SharedPreferences preferences = preferences();
        int last = preferences.getInt(KEY_APP_VERSION_CODE, -1);
        if (last != current) {
            preferences.edit().putInt(KEY_APP_VERSION_CODE, current).commit();
        }
        return last != -1 && last != current;
    }

    public static void saveStaticDataLastTimestamp(long timestamp) {
        preferences().edit().putLong(KEY_STATIC_DATA_TIMESTAMP, timestamp).commit();
    }

    /**
     * Null until a timestamp was saved.
     */
    public static Long getStaticDataLastTimestamp() {
        SharedPreferences preferences = preferences();
        if (!preferences.contains(KEY_STATIC_DATA_TIMESTAMP)) {
            return null;
        }
        return preferences.getLong(KEY_STATIC_DATA_TIMESTAMP, 0L);
    }

    public static void saveOneWaySampleVideoUrl(String url) {
        preferences().edit().putString(KEY_ONE_WAY_SAMPLE_VIDEO_URL, url).commit();
    }

    public static String getOneWaySampleVideoUrl() {
        return preferences().getString(KEY_ONE_WAY_SAMPLE_VIDEO_URL, null);
    }

    public static void saveConverseSampleAudioUrl(String url) {
        preferences().edit().putString(KEY_CONVERSE_SAMPLE_AUDIO_URL, url).commit();
    }

    public static String getConverseSampleAudioUrl() {
        return preferences().getString(KEY_CONVERSE_SAMPLE_AUDIO_URL, null);
    }

    // STORAGE

    private static UserDetail readUserDetail() {
        String stored = preferences().getString(KEY_USER_DETAIL, null);
        if (stored == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            try {
                return (UserDetail) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | ClassCastException | IllegalArgumentException e) {
            Log.e(TAG, "stored user detail unreadable: " + e);
            return null;
        }
    }

    private static String serialize(UserDetail detail) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(detail);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalStateException("user detail not serializable", e);
        }
    }
}
