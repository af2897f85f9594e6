/*
 * Writes a signed-in user and two settings through UserRegistry, then clears the registry's static
 * "loaded" flag by reflection so the next read comes from storage, as in a new process, and checks
 * each value comes back equal. It then reads the raw "dradavik_secure_prefs" file and checks that
 * none of the three stored strings, nor their Base64 decoding, contains a written value. Last,
 * resetUserDetails removes the user but keeps the static-data timestamp.
 */
package com.dradavik.dradavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.TestWait;
import com.dradavik.dradavik.model.User;
import com.dradavik.dradavik.model.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The signed-in user and the app settings kept through SharedPreferencesEncryption. */
@RunWith(AppTestRunner.class)
public class UserRegistryTest {

    @Test
    public void userSurvivesRestartAndIsStoredSealed() throws Exception {
        // the start-up sync writes settings too: let it finish first
        TestWait.until("start-up static data sync", () -> UserRegistry.getStaticDataLastTimestamp() != null
                && UserRegistry.getStaticDataLastTimestamp() > 1600000000000L);
        UserDetail detail = new UserDetail();
        detail.setAccessToken("at_secret_token");
        detail.setRefreshToken("rt_secret_token");
        detail.setMobileNumber("+919876543210");
        detail.setLoggedIn(true);
        User user = new User();
        user.setFirstName("Asha");
        detail.setUser(user);
        UserRegistry.saveUserDetails(detail);
        // The wait above needs a sync timestamp later than this one, so reading exactly this value
        // back shows the test's write replaced the sync's.
        UserRegistry.saveStaticDataLastTimestamp(1600000000000L);
        UserRegistry.saveOneWaySampleVideoUrl("http://127.0.0.1/media/sample_video.mp4");

        // Only the flag is cleared, so getUserDetail must rebuild the user from the stored string
        // rather than return the object just saved.
        forgetCachedUser(); // as a new process starts
        UserDetail back = UserRegistry.getUserDetail();
        // A different instance with equal fields shows the value was rebuilt from storage, not
        // handed back from memory.
        assertNotSame(detail, back);
        assertEquals("at_secret_token", back.getAccessToken());
        assertEquals("rt_secret_token", back.getRefreshToken());
        assertEquals("+919876543210", back.getMobileNumber());
        assertTrue(back.getLoggedIn());
        assertEquals("Asha", back.getUser().getFirstName());
        assertEquals(Long.valueOf(1600000000000L), UserRegistry.getStaticDataLastTimestamp());
        assertEquals("http://127.0.0.1/media/sample_video.mp4", UserRegistry.getOneWaySampleVideoUrl());

        // the file underneath holds no value as text: not plain, not Base64-wrapped, and the
        // user not as its serialized form (a Java object stream is "rO0AB..." in Base64)
        Map<String, ?> raw = RuntimeEnvironment.getApplication()
                .getSharedPreferences("dradavik_secure_prefs", Context.MODE_PRIVATE).getAll();
        // Each key must hold a String, since the cast fails otherwise; a null entry would fail at
        // contains.
        for (String key : new String[]{"user_detail", "static_data_last_timestamp", "oneway_sample_video_url"}) {
            String stored = (String) raw.get(key);
            String[] plainTexts = {"1600000000000", "sample_video", "UserDetail", "Asha", "rO0AB"};
            for (String plain : plainTexts) assertFalse(key + " holds " + plain, stored.contains(plain));
            // Base64.decode throws on text that is not Base64, so this line also requires the
            // stored form to be Base64. ISO_8859_1 maps each byte to one char, so any plain value
            // inside the decoded bytes would still show as a substring.
            String unwrapped = new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.ISO_8859_1);
            for (String plain : plainTexts) assertFalse(key + " wraps " + plain, unwrapped.contains(plain));
        }

        // After a reset and a forced reread the user is gone, but the timestamp is a separate key
        // and survives.
        UserRegistry.resetUserDetails();
        forgetCachedUser();
        assertNull(UserRegistry.getUserDetail());
        assertNotNull(UserRegistry.getStaticDataLastTimestamp());
    }

    /**
     * "loaded" is static, so the target object is null; the test fails with NoSuchFieldException
     * if the field is renamed.
     */
    private static void forgetCachedUser() throws Exception {
        Field loaded = UserRegistry.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.setBoolean(null, false);
    }
}
