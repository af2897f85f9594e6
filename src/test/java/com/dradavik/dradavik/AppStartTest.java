/*
 * Launches the app as the home screen does, checks that the splash screen hands a new user on to
 * LandingActivity, then settles and draws that screen and writes it as a PNG, which must be over
 * 1000 bytes.
 */
package com.dradavik.dradavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dradavik.dradavik.login.activity.LandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: the app from its launcher, as a new user opens it. Prints the screen that shows and
 * saves a screenshot of it under target/screenshots/ (README, "Start").
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    @Before
    public void freshServer() throws Exception {
        // Clears the stub server's state so no account or session from an earlier test reaches
        // this one.
        StubServer.reset();
    }

    @Test
    public void launcherWithNoUserShowsLanding() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The test reads the splash screen's outgoing intent instead of letting Robolectric start
        // it, then builds the landing screen from that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        // Runs what the landing screen posted to the main thread, so the drawing shows its settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[start] screen showing: " + shown.getClass().getSimpleName());
        assertTrue(saveScreenshot(shown, "target/screenshots/start.png").length() > 1000);
    }

    static File saveScreenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At xhdpi (2 px per dp), a decor view filling the 360×640 dp screen is 720×1280 px, about
        // 3.7 MB as ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(path);
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[start] screenshot: " + out.getPath());
        return out;
    }
}
