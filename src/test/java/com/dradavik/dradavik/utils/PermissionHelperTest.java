/*
 * Checks PermissionHelper's three-way status for the microphone permission and how a request's
 * answer reaches callers. A prompt is raised through the activity with the helper's request code.
 * The activity's onRequestPermissionsResult then hands the grant array to callbacks registered
 * with addPermissionCallback, and a later status check reads refused. Once the permission is held,
 * a further request calls its own callback at once and raises no prompt.
 */
package com.dradavik.dradavik.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Permission status (never asked / refused / granted) and a request's result reaching its callback. */
@RunWith(AppTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void neverAskedIsNotDeniedAndTheAnswerReachesTheCallback() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String mic = Manifest.permission.RECORD_AUDIO;
        // A fresh activity that has never prompted reads STATUS_NOT_ASKED, not STATUS_DENIED, even
        // though the permission is not held.
        assertEquals(PermissionHelper.STATUS_NOT_ASKED, PermissionHelper.getPermissionStatus(activity, activity, mic));

        List<int[]> answers = new ArrayList<>();
        activity.addPermissionCallback((code, permissions, grants) -> answers.add(grants));
        PermissionHelper.requestPermissions(activity, activity, new String[]{mic}, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionHelper.PERMISSION_REQUEST_CODE, asked.requestCode);
        assertArrayEquals(new String[]{mic}, asked.requestedPermissions);
        // Robolectric records the prompt but never answers it, so the test delivers the refusal by
        // calling onRequestPermissionsResult itself.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertEquals(PackageManager.PERMISSION_DENIED, answers.get(0)[0]);
        // The same check that read STATUS_NOT_ASKED before the prompt now reads STATUS_DENIED, so
        // a refusal is told apart from never asking.
        assertEquals(PermissionHelper.STATUS_DENIED, PermissionHelper.getPermissionStatus(activity, activity, mic));

        shadowOf(activity.getApplication()).grantPermissions(mic);
        assertEquals(PermissionHelper.STATUS_GRANTED, PermissionHelper.getPermissionStatus(activity, activity, mic));
        // all granted: the caller is told at once, no prompt shows
        List<int[]> told = new ArrayList<>();
        PermissionHelper.requestPermissions(activity, activity, new String[]{mic}, (code, permissions, grants) -> told.add(grants));
        assertEquals(PackageManager.PERMISSION_GRANTED, told.get(0)[0]);
        // The last recorded request is still the first one, which shows the granted case raised no
        // second prompt.
        assertEquals(asked, shadowOf(activity).getLastRequestedPermission());
    }
}
