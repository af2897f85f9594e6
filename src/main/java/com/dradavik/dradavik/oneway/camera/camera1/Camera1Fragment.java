/*
 * Runs one recorded interview question on the legacy android.hardware.Camera API. showOverlay
 * shows a message, then a Timer starts a short countdown, speakPrompt reads the phase prompt
 * through TextToSpeech, and onSpeechFinished starts the phase timer; in the answering phase a
 * MediaRecorder records from the preview camera first. When the answer timer ends or the user
 * submits, stopRecording passes the file to WorkerHelper.uploadFile and finishes with RESULT_OK.
 * The camera opens asynchronously through CameraHelper once the TextureView is available and is
 * released in onPause. A pause while active ends the question with a session-expired dialog that
 * returns RESULT_CANCELED.
 */
package com.dradavik.dradavik.oneway.camera.camera1;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.Pair;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.QuestionCameraBinding;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.oneway.camera.CameraActivity;
import com.dradavik.dradavik.task.Task;
import com.dradavik.dradavik.task.TaskErrorListener;
import com.dradavik.dradavik.task.TaskException;
import com.dradavik.dradavik.task.TaskResultListener;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.Utils;
import com.dradavik.dradavik.workmanager.WorkerHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Built through newInstance. onCreateView checks for a camera, onViewCreated starts the question
 * flow, and onResume or the surface listener opens the preview camera.
 */
public class Camera1Fragment extends Fragment {

    public static String TAG = "Camera1Fragment";
    public Question question;
    /**
     * Kept so a repeated call can hide and drop the earlier dialog before showing a new one.
     */
    CustomDialog sessionExpiredDialog;

    // Rotation tables
    private static final SparseIntArray cameraRotations = new SparseIntArray();
    private static final SparseIntArray inverseCameraRotations = new SparseIntArray();

    static {
        cameraRotations.append(Surface.ROTATION_0, 90);
        cameraRotations.append(Surface.ROTATION_90, 0);
        cameraRotations.append(Surface.ROTATION_180, 270);
        cameraRotations.append(Surface.ROTATION_270, 180);

        inverseCameraRotations.append(Surface.ROTATION_0, 270);
        inverseCameraRotations.append(Surface.ROTATION_90, 180);
        inverseCameraRotations.append(Surface.ROTATION_180, 90);
        inverseCameraRotations.append(Surface.ROTATION_270, 0);
    }

    private Camera camera;
    private MediaRecorder mediaRecorder;
    private int cameraId;
    private CountDownTimer countDownTimer;
    private Timer overlayTimer;
    private QuestionPhase currentPhase;
    private TextToSpeech tts;
    private boolean ttsReady;
    /**
     * The preview view size, filled in by the surface listener callbacks; setupCamera picks the
     * preview size from it and updatePreviewLayout fits the view to it.
     */
    private int viewWidth;
    private int viewHeight;
    private boolean surfaceReady;
    /**
     * Set by tryOpenCamera just before the asynchronous open, and cleared by setupCamera or by
     * either CameraCallbacks method.
     */
    private boolean opening;
    /**
     * Set by setupCamera and cleared by releaseCamera and releaseResources; tryOpenCamera starts a
     * new open only while it is false.
     */
    private boolean cameraOpen;
    /**
     * Keeps startPreview and stopPreview from calling the camera twice in a row.
     */
    private boolean previewing;
    /**
     * True from startRecording until stopRecording. closeCamera, the answer timer and the submit
     * dialog use it to choose between stopping the recording and only finishing.
     */
    private boolean recording;
    /**
     * Chosen in setupCamera; reused by startPreview and onSurfaceSizeChanged for the layout math.
     */
    private Camera.Size previewSize;
    /**
     * Created lazily in prepareRecorder and set to null after a successful upload, so each
     * recording gets a fresh path; the session-expired dialog deletes the file at this path.
     */
    private String videoFilePath;
    /**
     * Stays true until finishWithResult, a camera error or the first onPause clears it.
     */
    private boolean active = true;

    /**
     * Length of the intro countdown that runs after each overlay message.
     */
    private Integer maxCountdownSeconds = Constants.CAMERA_COUNTDOWN_MAX_SECONDS;
    /**
     * Shared by both countdown timers. Each resets it before starting and lowers it by one per
     * tick.
     */
    private Integer remainingSeconds = maxCountdownSeconds;
    /**
     * Passed to tts.speak as the utterance id. onError compares the failed id with these two to
     * choose between one retry in the default locale and giving up.
     */
    private String utteranceId = "UTTERANCE_ID";
    private String retryUtteranceId = "RETRY_UTTERANCE_ID";
    QuestionCameraBinding binding;
    /**
     * Passed to openCamera in onCreateView as the value for Camera.open.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    // Device rotation in degrees
    private int deviceRotation = 0;
    private int defaultFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * The flash mode to try first. setupCamera works on a local copy, so a fallback to OFF never
     * changes this default.
     */
    private String defaultFlashMode = Camera.Parameters.FLASH_MODE_AUTO;
    private String flashMode = defaultFlashMode;
    /**
     * The value given to CameraHelper.openCameraAsync and returned by getFacing, which
     * prepareRecorder uses for the front-camera orientation case.
     */
    private int facing = defaultFacing;
    /**
     * Gates onResume and onSurfaceTextureAvailable from opening the camera; nothing shown here
     * changes it from true.
     */
    private boolean startPreviewOnResume = true;
    /**
     * Both listeners hold the fragment only weakly, so a pending open or surface callback does not
     * keep a destroyed fragment alive.
     */
    private final CameraCallbacks openCallback = new CameraCallbacks(this);
    private final PreviewSurfaceListener surfaceListener = new PreviewSurfaceListener(this);

    /**
     * Any exception from Camera.open is logged and turned into null; onCreateView treats null as a
     * failed open.
     */
    private Camera openCamera(int facing) {
        Camera camera;
        try {
            camera = Camera.open(facing);
        } catch (Exception e) {
            Utils.logException(e);
            Log.d("tag", "Error setting camera not open " + e);
            camera = null;
        }
        return camera;
    }

    /**
     * question is stored as a plain field, not in the arguments Bundle. A fragment the framework
     * rebuilds through the no-arg constructor therefore has a null question, and several methods
     * check for that.
     */
    public static Camera1Fragment newInstance(Question question) {
        Camera1Fragment fragment = new Camera1Fragment();
        fragment.question = question;
        return fragment;
    }

    /**
     * The returned path comes from FileManager.createOneWayVideoFilePath. It is called only when
     * videoFilePath is null or empty.
     */
    private String getVideoFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        String videoFilePath = (dir == null ? "" : (dir.getAbsolutePath() + "/"))
                + System.currentTimeMillis() + ".mp4";


        String videoFilePathNew = FileManager.createOneWayVideoFilePath();

        Log.d("CameraFragment---", "getVideoFilePath: " + videoFilePathNew + "--" + videoFilePath);

        return videoFilePathNew;
    }

    /**
     * Called by CameraCallbacks.onResult after an asynchronous open succeeds. It picks a preview
     * size for the current view size and a picture size with the same aspect ratio, sets flash,
     * focus, rotation and display orientation, binds the TextureView's SurfaceTexture and starts
     * the preview. A null parameter set or preview size releases the camera and returns before any
     * setting is applied.
     */
    private void setupCamera(int id, Camera camera) {
        opening = false;
        cameraOpen = true;
        // Local copy: falling back to OFF for one camera must not change the default tried on the
        // next open.
        String defaultFlashMode = this.defaultFlashMode;

        this.camera = camera;
        Camera.Parameters parameters = CameraHelper.getCameraParameters(this.camera);
        if (parameters == null) {
            releaseCamera();
            return;
        }

        previewSize = CameraHelper.selectPreviewSize(
                id, parameters.getSupportedPreviewSizes(), viewWidth, viewHeight);
        if (previewSize == null) {
            releaseCamera();
            return;
        }

        Camera.Size pictureSize = CameraHelper.selectSameAspectSize(
                parameters.getSupportedPictureSizes(), previewSize);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        // On a camera that does not list AUTO, the mode becomes OFF, and flashMode records what
        // was really set.
        if (!CameraHelper.isFlashModeSupported(this.camera, defaultFlashMode)) {
            defaultFlashMode = Camera.Parameters.FLASH_MODE_OFF;
        }
        flashMode = defaultFlashMode;
        parameters.setFlashMode(flashMode);

        // Continuous-picture focus is set only when the camera lists it; otherwise the camera
        // keeps its own default focus mode.
        if (CameraHelper.isFocusModeSupported(this.camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        try {
            Activity activity = getActivity();
            parameters.setRotation(CameraHelper.getPictureRotation(activity, id));
            this.camera.setDisplayOrientation(CameraHelper.getDisplayOrientation(activity, id));
            this.cameraId = id;
            this.camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Utils.logException(e);
            releaseCamera();
        }

        try {
            // The texture's buffer size must match the chosen preview size so frames arrive at
            // that resolution; updatePreviewLayout then scales the view to the same aspect ratio.
            SurfaceTexture surfaceTexture = binding.textureView.getSurfaceTexture();
            assert surfaceTexture != null;
            surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height);
            this.camera.setPreviewTexture(surfaceTexture);
            startPreview();
        } catch (Exception e) {
            Utils.logException(e);
            releaseCamera();
        }
    }

    /**
     * Asks the PackageManager for FEATURE_CAMERA; onCreateView shows an error and finishes when it
     * is missing.
     */
    private boolean hasCameraFeature() {
        PackageManager pm = getActivity().getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the state flags and releases the device, but leaves the camera field set. closeCamera
     * nulls the field afterwards.
     */
    private void releaseCamera() {
        if (camera != null) {
            cameraOpen = false;
            previewing = false;
            try {
                camera.release();
            } catch (Exception e) {
                Utils.logException(e);
            }
        }
    }

    /**
     * Sets up MediaRecorder on the open camera. The order follows MediaRecorder's state rules: the
     * camera is unlocked before setCamera, the sources are set before the output format, the
     * format before the encoders and size, and the output file before prepare. Output is MPEG-4
     * with H.264 video at 640x480, 30 fps and 690000 bps, and AAC audio from the microphone.
     */
    private void prepareRecorder() {
        if (getActivity() == null) {
            return;
        }
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }

        if (videoFilePath == null || videoFilePath.isEmpty()) {
            videoFilePath = getVideoFilePath(getActivity());
        }

        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);

        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncodingBitRate(690000);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(640, 480);

        if (videoFilePath == null || videoFilePath.isEmpty()) {
            videoFilePath = getVideoFilePath(getActivity());
        }
        mediaRecorder.setOutputFile(videoFilePath);

        // The orientation hint is the preview display orientation plus a device-rotation term. For
        // the front camera the term gets 180 added when it is 0 or 180. Example: display
        // orientation 90, deviceRotation 0, front camera gives term 180 and hint (90+180+360)%360
        // = 270. With deviceRotation 270 the term is -90, -90 % 180 is -90, so nothing is added
        // and the hint is (90-90+360)%360 = 0.
        int surfaceRotation = CameraHelper.getDisplayOrientation(getActivity(), cameraId);
        int videoOrientation = 0;
        switch (deviceRotation) {
            case 90:
                videoOrientation = 90;
                break;
            case 180:
                videoOrientation = 180;
                break;
            case 270:
                videoOrientation = -90;
                break;
        }

        if (getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT
                && videoOrientation % 180 == 0) {
            videoOrientation += 180;
        }
        // Adding 360 keeps the sum positive before the modulo. Example: display orientation 0 with
        // term -90 gives (0-90+360)%360 = 270, one of the values setOrientationHint accepts.
        mediaRecorder.setOrientationHint((surfaceRotation + videoOrientation + 360) % 360);

        // A failed prepare is only logged here; startRecording calls prepare again and then start.
        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException | IOException e) {
            Utils.logException(e);
        }
    }

    /**
     * Called from onSpeechFinished in the answering phase. It returns without recording when
     * CameraActivity.findRootView returns true. recording is set before start so stopRecording and
     * closeCamera treat the session as recording. Any exception outside the inner prepare shows a
     * toast and finishes the activity without setting a result, so the caller gets
     * RESULT_CANCELED.
     */
    private void startRecording() {
        if (getActivity() == null) {
            return;
        }
        boolean finish = ((CameraActivity) getActivity()).findRootView();
        if (finish) {
            return;
        }

        try {
            prepareRecorder();
            recording = true;
            try {
                mediaRecorder.prepare();
            } catch (Exception e) {
                Utils.logException(e);
            }
            if (mediaRecorder != null) {
                mediaRecorder.start();
            }
        } catch (Exception e) {
            Utils.logException(e);
            recording = false;
            Utils.showFailureToastMessage(getString(R.string.something_went_wrong_please_try_again));
            getActivity().finish();
        }
    }

    /**
     * Ends the answer. It stops and resets the recorder, queues the file through
     * WorkerHelper.uploadFile with the question's identifiers, locks the camera back and finishes
     * with RESULT_OK. When findRootView returns true it finishes with RESULT_OK directly and skips
     * the stop and the upload. Any failure shows a toast and finishes without RESULT_OK.
     */
    private void stopRecording() {
        if (getActivity() == null) {
            return;
        }

        boolean finish = ((CameraActivity) getActivity()).findRootView();
        if (finish) {
            finishWithResult();
            return;
        }

        try {
            recording = false;
            mediaRecorder.stop();
            mediaRecorder.reset();

            // The upload must be queued before videoFilePath is cleared, since it reads the path.
            WorkerHelper.getInstance().uploadFile(
                    videoFilePath,
                    question.getUuid(),
                    question.getJob_app_uuid(),
                    question.getRoundId(),
                    question.getOneWayMediaPath()
            );

            // Cleared so the next prepareRecorder call creates a new file instead of overwriting
            // this one.
            videoFilePath = null;

            // Lock the camera back
            camera.lock();

            finishWithResult();
        } catch (Exception e) {
            Utils.logException(e);
            Utils.showFailureToastMessage(getString(R.string.something_went_wrong_please_try_again));
            getActivity().finish();
        }
    }

    /**
     * Called from onPause. It stops the preview, releases the camera and the recorder, and nulls
     * both, so onResume starts from a fresh camera and a new MediaRecorder. The recorder is
     * released without stop, so an interrupted answer is never uploaded.
     */
    private void releaseResources() {
        try {
            if (camera != null) {
                cameraOpen = false;
                previewing = false;
                camera.stopPreview();
                camera.release();
                camera = null;
            }

            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    /**
     * Starts an asynchronous open only when no camera is configured and the TextureView already
     * has its surface. Any camera object still held, such as the one opened in onCreateView, is
     * closed first. The result comes back on CameraCallbacks, which calls setupCamera.
     */
    protected void tryOpenCamera() {
        if (!cameraOpen && binding.textureView != null) {
            if (binding.textureView.isAvailable()) {
                if (camera != null) {
                    closeCamera();
                }
                opening = true;
                CameraHelper.openCameraAsync(facing, openCallback, openCallback);
            }
        }
    }

    /**
     * Takes the new view size only while a camera is configured. The preview starts only once
     * updatePreviewLayout reports that the view already has the right size.
     */
    public void onSurfaceSizeChanged(int width, int height) {
        if (camera != null && cameraOpen) {
            viewWidth = width;
            viewHeight = height;
            try {
                boolean finishLayout = updatePreviewLayout(previewSize, viewWidth, viewHeight);
                if (finishLayout && !previewing) {
                    startPreview();
                }
            } catch (Exception e) {
                Utils.logException(e);
                Utils.showToastMessage("An error occurred while initializing camera.");
            }
        }
    }

    /**
     * Shows the short countdown after an overlay message. Each tick shows remainingSeconds and
     * lowers it by one, starting from maxCountdownSeconds. onFinish switches to the recording UI
     * and speaks the phase prompt, which leads on to onSpeechFinished. The weak reference lets a
     * running timer skip its work once the fragment is gone.
     */
    void startIntroCountdown(final QuestionPhase phase) {

        cancelCountdown();
        if (binding != null) {
            binding.countdownText.setVisibility(View.VISIBLE);
            final WeakReference<Camera1Fragment> fragmentRef = new WeakReference<>(Camera1Fragment.this);
            remainingSeconds = maxCountdownSeconds;
            countDownTimer = new CountDownTimer(maxCountdownSeconds * 1000, 1000L) {
                @Override
                public void onTick(long millis) {
                    Camera1Fragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }

                    if (fragment.getActivity() == null) {
                        return;
                    }
                    // % 60 keeps only the seconds part; for a countdown under a minute it equals
                    // remainingSeconds.
                    final Integer secondsLeft = remainingSeconds % 60;
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.binding.countdownText.setText("" + String.valueOf(secondsLeft));
                        }
                    });
                    remainingSeconds--;
                }

                @Override
                public void onFinish() {
                    Camera1Fragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }

                    if (fragment.getActivity() == null) {
                        return;
                    }
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.showRecordingUi();
                            fragment.speakPrompt(phase, utteranceId);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Sets currentPhase first; with an empty message it returns there and nothing more starts.
     * Otherwise it shows the message with the preparation UI and schedules a task after
     * CAMERA_OVERLAY_SCREEN_DELAY_SECONDS seconds that hides the message and starts the intro
     * countdown. The task runs on the Timer's own thread, so the UI work is posted with
     * runOnUiThread.
     */
    void showOverlay(String message, final QuestionPhase phase) {
        currentPhase = phase;
        if (message == null || message.isEmpty()) {
            return;
        }

        // onPause cancels and nulls overlayTimer, and a cancelled java.util.Timer rejects new
        // tasks, so a fresh one is made when needed.
        ensureTimer();

        hideShutterButton();

        showPreparationUi();
        binding.countdownText.setVisibility(View.GONE);
        binding.overlayMessageText.setVisibility(View.VISIBLE);
        binding.overlayMessageText.setText(message);

        final WeakReference<Camera1Fragment> fragmentRef = new WeakReference<>(Camera1Fragment.this);
        overlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final Camera1Fragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }

                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.binding.overlayMessageText.setVisibility(View.GONE);
                        fragment.startIntroCountdown(phase);
                    }
                });
            }
        }, Constants.CAMERA_OVERLAY_SCREEN_DELAY_SECONDS * 1000);
    }

    /**
     * Picks the preparation or answering prompt from question. QUEUE_FLUSH drops any speech still
     * queued, and the utterance id lets onError tell a first attempt from the retry.
     */
    void speakPrompt(QuestionPhase phase, String utteranceId) {
        String speechUtteranceText = null;
        if (phase == QuestionPhase.PREPARATION) {
            if (question != null) {
                speechUtteranceText = question.getSpeechUtteranceForQuestionPreparation();
            }
        } else if (phase == QuestionPhase.ANSWERING) {
            if (question != null) {
                speechUtteranceText = question.getSpeechUtteranceForQuestionAnswering();
            }
        }

        // With no text or no ready engine no progress callback follows, so the phase goes on at
        // once. Once the engine is ready, onDone or onError (retry, then toast) moves it on.
        if (ttsReady && speechUtteranceText != null && speechUtteranceText.length() > 0) {
            tts.speak(speechUtteranceText,
                    TextToSpeech.QUEUE_FLUSH,
                    null,
                    utteranceId);
            return;
        }
        onSpeechFinished();
    }

    /**
     * Treats the camera size as landscape: previewSize.width is matched to the view height and
     * previewSize.height to the view width. The smaller ratio fits the preview inside the view.
     * Example: preview 640x480 in a 1080x1920 view gives 1920/640 = 3 and 1080/480 = 2.25, so
     * scale 2.25 and a 1080x1440 layout. If either side differs from the current view by more than
     * 10 px, new layout params are set and it returns false, so callers wait for the size-changed
     * callback before starting the preview.
     */
    protected boolean updatePreviewLayout(Camera.Size previewSize, int viewWidth, int viewHeight) {
        if (previewSize != null && binding.textureView != null) {
            float previewWidth = previewSize.width;
            float previewHeight = previewSize.height;
            float widthRatio = (float) viewHeight / previewWidth;
            float heightRatio = (float) viewWidth / previewHeight;

            float scale = heightRatio < widthRatio ? heightRatio : widthRatio;

            ConstraintLayout.LayoutParams textureViewLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.textureView.getLayoutParams();
            boolean reLayoutTextureView = false;
            int heightLayout = (int) (previewWidth * scale);
            int widthLayout = (int) (previewHeight * scale);
            int heightDiff = Math.abs(heightLayout - binding.textureView.getHeight());
            int widthDiff = Math.abs(widthLayout - binding.textureView.getWidth());
            if (heightDiff > 10 || widthDiff > 10) {
                reLayoutTextureView = true;
                textureViewLayoutParams.height = heightLayout;
                textureViewLayoutParams.width = widthLayout;
                binding.textureView.setLayoutParams(textureViewLayoutParams);
            }
            return !reLayoutTextureView;
        } else {
            return true;
        }
    }

    /**
     * Stops the preview and then either ends the recording, which also uploads and finishes the
     * activity, or just releases the camera. The field is nulled in both cases.
     */
    public void closeCamera() {
        if (camera == null) {
            return;
        }
        stopPreview();

        if (recording) {
            stopRecording();
        } else {
            releaseCamera();
        }
        camera = null;
    }

    /**
     * Runs after the phase prompt. It shows the recording UI and the shutter button: the shutter
     * icon in preparation, the next icon in answering. A time of 0 returns after the UI is shown
     * without a timer, so the phase then ends only through the button. At the end of preparation,
     * onFinish shows the answer overlay. At the end of answering, it stops the recording, or with
     * no recording finishes only when findRootView returns true.
     */
    void startPhaseTimer(final QuestionPhase phase) {
        cancelCountdown();
        if (binding != null) {
            showRecordingUi();
            showShutterButton();

            int seconds = 0;
            final WeakReference<Camera1Fragment> fragmentRef = new WeakReference<>(Camera1Fragment.this);
            if (phase == Camera1Fragment.QuestionPhase.PREPARATION) {
                seconds = question.getPreparationTime();
                binding.shutterButton.setImageResource(R.mipmap.ic_shutter_button);
            } else {
                if (phase == QuestionPhase.ANSWERING) {
                    seconds = question.getAnswerTime();
                }
                binding.shutterButton.setImageResource(R.mipmap.ic_next);
            }
            if (seconds == 0) {
                return;
            }
            remainingSeconds = seconds;
            countDownTimer = new CountDownTimer(seconds * 1000, 1000L) {
                @Override
                public void onTick(long millis) {
                    Camera1Fragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }

                    if (fragment.getActivity() == null) {
                        return;
                    }

                    // Shown as mm:ss with zero padding; for example 125 seconds gives minutes 2,
                    // remainder 5 and "02:05".
                    final int minutes = remainingSeconds / 60;
                    final int remainderSeconds = remainingSeconds % 60;
                    final String minuteText = (minutes <= 9 ? "0" : "") + minutes;
                    final String secondsText = (remainderSeconds <= 9 ? "0" : "") + remainderSeconds;
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.binding.questionCountdownText.setText(minuteText + ":" + secondsText);
                        }
                    });
                    remainingSeconds--;
                }

                @Override
                public void onFinish() {
                    final Camera1Fragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }

                    if (fragment.getActivity() == null) {
                        return;
                    }
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (phase == QuestionPhase.PREPARATION) {
                                fragment.showOverlay(getResources().getString(R.string.answer_time_begin_now), QuestionPhase.ANSWERING);
                            } else if (phase == QuestionPhase.ANSWERING) {
                                if (recording) {
                                    stopRecording();
                                } else {

                                    boolean finish = ((CameraActivity) getActivity()).findRootView();
                                    if (finish) {
                                        finishWithResult();
                                    }
                                }
                            }
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * previewing is cleared before the call, so it reads false even if stopPreview throws.
     */
    public void stopPreview() {
        if (camera != null && cameraOpen && previewing) {
            previewing = false;
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Utils.logException(e);
            }
        }
    }

    /**
     * With no camera it starts an asynchronous open, and setupCamera calls startPreview again once
     * the open is done. Otherwise the layout is checked first, and the preview starts only when
     * the view size already fits.
     */
    public void startPreview() {
        if (camera == null) {
            tryOpenCamera();
            return;
        }
        if (cameraOpen && !previewing && previewSize != null) {
            try {

                boolean finishLayout = updatePreviewLayout(previewSize, viewWidth, viewHeight);
                if (finishLayout && !previewing) {
                    camera.startPreview();
                    previewing = true;
                }
            } catch (Exception e) {
                Utils.logException(e);
                Utils.showToastMessage("An error occurred while initializing camera.");
            }
        }
    }

    public int getFacing() {
        return facing;
    }

    /**
     * Opened by the shutter button in the answering phase. OK stops a running recording, which
     * uploads and finishes. Without a recording, OK finishes only when findRootView returns true
     * and otherwise just hides the dialog. The phase timer keeps running while the dialog is open.
     */
    void showSubmitDialog() {
        if (getActivity() == null) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(getActivity(), getResources().getString(R.string.submit_answer), CustomDialog.DialogMode.MESSAGE);
        dialog.setMessage(getResources().getString(R.string.submit_answer));
        dialog.setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecording();
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    boolean finish = ((CameraActivity) getActivity()).findRootView();
                    if (finish) {
                        finishWithResult();
                    } else {
                        dialog.hide();
                    }
                }
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.Cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
        dialog.show();
    }

    void ensureTimer() {
        if (overlayTimer == null) {
            overlayTimer = new Timer();
        }
    }

    /**
     * Called before startIntroCountdown and startPhaseTimer replace countDownTimer; an exception
     * from cancel is only logged.
     */
    void cancelCountdown() {
        if (overlayTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                Utils.logException(e);
            }
        }
    }

    /**
     * Creates the engine once, with the Google TTS engine package. On a successful init it marks
     * the engine ready, sets the question's locale (or the device default) and installs the
     * progress listener. Until init completes, speakPrompt skips speech and moves straight on.
     * Progress callbacks arrive off the main thread, which is why each one posts its UI work with
     * runOnUiThread.
     */
    void initTextToSpeech() {
        if (tts == null) {
            tts = new TextToSpeech(DradavikApp.getAppContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        ttsReady = true;
                        if (question != null && question.getQuestionLocale() != null) {
                            Locale questionLocale = new Locale(question.getQuestionLocale());
                            tts.setLanguage(questionLocale);
                        } else {
                            tts.setLanguage(Locale.getDefault());
                        }

                        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                            @Override
                            public void onStart(String utteranceId) {

                            }

                            @Override
                            public void onDone(String utteranceId) {
                                Thread changeUI = new Thread() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onSpeechFinished();
                                            }
                                        });
                                    }
                                };
                                changeUI.start();
                            }

                            @Override
                            public void onError(String utteranceId) {
                                Log.i("CameraFragment", "onError: " + utteranceId);
                                // First failure: retry once in the default locale under the retry
                                // id. If the retry fails too, a toast is shown and the phase goes
                                // on without speech.
                                if (utteranceId.equals(Camera1Fragment.this.utteranceId)) {
                                    tts.setLanguage(Locale.getDefault());
                                    speakPrompt(currentPhase, retryUtteranceId);
                                } else if (utteranceId.equals(retryUtteranceId)) {
                                    Thread errorSpeakingThread = new Thread() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Utils.showToastMessage(getResources().getString(R.string.speech_utterance_not_working));
                                                    onSpeechFinished();
                                                }
                                            });
                                        }
                                    };
                                    errorSpeakingThread.start();
                                }
                            }
                        });
                    }
                }
            }, "com.google.android.tts");
        }
    }

    /**
     * In the answering phase recording starts before the timer, so the recording covers the whole
     * answer time.
     */
    void onSpeechFinished() {
        if (currentPhase == QuestionPhase.ANSWERING) {
            startRecording();
        }
        startPhaseTimer(currentPhase);
    }

    /**
     * Hides the camera overlay and shows the question bar; the timer text reads 00:00 until the
     * first tick.
     */
    void showRecordingUi() {
        binding.cameraOverlay.setVisibility(View.GONE);
        binding.topQuestionView.setVisibility(View.VISIBLE);
        binding.questionCountdownText.setText("00:00");
    }

    void showPreparationUi() {
        binding.cameraOverlay.setVisibility(View.VISIBLE);
        binding.topQuestionView.setVisibility(View.GONE);
        binding.questionCountdownText.setText("00:00");
    }

    void showShutterButton() {
        binding.shutterButton.setVisibility(View.VISIBLE);
    }

    void hideShutterButton() {
        binding.shutterButton.setVisibility(View.GONE);
    }

    /**
     * active is cleared before finish, so the onPause that follows does not show the
     * session-expired dialog.
     */
    void finishWithResult() {
        if (getActivity() == null) {
            return;
        }
        active = false;
        Intent returnIntent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    /**
     * The binding is reused when the view is recreated. It checks for a camera feature and opens
     * the camera with cameraFacing as a quick test; the preview itself uses the asynchronous open
     * from onResume, which closes this camera first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = DataBindingUtil
                    .inflate(inflater, R.layout.fragment_camera1, container, false);
        }

        String errorMsg = null;
        if (hasCameraFeature()) {
            camera = openCamera(cameraFacing);

            if (camera == null) {
                errorMsg = "There was an error opening Camera. Please try again.";
            }
        } else {
            errorMsg = "Device not support camera feature";
        }

        // Errors finish with RESULT_CANCELED, so the question is not counted as answered and
        // stays pending. active is cleared so the onPause that follows shows no session-expired
        // dialog.
        if (errorMsg != null) {
            Utils.showToastMessage(errorMsg);
            active = false;
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }

        return binding.getRoot();
    }

    /**
     * Releases a camera still held when the view goes away; onPause has normally nulled it already
     * through releaseResources.
     */
    @Override
    public void onDestroyView() {
        // Release the camera
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        super.onDestroyView();
    }

    /**
     * Shuts down the TextToSpeech engine so its service binding is not kept after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        super.onDestroy();
    }

    /**
     * Releases the camera and recorder and cancels both timers, nulling them so they are made
     * again when needed. While the question is still active, any pause ends the attempt through
     * the session-expired dialog.
     */
    @Override
    public void onPause() {
        releaseResources();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (overlayTimer != null) {
            overlayTimer.cancel();
        }

        countDownTimer = null;
        overlayTimer = null;

        if (active) {
            active = false;
            showSessionExpiredDialog();
        }
        super.onPause();
    }

    /**
     * Opens the camera now if the TextureView already has its surface; otherwise the surface
     * listener opens it from onSurfaceTextureAvailable.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (startPreviewOnResume && binding.textureView != null) {
            if (binding.textureView.isAvailable()) {
                tryOpenCamera();
            } else {
                binding.textureView.setSurfaceTextureListener(surfaceListener);
            }
        }
    }

    /**
     * Sets the starting visibilities and wires the shutter button: in preparation it skips
     * straight to the answer overlay, and in answering it opens the submit dialog. TTS is started
     * first so the engine has the overlay delay and countdown to become ready before the first
     * prompt. The flow begins with the preparation overlay.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initTextToSpeech();
        binding.topQuestionView.setVisibility(View.GONE);
        binding.shutterButton.setVisibility(View.GONE);
        binding.countdownText.setVisibility(View.GONE);
        binding.cameraOverlay.setVisibility(View.VISIBLE);

        binding.overlayMessageText.setVisibility(View.VISIBLE);

        binding.shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPhase == QuestionPhase.PREPARATION) {
                    showOverlay(getResources().getString(R.string.answer_time_begin_now), QuestionPhase.ANSWERING);
                } else if (currentPhase == QuestionPhase.ANSWERING) {
                    showSubmitDialog();
                }
            }
        });
        if (question != null) {
            binding.setQuestion(question);
        }
        showOverlay(getResources().getString(R.string.preparation_time_begin_now), QuestionPhase.PREPARATION);
    }

    /**
     * OK deletes the file at videoFilePath, if any, and returns RESULT_CANCELED with the extra
     * "check_proctoring_in_onw_way" set to true.
     */
    void showSessionExpiredDialog() {
        if (sessionExpiredDialog != null) {
            if (sessionExpiredDialog.isShowing()) {
                sessionExpiredDialog.hide();
            }
            sessionExpiredDialog = null;
        }
        sessionExpiredDialog = new CustomDialog(getActivity(), getResources().getString(R.string.session_expired), CustomDialog.DialogMode.MESSAGE);
        sessionExpiredDialog.setMessage(getResources().getString(R.string.retry_question_answering));
        sessionExpiredDialog.setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }

                FileManager.deleteFileAtPath(videoFilePath);
                Intent intent = new Intent();
                intent.putExtra("check_proctoring_in_onw_way", true);
                getActivity().setResult(Activity.RESULT_CANCELED, intent);
                getActivity().finish();
            }
        });
        sessionExpiredDialog.show();
    }

    /**
     * The two phases of a question; showOverlay sets currentPhase, and the timers and the shutter
     * button branch on it.
     */
    public static enum QuestionPhase {
        PREPARATION,
        ANSWERING
    }

    /**
     * Static class with a weak reference, so a slow open does not hold the fragment. If the
     * fragment is gone when the camera arrives, the camera is released at once so the device is
     * not left held. onError only clears opening and does not retry.
     */
    private static class CameraCallbacks implements TaskErrorListener, TaskResultListener<Pair<Integer, Camera>> {

        private final WeakReference<Camera1Fragment> fragmentRef;

        private CameraCallbacks(Camera1Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onResult(Task task, Pair<Integer, Camera> result) {
            Camera1Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                result.second.release();
            } else {
                fragment.opening = false;
                fragment.setupCamera(result.first, result.second);
            }
        }

        @Override
        public void onError(Task task, TaskException error) {
            Camera1Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.opening = false;
        }
    }

    /**
     * Listener set by onResume when the TextureView had no surface yet. onSurfaceTextureAvailable
     * stores the size and opens the camera, and size changes go to onSurfaceSizeChanged. Returning
     * true from onSurfaceTextureDestroyed lets the TextureView release the SurfaceTexture itself.
     */
    private static class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {

        private final WeakReference<Camera1Fragment> fragmentRef;

        private PreviewSurfaceListener(Camera1Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Camera1Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.surfaceReady = true;
            fragment.viewWidth = width;
            fragment.viewHeight = height;
            if (!fragment.startPreviewOnResume) {
                return;
            }
            fragment.tryOpenCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Camera1Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onSurfaceSizeChanged(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Camera1Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return true;
            }
            fragment.surfaceReady = false;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }
}
