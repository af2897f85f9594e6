package com.dradavik.dradavik.converse;

import static com.dradavik.dradavik.TestWait.signIn;
import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.dradavik.dradavik.converse.activities.ConverseAssessmentActivity;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.network.TxConverseWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.UserRegistry;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import stubserver.StubServer;

/**
 * Shared steps of the converse tests: a fresh server with the application's converse round open
 * (its aptitude round passed), a signed-in candidate, an empty S3 store, a loud microphone, media
 * the player knows (each data source it is given is kept), and waits that run the main looper.
 */
abstract class ConverseTestSupport {
    static final String APP = "a1d0c001-0000-4000-8000-000000000001";
    static final String MCQ_ROUND = "r0und-mcq-0000-4000-8000-000000000001";
    static final String ROUND = "r0und-cnv-0000-4000-8000-000000000001";

    File s3;
    final List<DataSource> played = Collections.synchronizedList(new ArrayList<>());
    /** The module screens a test opened (see opened). */
    static final List<ActivityController<ConverseAssessmentActivity>> modules = new ArrayList<>();

    @Before
    public void openRound() throws Exception {
        modules.clear();
        StubServer.reset();
        UserRegistry.resetUserDetails();
        completeRoundOnServer(MCQ_ROUND);
        s3 = Files.createTempDirectory("converse-s3").toFile();
        System.setProperty("stubs.s3.dir", s3.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                Arrays.fill(buffer, offset, offset + size, (byte) 0x40);
                return size;
            }

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                Arrays.fill(buffer, offset, offset + size, (short) 20000);
                return size;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        signIn();
    }

    @After
    public void clearStore() {
        System.clearProperty("stubs.s3.dir");
        // a recording a failed test left running ends with its screen
        for (ActivityController<ConverseAssessmentActivity> c : modules) {
            if (c.get().isDestroyed()) continue;
            try {
                c.get().finish();
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already on its way out
            }
        }
        ShadowAudioRecord.clearSource();
        if (s3 != null) delete(s3);
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }


    /**
     * Opens the round's module list as the begin and landing screens do, makes the module of the
     * given kind the current one and starts its screen.
     */
    static ActivityController<ConverseAssessmentActivity> startModule(String kind) {
        loadModules(kind);
        return opened(Robolectric.buildActivity(ConverseAssessmentActivity.class).setup());
    }

    static ActivityController<ConverseAssessmentActivity> opened(ActivityController<ConverseAssessmentActivity> c) {
        modules.add(c);
        return c;
    }

    static void loadModules(String kind) {
        ConverseAudioUploader uploader = ConverseAudioUploader.getInstance();
        uploader.reset();
        uploader.clearCurrentModule(); // an earlier test's module would pass for this screen's
        uploader.setSessionId(APP);
        uploader.setPendingId(ROUND);
        uploader.setSecondaryId("converse/" + APP + "/");
        Map<String, String> params = new HashMap<>();
        params.put("job_application_uuid", APP);
        params.put("round_uuid", ROUND);
        boolean[] loaded = new boolean[1];
        TxConverseWS.startAssessment(params, new ResponseCallback<ArrayList<ConverseModule>>() {
            @Override
            public void onSuccess(ArrayList<ConverseModule> modules) {
                loaded[0] = true;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
                fail("module list refused");
            }
        });
        waitFor("module list", () -> loaded[0]);
        for (ConverseModule m : uploader.getModules()) m.setCurrent(kind.equals(m.getModuleType()));
    }

    /** Waits until the current module's screen has its module from the server. */
    static ConverseModule moduleLoaded() {
        String id = ConverseAudioUploader.getInstance().findCurrentModule().getId();
        waitFor("module " + id, () -> ConverseAudioUploader.getInstance().getCurrentModule() != null
                && ConverseAudioUploader.getInstance().getCurrentModule().getId().equals(id));
        return ConverseAudioUploader.getInstance().getCurrentModule();
    }

    /** The server's round hook, as the area of a finished round calls it. */
    @SuppressWarnings("unchecked")
    static void completeRoundOnServer(String round) {
        synchronized (StubServer.state()) {
            ((BiConsumer<String, String>) StubServer.state().areaState.get("roundCompleter")).accept(APP, round);
        }
    }

    /** What the server keeps of the candidate's converse round (null before its first call). */
    static JsonObject serverRound() {
        synchronized (StubServer.state()) {
            JsonObject round = ((JsonObject) StubServer.state().areaState.get("converse")).getAsJsonObject(APP + "/" + ROUND);
            return round == null ? null : round.deepCopy();
        }
    }

    static JsonObject serverModule(String id) {
        return serverRound().getAsJsonObject("modules").getAsJsonObject(id);
    }

    /** The stored upload an answer URL names, under the media storage base the app joins to its key. */
    File stored(String url) {
        String base = System.getProperty("dradavik.media.storage");
        if (!url.startsWith(base)) fail("answer URL outside the media storage: " + url);
        return new File(new File(s3, "example-media-bucket"), url.substring(base.length()));
    }


    static Intent started(Activity activity, String what) {
        waitFor(what, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static boolean shown(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
