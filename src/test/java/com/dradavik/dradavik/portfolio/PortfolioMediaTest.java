/*
 * Tests the profile picture and resume flows on the main dashboard. For the picture, an 800x600
 * PNG is written to the cache, storage access is granted by calling the permission callback
 * directly, the cropper is fed the file, and its result is passed back. The test then waits for
 * the saved URL, decodes the stored JPEG and checks it is a 500x500 square shown in the overview,
 * full screen and on the dashboard. For the resume, the Documents provider and a stream registered
 * with the resolver provide the picked PDF, and upload drives permission, picker and confirm.
 * uploadedBytes maps a media URL to its file under the temp directory's s3-store.
 */
package com.dradavik.dradavik.portfolio;

import static com.dradavik.dradavik.portfolio.PortfolioTest.CANDIDATE;
import static com.dradavik.dradavik.TestWait.signIn;
import static com.dradavik.dradavik.TestWait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.databinding.BaseDashboardBinding;
import com.dradavik.dradavik.utils.UserRegistry;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

/** The profile picture (crop, upload, save, shown, full screen) and the resume (upload, viewer). */
@RunWith(AppTestRunner.class)
public class PortfolioMediaTest {

    @Before
    public void fresh() throws Exception {
        // Server state and user details are static, so they are reset before each test to keep
        // tests independent.
        StubServer.reset();
        UserRegistry.resetUserDetails();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureIsCroppedToSquareUploadedSavedAndShown() throws Exception {
        // PortfolioTest's own steps open the portfolio; its dashboard and overview fields are used
        // from here on.
        PortfolioTest screen = new PortfolioTest();
        screen.openPortfolio();
        MainDashboardActivity dashboard = screen.dashboard;
        File photo = new File(dashboard.getCacheDir(), "photo.png");
        // The picture is wider than tall, so only a crop can make it square.
        Bitmap wide = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        new Canvas(wide).drawColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality value has no effect on it.
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Add/update asks for storage access; once granted the cropper opens and the photo is picked in it.
        screen.overview.findViewById(R.id.add_update_image).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer the request itself; a result of 0 is PERMISSION_GRANTED, and
        // after it the dashboard starts the cropper.
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent cropRequest = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), cropRequest.getComponent().getClassName());
        // The cropper starts its own image picker when set up, and that request is answered with
        // the photo's file URI.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        Intent pickRequest = shadowOf(crop).getNextStartedActivityForResult().intent;
        shadowOf(crop).receiveResult(pickRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Once the pick arrives the cropper finishes, and its result is passed back to the
        // dashboard.
        assertTrue(crop.isFinishing());
        shadowOf(dashboard).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The crop is uploaded and its URL saved on the server.
        waitFor("picture saved", () -> UserRegistry.getUserDetail().getProfilePicUrl() != null);
        String url = UserRegistry.getUserDetail().getProfilePicUrl();
        // The URL kept locally must be the same one saved on the server.
        assertEquals(url, PortfolioTest.stored().getAsJsonObject("basic").get("profile_pic_url").getAsString());
        String key = "candidates/" + CANDIDATE + "/profile/";
        // The stored key is candidates/CANDIDATE/profile/ plus a file name ending in .jpg.
        assertTrue(url, url.startsWith(StubServer.origin() + "/media/" + key) && url.endsWith(".jpg"));
        // The part of the URL after origin + "/media/" is the object's path inside the example
        // bucket under tmpdir/s3-store.
        File stored = new File(new File(System.getProperty("java.io.tmpdir"), "s3-store"),
                "example-media-bucket/" + url.substring((StubServer.origin() + "/media/").length()));
        byte[] bytes = Files.readAllBytes(stored.toPath());
        // Every JPEG file starts with the bytes 0xFF 0xD8.
        assertEquals("JPEG", (byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap square = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Whatever the 800x600 input, the saved picture is 500x500.
        assertEquals(500, square.getWidth());
        assertEquals(500, square.getHeight());

        // The overview shows it (fetched from the server), a tap shows it full screen, and so does the dashboard.
        ImageView pic = screen.overview.findViewById(R.id.profile_pic_image);
        // The picture is fetched from the server and loaded asynchronously, so the test polls
        // until a 500x500 bitmap is in place.
        waitFor("picture in the overview", () -> isSquareBitmap(pic.getDrawable()));
        pic.performClick();
        // Tapping the picture starts the full-screen view with the same URL.
        Intent full = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(url, full.getStringExtra("image_url"));
        Activity fullscreen = Robolectric.buildActivity(FullscreenImageActivity.class, full).setup().get();
        waitFor("picture full screen", () -> isSquareBitmap(((ImageView) fullscreen.findViewById(R.id.profile_pic_image_full)).getDrawable()));
        dashboard.navigateToMenuItem(R.id.menu_dashboard);
        // The fragment's view exists only after the fragment transaction runs, so the binding is
        // read after this wait.
        waitFor("dashboard", () -> dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView() != null);
        BaseDashboardBinding home = DataBindingUtil.getBinding(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView());
        waitFor("picture on the dashboard", () -> isSquareBitmap(home.profileImage.getDrawable()));
    }

    /**
     * A placeholder or any drawable other than a BitmapDrawable counts as not yet shown.
     */
    static boolean isSquareBitmap(Drawable d) {
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 500
                && ((BitmapDrawable) d).getBitmap().getHeight() == 500;
    }

    /** The document picker's side: its documents are PDFs (their bytes are registered with the resolver). */
    public static class Documents extends ContentProvider {
        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PDF, so the app treats any picked document as one.
            return "application/pdf";
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider be created under its authority.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // No rows are served; the picked document's bytes come from the input stream
            // registered with the resolver shadow.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /**
     * A minimal PDF body in ASCII bytes; the tests compare uploaded and left-behind copies with
     * it.
     */
    static final byte[] PDF = "%PDF-1.4\n1 0 obj <<>> endobj\ntrailer <<>>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void pickedPdfIsUploadedAndShownInTheViewer() throws Exception {
        MainDashboardActivity dashboard = openResumeScreen();
        Uri document = Uri.parse("content://documents.test/cv.pdf");
        // The authority matches the document URI's host, so the resolver can reach this provider.
        Robolectric.buildContentProvider(Documents.class).create("documents.test");
        shadowOf(dashboard.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(PDF));

        // Uploaded, saved on the server, and the viewer shows it.
        String url = upload(dashboard, document);
        // The resume is stored under candidates/CANDIDATE/resume/ and keeps the picked name,
        // cv.pdf.
        assertTrue(url, url.startsWith(StubServer.origin() + "/media/candidates/" + CANDIDATE + "/resume/") && url.endsWith("/cv.pdf"));
        assertArrayEquals(PDF, uploadedBytes(url));
        WebView viewer = dashboard.findViewById(R.id.resume_webview);
        waitFor("viewer", () -> viewer.getVisibility() == View.VISIBLE);
        // The viewer loads the Google Docs viewer in embedded mode with the uploaded URL.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + url, shadowOf(viewer).getLastLoadedUrl());
    }

    @Test
    public void resumePickedAsAFileIsUploadedAndLeftWhereItWas() throws Exception {
        MainDashboardActivity dashboard = openResumeScreen();
        File mine = new File(dashboard.getCacheDir(), "My CV.pdf");
        // The file name holds a space, which the upload must handle.
        Files.write(mine.toPath(), PDF);

        String url = upload(dashboard, Uri.fromFile(mine));
        // The space becomes a hyphen: "My CV.pdf" is stored as "My-CV.pdf".
        assertTrue(url, url.endsWith("/My-CV.pdf"));
        assertArrayEquals(PDF, uploadedBytes(url));
        // The picked file must still hold its original bytes after the upload.
        assertArrayEquals(PDF, Files.readAllBytes(mine.toPath()));
    }

    /** Signs in and opens the resume screen from the drawer. */
    static MainDashboardActivity openResumeScreen() {
        signIn();
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        NavigationView drawer = dashboard.findViewById(R.id.navigationView);
        // performIdentifierAction runs the drawer item as a tap would.
        drawer.getMenu().performIdentifierAction(R.id.menu_resume, 0);
        // Both the fragment and its view must exist, since callers look up views inside it.
        waitFor("resume screen", () -> dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null
                && dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView() != null);
        return dashboard;
    }

    /**
     * Upload asks for storage access, then opens the document picker; the candidate picks the document and confirms.
     * Returns the resume URL once the server holds it.
     */
    static String upload(MainDashboardActivity dashboard, Uri document) {
        // clickMenuItem returns true only when the dashboard handles the upload item.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.menu_upload_resume));
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent picker = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        // The started intent is a chooser, and the actual GET_CONTENT request is carried in its
        // EXTRA_INTENT.
        Intent pick = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked document is returned against the chooser intent, since that was the request
        // that was started.
        shadowOf(dashboard).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the dialog starts the upload.
        confirm.findViewById(R.id.dialog_positive_button).performClick();
        // The wait holds until resume_path is a primitive value, so a JSON null in the server
        // record still counts as not saved.
        waitFor("resume saved", () -> PortfolioTest.stored().getAsJsonObject("basic").get("resume_path").isJsonPrimitive());
        return PortfolioTest.stored().getAsJsonObject("basic").get("resume_path").getAsString();
    }

    /** The bytes the S3 stand-in holds for this media URL. */
    static byte[] uploadedBytes(String url) throws Exception {
        // Same URL-to-file mapping as for the profile picture: the path after the media prefix
        // inside the example bucket.
        File stored = new File(new File(System.getProperty("java.io.tmpdir"), "s3-store"),
                "example-media-bucket/" + url.substring((StubServer.origin() + "/media/").length()));
        return Files.readAllBytes(stored.toPath());
    }
}
