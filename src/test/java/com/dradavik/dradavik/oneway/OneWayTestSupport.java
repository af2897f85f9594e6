package com.dradavik.dradavik.oneway;

import static com.dradavik.dradavik.TestWait.onBackground;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.dradavik.dradavik.database.DatabaseRepository;
import com.dradavik.dradavik.network.LoginWS;
import com.dradavik.dradavik.oneway.activities.QuestionActivity;
import com.dradavik.dradavik.oneway.camera.CameraActivity;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.TestWait;
import com.google.gson.JsonObject;

import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared steps of the one-way interview tests: a fresh server, empty upload rows, an S3 store of the
 * test's own, a device with a camera, sign-in through LoginWS, a microphone that hears a given level,
 * and waits that let the main looper's clock run while workers and the server answer.
 */
abstract class OneWayTestSupport {
    static final String MOBILE = "+919876543210";
    /** The seeded application whose current stage is the one-way interview (Backend Developer). */
    static final String APP = "a1d0c001-0000-4000-8000-000000000003";
    static final String ROUND = "r0und-owi-0000-4000-8000-000000000003";
    static final String BUCKET = "example-media-bucket";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File s3;

    @Before
    public void freshState() throws Exception {
        StubServer.reset();
        UserRegistry.resetUserDetails();
        onBackground(() -> {
            DatabaseRepository.getInstance().getVideoInterviewUploadRepo().deleteAll();
            return null;
        });
        s3 = temp.newFolder("s3");
        System.setProperty("stubs.s3.dir", s3.getPath());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.clearCameraInfo();
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
        online();
    }

    @After
    public void quietDevices() {
        ShadowAudioRecord.clearSource();
        System.clearProperty("stubs.s3.dir");
    }


    /**
     * The device's network is up and validated (Robolectric's is connected but not validated, which
     * WorkManager's network constraint waits for), as seen by the app and by WorkManager, whose
     * context may be an earlier test's application.
     */
    static void online() {
        for (Context context : new Context[]{RuntimeEnvironment.getApplication(),
                WorkManagerImpl.getInstance().getApplicationContext()}) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            Network network = manager.getActiveNetwork();
            shadowOf(manager).setNetworkCapabilities(network, capabilities);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(network, capabilities);
            }
        }
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The microphone hears a steady tone whose samples peak at level. */
    static void microphoneHears(int level) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (i % 2 == 0 ? level : -level);
                }
                return size;
            }
        });
    }

    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 30, condition);
    }

    /** Runs the main looper (and its clock, 250 ms a round) until the condition holds. */
    static void waitFor(String what, int seconds, BooleanSupplier condition) {
        TestWait.waitFor(what, 250, seconds, condition);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Taps begin on the question screen and lets the camera screen run its course (overlays,
     * countdowns, spoken prompts, preparation and answer time); returns the camera screen, whose
     * result has gone back to the question screen.
     */
    static CameraActivity answerQuestion(QuestionActivity questions) {
        click(questions, R.id.btnBeginInterview);
        ShadowActivity.IntentForResult forResult = shadowOf(questions).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), forResult.intent.getComponent().getClassName());
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, forResult.intent).setup();
        waitFor("answer recorded", 60, () -> camera.get().isFinishing());
        ShadowActivity shadow = shadowOf(camera.get());
        shadowOf(questions).receiveResult(forResult.intent, shadow.getResultCode(), shadow.getResultIntent());
        camera.pause().stop().destroy();
        return camera.get();
    }

    /** What the server keeps of the candidate's round (null before anything). */
    static JsonObject serverRecord() {
        synchronized (StubServer.state()) {
            JsonObject records = (JsonObject) StubServer.state().areaState.get("oneway");
            JsonObject r = records.getAsJsonObject(APP + "/" + ROUND);
            return r == null ? null : r.deepCopy();
        }
    }

    /** The application's one-way stage as the server holds it. */
    @SuppressWarnings("unchecked")
    static JsonObject oneWayStageOnServer() {
        synchronized (StubServer.state()) {
            for (JsonObject a : (java.util.List<JsonObject>) StubServer.state().areaState.get("applications")) {
                if (!a.get("job_app_uuid").getAsString().equals(APP)) continue;
                for (com.google.gson.JsonElement s : a.getAsJsonArray("stages")) {
                    if (ROUND.equals(s.getAsJsonObject().getAsJsonObject("round_info").get("round_uuid").getAsString())) {
                        return s.getAsJsonObject().deepCopy();
                    }
                }
            }
        }
        throw new AssertionError("no one-way stage");
    }

    static final String[] ALL_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
