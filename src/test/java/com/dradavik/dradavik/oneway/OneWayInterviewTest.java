/*
 * Runs the whole one-way interview under Robolectric, from the stage-details screen to submission.
 * Sign-in, permissions and a microphone tone are set up first. Each screen is then opened from the
 * intent its predecessor started: the checks, surroundings, sample video, landing, instructions,
 * and two answered questions. The test waits on StubServer for the submission. Each uploaded
 * answer is then read from the test's S3 folder and compared with the recorded sample video: video
 * samples, H.264 SPS and PPS, duration, and audio samples. The helpers at the end pick a track by
 * handler, compare samples byte for byte, find the AVC configuration and turn a duration into
 * seconds.
 */
package com.dradavik.dradavik.oneway;

import static com.dradavik.dradavik.TestWait.onBackground;
import static com.dradavik.dradavik.TestWait.clickRow;
import static com.dradavik.dradavik.TestWait.started;
import static com.dradavik.dradavik.TestWait.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.dashboard.JobAppStageDetailsActivity;
import com.dradavik.dradavik.databinding.JobApplicationBaseBinding;
import com.dradavik.dradavik.oneway.activities.InterviewInstructionsActivity;
import com.dradavik.dradavik.oneway.activities.InterviewLandingActivity;
import com.dradavik.dradavik.oneway.activities.OneWayBeginActivity;
import com.dradavik.dradavik.oneway.activities.PermissionsActivity;
import com.dradavik.dradavik.oneway.activities.QuestionActivity;
import com.dradavik.dradavik.oneway.activities.SampleVideoActivity;
import com.dradavik.dradavik.oneway.activities.SurroundingCheckActivity;
import com.dradavik.dradavik.oneway.activities.UploadInterviewActivity;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.PermissionHelper;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.workmanager.WorkerHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Arrays;

/** The one-way video interview from the stage-details screen to the submitted answers. */
@RunWith(AppTestRunner.class)
public class OneWayInterviewTest extends OneWayTestSupport {

    @Test
    public void interviewFromStageDetailsIsRecordedUploadedAndSubmitted() throws Exception {
        // Sign-in must come first, since the stage list, the static data and the submission all go
        // through the signed-in session.
        signIn();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Set before the checks screen opens, so the later microphone test reads this steady tone.
        microphoneHears(6000);
        // Waiting here keeps the sample-video screen from opening before its URL has been fetched.
        waitFor("static data with the sample video", () -> UserRegistry.getOneWaySampleVideoUrl() != null);

        JobAppStageDetailsActivity stages = open(JobAppStageDetailsActivity.class,
                new Intent().putExtra("job_application_id", APP));
        RecyclerView stageList = stages.findViewById(R.id.recyclerVw);
        // The adapter is attached asynchronously, so the wait checks for both the adapter and the
        // three seeded stages; row 1, the second stage, is the one-way interview.
        waitFor("stages", () -> stageList.getAdapter() != null && stageList.getAdapter().getItemCount() == 3);
        clickRow(stageList, 1);
        OneWayBeginActivity begin = open(OneWayBeginActivity.class, started(stages, OneWayBeginActivity.class));
        // The applied date is read through the data binding found from the begin button's view,
        // not by a view id of its own.
        assertEquals("Applied on 01 February, 2024", ((JobApplicationBaseBinding) DataBindingUtil.findBinding(
                begin.findViewById(R.id.btnBeginInterview))).appliedDateText.getText().toString());
        click(begin, R.id.btnBeginInterview);

        // Checks: microphone permission asked and granted, then the microphone test.
        PermissionsActivity checks = open(PermissionsActivity.class, started(begin, PermissionsActivity.class));
        click(checks, R.id.btnAction);
        // Only the first requested permission is checked; the first tap on the checks screen must
        // ask for the microphone.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(checks).getLastRequestedPermission().requestedPermissions[0]);
        // Takes the permission prompt off the shadow's queue of started activities so it is not
        // mistaken for the next screen.
        shadowOf(checks).getNextStartedActivity(); // the system's permission prompt
        grant(Manifest.permission.RECORD_AUDIO);
        // Robolectric does not answer permission requests itself, so the callback is invoked
        // directly; a result of 0 is PackageManager.PERMISSION_GRANTED.
        checks.onRequestPermissionsResult(PermissionHelper.PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        // The message switches to the speak-test text only after the grant is handled, so the
        // second tap must wait for it.
        waitFor("microphone test step", () -> ((TextView) checks.findViewById(R.id.tvMessage)).getText().toString()
                .equals(checks.getString(R.string.microphone_speak_test)));
        // This tap runs the microphone test against the tone set earlier; passing it starts the
        // surroundings screen.
        click(checks, R.id.btnAction);
        SurroundingCheckActivity surroundings = open(SurroundingCheckActivity.class,
                started(checks, SurroundingCheckActivity.class));
        ((CheckBox) surroundings.findViewById(R.id.firstCheckBox)).setChecked(true);
        ((CheckBox) surroundings.findViewById(R.id.secondCheckBox)).setChecked(true);
        click(surroundings, R.id.btnProceed);
        SampleVideoActivity sample = open(SampleVideoActivity.class, started(surroundings, SampleVideoActivity.class));
        click(sample, R.id.btnNext);
        InterviewLandingActivity landing = open(InterviewLandingActivity.class,
                started(sample, InterviewLandingActivity.class));
        click(landing, R.id.btnProceedInterview);
        InterviewInstructionsActivity instructions = open(InterviewInstructionsActivity.class,
                started(landing, InterviewInstructionsActivity.class));
        click(instructions, R.id.btnBeginInterview);

        // Two answers are recorded here, matching the two answers the server record must hold
        // further down.
        QuestionActivity questions = open(QuestionActivity.class, started(instructions, QuestionActivity.class));
        answerQuestion(questions);
        answerQuestion(questions);
        // The speech shadow keeps the spoken text of each instance, and the last instance belongs
        // to the last camera screen, so only the final question's two prompts appear: 10 seconds
        // to prepare, then 30 to answer.
        assertEquals("spoken prompts of the last question", Arrays.asList(
                "Prepare for your question, Describe a service you built and how you tested it. in next 10 seconds.",
                "Answer your question, Describe a service you built and how you tested it. in next 30 seconds."),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        // The upload screen is opened so it can show the completion dialog that is checked below.
        UploadInterviewActivity upload = open(UploadInterviewActivity.class,
                started(questions, UploadInterviewActivity.class));

        // The longer 60-second wait covers two uploads and the final submit, which all run in the
        // background.
        waitFor("submission", 60, () -> serverRecord() != null && serverRecord().has("submitted_at"));
        JsonArray answers = serverRecord().getAsJsonArray("answers");
        assertEquals(2, answers.size());
        Movie recorded = MovieCreator.build("stubs/server/media/oneway/sample_video.mp4");
        for (int i = 0; i < 2; i++) {
            JsonObject answer = answers.get(i).getAsJsonObject();
            // Each upload lands at s3/BUCKET/key inside the test's temporary folder.
            File stored = new File(new File(s3, BUCKET), answer.get("key").getAsString());
            assertTrue(stored + " uploaded", stored.isFile());
            // The key prefix is the job-application prefix, "oneway/" + APP + "/".
            assertTrue(answer.get("key").getAsString().startsWith("oneway/" + APP + "/"));
            // The answer plays as recorded: the same video samples, decoder settings and duration, and the sound.
            Movie uploaded = MovieCreator.build(stored.getPath());
            // The video track's handler type is "vide" and the sound track's is "soun"; trackOf
            // fails if one is absent.
            Track video = trackOf(recorded, "vide");
            Track uploadedVideo = trackOf(uploaded, "vide");
            assertSameSamples(video, uploadedVideo);
            // Equal SPS and PPS mean a decoder is set up for the uploaded video exactly as for the
            // recorded one.
            assertArrayEquals(avcConfiguration(video).getSPS(), avcConfiguration(uploadedVideo).getSPS());
            assertArrayEquals(avcConfiguration(video).getPPS(), avcConfiguration(uploadedVideo).getPPS());
            // Durations are compared in seconds to within a millisecond, so tracks with different
            // timescales can still match.
            assertEquals(seconds(video), seconds(uploadedVideo), 0.001);
            assertSameSamples(trackOf(recorded, "soun"), trackOf(uploaded, "soun"));
        }
        // The dialog is matched by its message text, since other dialogs may also be the latest
        // one shown.
        waitFor("uploaded dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()
                .equals(upload.getString(R.string.assessment_complete_thanks)));
        // The upload rows are read on a background thread; an empty list means every row for this
        // application and round was removed after submission.
        assertTrue(onBackground(() -> WorkerHelper.getInstance().getVideoInterviewUploadRepo()
                .getVideoInterviewsFor(APP, ROUND)).isEmpty());

        // After submission the server marks the one-way stage COMPLETED.
        assertEquals("COMPLETED", oneWayStageOnServer().get("status").getAsString());
        NotificationManager notifications = upload.getSystemService(NotificationManager.class);
        waitFor("uploaded notification", () -> {
            // The notification is looked up by the app's fixed notification id, and its text must
            // read "Uploaded".
            Notification shown = shadowOf(notifications).getNotification(Constants.NOTIFICATION_IDENTIFIER);
            return shown != null && "Uploaded".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });

        Dialog uploaded = ShadowDialog.getLatestDialog();
        // Confirming the completion dialog must close the upload screen.
        uploaded.findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(upload.isFinishing());
    }

    /**
     * Returns the first track whose handler matches, or fails the test with an AssertionError
     * naming the handler.
     */
    private static Track trackOf(Movie movie, String handler) {
        for (Track track : movie.getTracks()) {
            if (track.getHandler().equals(handler)) return track;
        }
        throw new AssertionError("no " + handler + " track");
    }

    /**
     * Checks the sample counts first, so the loop never indexes past the shorter list; ByteBuffer
     * equality then compares each sample's remaining bytes.
     */
    private static void assertSameSamples(Track expected, Track actual) {
        assertEquals(expected.getHandler() + " samples", expected.getSamples().size(), actual.getSamples().size());
        for (int i = 0; i < expected.getSamples().size(); i++) {
            assertEquals(expected.getHandler() + " sample " + i, expected.getSamples().get(i).asByteBuffer(),
                    actual.getSamples().get(i).asByteBuffer());
        }
    }

    /**
     * Takes the first visual sample entry and the first AVC configuration box inside it; a track
     * without either throws IndexOutOfBoundsException.
     */
    private static AvcConfigurationBox avcConfiguration(Track video) {
        return video.getSampleDescriptionBox().getBoxes(VisualSampleEntry.class).get(0)
                .getBoxes(AvcConfigurationBox.class).get(0);
    }

    /**
     * Duration is in timescale units; for example, 90000 units at a timescale of 30000 gives 3.0
     * seconds.
     */
    private static double seconds(Track track) {
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }
}
