/*
 * Records a one-way video answer to a question with the front camera, using the camera2 API and
 * MediaRecorder, and walks the user through a preparation phase and then an answering phase.
 * onViewCreated shows an overlay message. A Timer then hides it and starts a short countdown. When
 * that ends, the recording UI appears and the question is spoken by text-to-speech.
 * onSpeechFinished runs when speech ends, or at once if nothing can be spoken; in the answering
 * phase it starts recording, and in both phases it starts a timed phase countdown. onResume opens
 * the camera on a background handler thread and onPause tears it down. questionPhase,
 * remainingSeconds, isRecording and the camera fields are shared across these callbacks.
 */
package com.dradavik.dradavik.oneway.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.CameraQuestionBinding;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.Utils;
import com.dradavik.dradavik.workmanager.WorkerHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CameraFragment extends Fragment {
    /**
     * Map the display rotation to an orientation hint in degrees for MediaRecorder. DEFAULT is
     * used for a sensor mounted at 90 degrees and INVERSE for one at 270; both are filled in the
     * static block below.
     */
    private static final SparseIntArray DEFAULT_ORIENTATIONS = new SparseIntArray();
    private static final SparseIntArray INVERSE_ORIENTATIONS = new SparseIntArray();
    /**
     * openCamera only checks these permissions and returns silently if either is missing; it never
     * requests them.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    CameraQuestionBinding binding;
    public Question question;
    /**
     * Holds either the preview-only session or the preview-plus-recorder session.
     * closePreviewSession closes it before a new one is created.
     */
    private CameraCaptureSession captureSession;
    private CameraDevice cameraDevice;
    private Size previewSize;
    private Size videoSize;
    private MediaRecorder mediaRecorder;
    /**
     * Set on the UI thread just before the recorder starts and cleared in stopRecordingVideo. The
     * submit dialog and the answering countdown read it to decide whether stopping the recording
     * is needed.
     */
    private boolean isRecording;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private Timer timer;
    private CountDownTimer countDownTimer;
    /**
     * The phase last passed to showOverlayMessage. It is set even when the message is empty, and
     * onSpeechFinished and the shutter button both act on it.
     */
    private QuestionPhase questionPhase;
    private TextToSpeech textToSpeech;
    /**
     * Becomes true only after the engine's onInit reports SUCCESS. Until then speakQuestion skips
     * speaking and moves the phase on directly.
     */
    private boolean textToSpeechReady;
    private Integer sensorOrientation;
    private String videoFilePath;
    private CaptureRequest.Builder previewRequestBuilder;
    /**
     * Starts true and is cleared by finishWithResult or by the first onPause. While it is still
     * true, pausing counts as leaving the question early and shows the session-expired dialog.
     */
    private boolean resultPending = true;
    CustomDialog sessionExpiredDialog;
    /**
     * onResume registers this listener only when the texture is not yet available, so the camera
     * opens as soon as the surface exists.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // The surface's own size is passed so that the preview size and transform fit the view
            // as it is now laid out.
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true tells the TextureView to release the SurfaceTexture itself once it is
            // destroyed.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * Each of the three callbacks releases cameraOpenCloseLock, which openCamera acquired before
     * calling CameraManager.openCamera. This lets a waiting closeCamera go ahead.
     */
    private CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice device) {
            cameraDevice = device;
            // cameraDevice must be assigned before startPreview, because startPreview returns
            // early while it is null.
            startPreview();
            cameraOpenCloseLock.release();
            if (binding.textureView != null)
                configureTransform(binding.textureView.getWidth(), binding.textureView.getHeight());
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            cameraOpenCloseLock.release();
            device.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice device, int error) {
            // On any device error the device is closed and the whole activity ends; no result is
            // set.
            cameraOpenCloseLock.release();
            device.close();
            cameraDevice = null;
            Activity activity = getActivity();
            if (null != activity) {
                activity.finish();
            }
        }
    };

    static {
        // Keys are Surface rotation constants and values are degrees. For example, ROTATION_90 on
        // a 90-degree sensor gives a hint of 0, and on a 270-degree sensor gives 180.
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0);
    }

    /**
     * A single permit, so opening and closing the camera take turns; see openCamera and
     * closeCamera.
     */
    private Semaphore cameraOpenCloseLock = new Semaphore(1);
    private Integer maxCountdownSeconds = Constants.CAMERA_COUNTDOWN_MAX_SECONDS;
    /**
     * Shared by the short pre-speech countdown and the phase countdown; each resets it before
     * starting its own CountDownTimer.
     */
    private Integer remainingSeconds = maxCountdownSeconds;

    /**
     * Picks the first size with a 4:3 ratio, checked in integer math, whose width is at most 1080.
     * For example, 960x720 passes because 720<<2 is 2880 and 2880/3 is 960, while 1440x1080 fails
     * the width limit. If none matches, the last size in the array is used; an empty array would
     * throw.
     */
    private static Size chooseVideoSize(Size[] sizeArray) {
        for (Size size : sizeArray) {
            if (size.getWidth() == ((size.getHeight() << 2) / 3) && size.getWidth() <= 1080)
                return size;
        }
        return sizeArray[sizeArray.length - 1];
    }

    /**
     * Keeps the options with the same aspect ratio as aspectRatio that are at least as large as
     * the view in both dimensions, then returns the one with the smallest area. With a ratio of
     * 960x720 and a view of 800x600, both 960x720 and 1280x960 qualify, and 960x720 wins. If none
     * qualify, the first choice is returned.
     */
    private static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        ArrayList arrayList = new ArrayList();
        int ratioWidth = aspectRatio.getWidth();
        int ratioHeight = aspectRatio.getHeight();
        for (Size option : choices) {
            // The ratio test uses integer division, so a size only passes when height equals
            // ratioHeight*width/ratioWidth after truncation.
            if (((option.getHeight() == ((ratioHeight * option.getWidth()) / ratioWidth)))
                    && (option.getWidth() >= width) && (option.getHeight() >= height))
                arrayList.add(option);
        }
        if (arrayList.size() > 0) {
            return Collections.min(arrayList, new AreaComparator());
        }
        return choices[0];
    }

    /**
     * The question is stored only in the public field, not in the fragment's arguments Bundle.
     */
    public static CameraFragment newInstance(Question question) {
        CameraFragment cameraFragment = new CameraFragment();
        cameraFragment.question = question;
        return cameraFragment;
    }

    private String getVideoFilePath(Context context) {
        File filesDir = context.getExternalFilesDir(null);
        String dirPrefix;
        // getExternalFilesDir returns null when shared storage is unavailable; here that only
        // changes the logged timestamped path.
        if (filesDir == null) {
            dirPrefix = "";
        } else {
            dirPrefix = filesDir.getAbsolutePath() + "/";
        }
        // The timestamped path is only logged; the recording goes to the one-way video path
        String timestampedPath = dirPrefix + System.currentTimeMillis() + ".mp4";
        String oneWayPath = FileManager.createOneWayVideoFilePath();
        Log.d("CameraFragment---", "getVideoFilePath: " + oneWayPath + "--" + timestampedPath);

        return oneWayPath;
    }

    /**
     * Checks preconditions, picks the first front camera, derives the video and preview sizes,
     * sizes the view and creates a fresh MediaRecorder. It then opens the camera asynchronously,
     * and work continues in cameraStateCallback. With a null handler, the camera callbacks arrive
     * on the calling thread's looper.
     */
    @SuppressLint({"MissingPermission"})
    private void openCamera(int width, int height) {
        // If a required permission is missing, nothing opens and no error is shown; the view keeps
        // its layout and the flow still runs without a camera.
        if (!hasPermissionsGranted(REQUIRED_PERMISSIONS)) {
            return;
        }
        final Activity activity = getActivity();
        if ((activity == null) || (activity.isFinishing())) {
            return;
        }
        CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // The lock is released in the open, disconnect and error callbacks, or below when no
            // open is started, and closeCamera waits on it, so closing cannot overlap a pending
            // open. A timeout after 2.5 s throws.
            if (!this.cameraOpenCloseLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            String[] cameraIds;
            if (cameraManager != null) {
                cameraIds = cameraManager.getCameraIdList();
            } else {
                cameraIds = new String[]{};
            }
            String cameraId = null;
            for (String id : cameraIds) {
                // Only the first front camera is used. Without one, a toast is shown and nothing
                // opens.
                if (cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                    cameraId = id;
                    break;
                }
            }
            if (cameraId == null) {
                this.cameraOpenCloseLock.release();
                Utils.showToastMessage(getResources().getString(R.string.can_not_access_camera));
                return;
            }
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap configMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Kept for setUpMediaRecorder, which picks the orientation table from this value.
            this.sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (configMap == null) {
                throw new RuntimeException("Cannot get available preview/video sizes");
            }
            // The preview size must be chosen after the video size, because the video size sets
            // the preview's target aspect ratio.
            this.videoSize = chooseVideoSize(configMap.getOutputSizes(MediaRecorder.class));
            this.previewSize = chooseOptimalSize(configMap.getOutputSizes(SurfaceTexture.class), width, height, this.videoSize);
            // In portrait, width and height are swapped so the view's aspect ratio matches the
            // preview turned upright.
            if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                binding.textureView.setAspectRatio(this.previewSize.getWidth(), this.previewSize.getHeight());
            } else {
                binding.textureView.setAspectRatio(this.previewSize.getHeight(), this.previewSize.getWidth());
            }
            configureTransform(width, height);
            // One recorder is created per open; closeCamera releases it and sets the field to
            // null.
            this.mediaRecorder = new MediaRecorder();
            cameraManager.openCamera(cameraId, this.cameraStateCallback, null);
            return;
        } catch (CameraAccessException e) {
            // The open failed before any callback could run, so the lock is released here and the
            // activity ends without a result.
            this.cameraOpenCloseLock.release();
            Utils.showToastMessage(getResources().getString(R.string.can_not_access_camera));
            activity.finish();
            return;
        } catch (NullPointerException e) {
            // ErrorDialogFragment finishes the host activity when its OK button is pressed.
            this.cameraOpenCloseLock.release();
            ErrorDialogFragment
                    .newInstance(getString(R.string.camera_error))
                    .show(getChildFragmentManager(), "fragment_dialog");
            return;
        } catch (InterruptedException e) {
            // The lock was never acquired on this path, so there is nothing to release before
            // rethrowing.
            throw new RuntimeException("Interrupted while trying to lock camera opening.");
        }
    }

    /**
     * Sets only CONTROL_MODE to AUTO on the builder; no flash key is set. updatePreview calls this
     * before every repeating request, so both the preview and the record templates get it.
     */
    private void setAutoFlash(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, Integer.valueOf(CameraMetadata.CONTROL_MODE_AUTO));
    }

    /**
     * Returns false at the first permission that is not granted; an empty array returns true.
     */
    private boolean hasPermissionsGranted(String[] permissions) {
        for (String requiredPermission : permissions) {
            // One missing permission leaves the camera closed.
            if (ActivityCompat.checkSelfPermission(getActivity(), requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only when the display is at ROTATION_90 or ROTATION_270 does this map the view onto the
     * buffer rectangle centred in it, scale to cover the view and rotate by 90*(rotation-2). That
     * gives -90 degrees for ROTATION_90 (value 1) and 90 for ROTATION_270 (value 3). For 0 and 180
     * the identity matrix is applied, which clears any earlier transform.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if ((this.binding.textureView == null) || (this.previewSize == null) || (activity == null)) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0.0F, 0.0F, viewWidth, viewHeight);
        // The buffer rectangle swaps the preview's width and height so it lines up with the view
        // before the rotation.
        RectF bufferRect = new RectF(0.0F, 0.0F, this.previewSize.getHeight(), this.previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if ((Surface.ROTATION_90 == rotation) || (Surface.ROTATION_270 == rotation)) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // Takes the larger ratio so the preview fills the view and crops the overflow. For
            // example, a 1920x1080 view with a 1280x960 preview gives max(1080/960, 1920/1280) =
            // 1.5.
            float scale = Math.max((float) viewHeight / this.previewSize.getHeight(), (float) viewWidth / this.previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate((90 * (rotation - 2)), centerX, centerY);
        }
        this.binding.textureView.setTransform(matrix);
    }

    /**
     * Blocks until no camera open is in flight, then closes the session, the device and the
     * recorder, in that order. The finally block returns the permit.
     */
    private void closeCamera() {
        try {
            cameraOpenCloseLock.acquire();
            closePreviewSession();
            if (this.cameraDevice != null) {
                this.cameraDevice.close();
                this.cameraDevice = null;
            }
            if (this.mediaRecorder != null) {
                this.mediaRecorder.release();
                this.mediaRecorder = null;
            }
            return;
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            this.cameraOpenCloseLock.release();
        }
    }

    /**
     * Configures the recorder for MIC audio and an H.264 video stream fed by a camera surface,
     * sets the output path and orientation hint, then prepares it. It must run before
     * mediaRecorder.getSurface is used in startRecordingVideo.
     */
    private void setUpMediaRecorder()
            throws IOException {
        Activity uiActivity = getActivity();
        if (uiActivity == null) {
            return;
        }
        // The video source must be SURFACE because startRecordingVideo feeds
        // the recorder's surface from the camera session. Sources must be set before the output
        // format, and the format before encoders, size and rate.
        this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        this.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        this.mediaRecorder.setVideoFrameRate(30);
        // With the flag set, the size chosen by chooseVideoSize is used at a bit rate of
        // 10,000,000. Otherwise the size is fixed at 640x480 with a bit rate of 690,000.
        if (Constants.useVideoCompression) {
            this.mediaRecorder.setVideoSize(this.videoSize.getWidth(), this.videoSize.getHeight());
            this.mediaRecorder.setVideoEncodingBitRate(10000000);
        } else {
            this.mediaRecorder.setVideoSize(640, 480);
            this.mediaRecorder.setVideoEncodingBitRate(690000);
        }
        // An existing path is reused. stopRecordingVideo clears it only after a successful stop
        // and upload, so until then a retry writes to the same file.
        if ((this.videoFilePath == null) || (this.videoFilePath.isEmpty()))
            this.videoFilePath = getVideoFilePath(getActivity());
        this.mediaRecorder.setOutputFile(this.videoFilePath);
        int rotation = uiActivity.getWindowManager().getDefaultDisplay().getRotation();
        // Orientation hint depends on how the sensor is mounted (90 or 270 degrees)
        switch (this.sensorOrientation) {
            case 90:
                this.mediaRecorder.setOrientationHint(DEFAULT_ORIENTATIONS.get(rotation));
                break;
            case 270:
                this.mediaRecorder.setOrientationHint(INVERSE_ORIENTATIONS.get(rotation));
                break;
        }

        this.mediaRecorder.prepare();
    }

    /**
     * Swaps the preview-only session for one that targets both the preview texture and the
     * recorder's surface using TEMPLATE_RECORD. Once the session is configured, it starts the
     * repeating request and then the recorder on the UI thread. Nothing happens if findRootView
     * returns true or the camera, texture or preview size is not ready.
     */
    private void startRecordingVideo() {
        if (getActivity() == null) return;
        // The cast requires that this fragment be hosted by CameraActivity.
        Boolean activityHaveResult = ((CameraActivity) getActivity()).findRootView();
        if ((this.cameraDevice == null) || (!binding.textureView.isAvailable()) || (this.previewSize == null) || activityHaveResult) {
            return;
        }


        try {
            // A camera device has only one active session, so the preview session is closed before
            // the recording session is requested.
            closePreviewSession();
            setUpMediaRecorder();
            SurfaceTexture surfaceTexture = this.binding.textureView.getSurfaceTexture();
            assert surfaceTexture != null;
            surfaceTexture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());
            this.previewRequestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            ArrayList outputSurfaces = new ArrayList();
            Surface previewSurface = new Surface(surfaceTexture);
            outputSurfaces.add(previewSurface);
            this.previewRequestBuilder.addTarget(previewSurface);
            Surface recorderSurface = this.mediaRecorder.getSurface();
            outputSurfaces.add(recorderSurface);
            this.previewRequestBuilder.addTarget(recorderSurface);
            // Callbacks run on backgroundHandler's thread, which is why the recorder is started
            // through runOnUiThread.
            this.cameraDevice.createCaptureSession(outputSurfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    if (getActivity() == null)
                        return;
                    captureSession = session;
                    updatePreview();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isRecording is set before start, so the submit button and the
                            // answering timeout call stopRecordingVideo from this point on.
                            isRecording = true;
                            try {
                                mediaRecorder.prepare();
                            } catch (Exception e) {
                            }

                            mediaRecorder.start();
                        }
                    });
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    if (getActivity() != null)
                        Utils.showToastMessage("Failed");
                }
            }, backgroundHandler);
        } catch (CameraAccessException | IOException e) {
            e.printStackTrace();
            Utils.showFailureToastMessage(getString(R.string.something_went_wrong_please_try_again));
            getActivity().finish();
        }
    }

    private void closePreviewSession() {
        if (this.captureSession != null) {
            this.captureSession.close();
            this.captureSession = null;
        }
    }

    /**
     * If findRootView returns true, it finishes with a result at once. Otherwise it stops and
     * resets the recorder, queues the file for upload with the question's identifiers, clears the
     * path and finishes with RESULT_OK. Any exception shows a failure toast and ends the activity
     * without a result.
     */
    private void stopRecordingVideo() {
        if (getActivity() == null) return;
        Boolean activityHaveResult = ((CameraActivity) getActivity()).findRootView();
        if (activityHaveResult) {
            finishWithResult();
            return;
        }
        try {
            isRecording = false;
            mediaRecorder.stop();
            // reset returns the recorder to its idle state; closeCamera releases it later.
            mediaRecorder.reset();
            // The upload is handed to WorkerHelper with the path and the question's ids, so it
            // runs outside this fragment's lifetime.
            WorkerHelper.getInstance().uploadFile(videoFilePath,question.getUuid(),question.getJob_app_uuid(),question.getRoundId(),question.getOneWayMediaPath());
            videoFilePath = null;
            finishWithResult();
        } catch (Exception e) {
            Utils.showFailureToastMessage(getString(R.string.something_went_wrong_please_try_again));
            getActivity().finish();
        }
    }

    /**
     * Opens a preview-only session on the texture with TEMPLATE_PREVIEW.
     * cameraStateCallback.onOpened calls it once the device is ready.
     */
    private void startPreview() {
        if ((this.cameraDevice == null) || (!binding.textureView.isAvailable()) || (this.previewSize == null)) {
            return;
        }
        try {
            closePreviewSession();
            SurfaceTexture surfaceTexture = this.binding.textureView.getSurfaceTexture();
            assert surfaceTexture != null;
            // The camera writes frames of previewSize into the texture; configureTransform then
            // fits them to the view.
            surfaceTexture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());
            this.previewRequestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(surfaceTexture);
            this.previewRequestBuilder.addTarget(previewSurface);
            this.cameraDevice.createCaptureSession(Collections.singletonList(previewSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // captureSession must be set before updatePreview, which issues the repeating
                    // request on it.
                    captureSession = session;
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    if (null != getActivity()) {
                        Utils.showToastMessage("Failed");
                    }
                }
            }, this.backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the control mode and starts a repeating request on the current session, so frames
     * stream into every target until the session closes. Per-frame results are not collected,
     * since the callback is null.
     */
    private void updatePreview() {
        if (this.cameraDevice == null) {
            return;
        }
        try {
            setAutoFlash(this.previewRequestBuilder);
            HandlerThread previewThread = new HandlerThread("CameraPreview");
            previewThread.start();
            previewThread.quitSafely();
            this.captureSession.setRepeatingRequest(this.previewRequestBuilder.build(), null, this.backgroundHandler);
            return;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Capture session callbacks run on this thread. onResume starts it before opening the camera,
     * and onPause stops it after closeCamera.
     */
    private void startBackgroundThread() {
        this.backgroundThread = new HandlerThread("CameraBackground");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        // quitSafely lets messages already queued finish, and join then waits for the thread to
        // end before the fields are cleared.
        this.backgroundThread.quitSafely();
        try {
            this.backgroundThread.join();
            this.backgroundThread = null;
            this.backgroundHandler = null;
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * OK stops and uploads an active recording. When nothing is recording, it finishes with a
     * result only if findRootView returns true; otherwise it just hides the dialog. Cancel hides
     * the dialog.
     */
    void showSubmitDialog() {
        if (getActivity() == null) {
            return;
        }
        final CustomDialog submitDialog = new CustomDialog(getActivity(), getResources().getString(R.string.submit_answer), CustomDialog.DialogMode.MESSAGE);
        submitDialog.setMessage(getResources().getString(R.string.submit_answer));
        submitDialog.setPositiveButton(getResources().getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRecording) {
                    stopRecordingVideo();
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    Boolean activityHaveResult = ((CameraActivity) getActivity()).findRootView();
                    if (activityHaveResult) {
                        finishWithResult();
                    } else {
                        submitDialog.hide();
                    }
                }
            }
        });
        submitDialog.setNegativeButton(getResources().getString(R.string.Cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitDialog.hide();
            }
        });
        submitDialog.show();
    }

    /**
     * Runs the short countdown of maxCountdownSeconds before the question is spoken. Each tick
     * shows remainingSeconds % 60 and then decrements it. When it ends, the recording UI is shown
     * and the question for the given phase is spoken.
     */
    void startCountdown(QuestionPhase phase) {
        cancelCountdown();
        if (binding != null) {
            binding.countdownTimer.setVisibility(View.VISIBLE);
            // The weak reference keeps the running timer from holding the fragment. Each callback
            // returns early once the fragment is collected or detached.
            final WeakReference<CameraFragment> fargmentRef = new WeakReference<>(this);
            remainingSeconds = maxCountdownSeconds;
            countDownTimer = new CountDownTimer((maxCountdownSeconds * 1000), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    CameraFragment fragment = fargmentRef.get();
                    if (fragment == null) return;
                    if (fragment.getActivity() == null) return;
                    final String secondsString = String.valueOf(remainingSeconds % 60);
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.binding.countdownTimer.setText(secondsString);
                        }
                    });
                    remainingSeconds--;
                }

                @Override
                public void onFinish() {
                    CameraFragment fragment = fargmentRef.get();
                    if (fragment == null) return;
                    if (fragment.getActivity() == null) return;
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.showRecordingUi();
                            fragment.speakQuestion(phase);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Shows a full-screen message with the preparation UI and hides the shutter. After
     * CAMERA_OVERLAY_SCREEN_DELAY_SECONDS the Timer hides the message and starts the short
     * countdown for the same phase. An empty or null message only records the phase.
     */
    void showOverlayMessage(String message, QuestionPhase phase) {
        questionPhase = phase;
        if (message == null || message.isEmpty()) {
            return;
        }
        initTimer();
        hideShutterButton();
        showPreparationUi();
        binding.countdownTimer.setVisibility(View.GONE);
        binding.overlayMessageText.setVisibility(View.VISIBLE);
        binding.overlayMessageText.setText(message);
        final WeakReference<CameraFragment> fargmentRef = new WeakReference<>(this);
        // TimerTask runs on the Timer's own thread, so the view changes are posted to the UI
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CameraFragment fragment = fargmentRef.get();
                if (fragment == null) return;
                if (fragment.getActivity() == null) return;
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.overlayMessageText.setVisibility(View.GONE);
                        startCountdown(phase);
                    }
                });
            }
        }, Constants.CAMERA_OVERLAY_SCREEN_DELAY_SECONDS * 1000);
    }

    /**
     * The Timer is created lazily and reused across overlays. onPause cancels it and sets it to
     * null, so the next overlay gets a fresh Timer; a cancelled Timer cannot schedule tasks.
     */
    void initTimer() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    /**
     * Shows the question header and the shutter, sets the shutter icon for the phase and counts
     * down the phase's time as mm:ss. At the end it moves from preparation to the answering
     * overlay, or ends the answer. A time of 0 starts no timer, so the user must press the
     * shutter.
     */
    void startPhaseCountdown(QuestionPhase phase) {
        cancelCountdown();
        if (binding == null) {
            return;
        }
        showRecordingUi();
        showShutterButton();
        final WeakReference<CameraFragment> fargmentRef = new WeakReference<>(this);
        Integer overallSeconds = 0;
        if (phase == QuestionPhase.PREPARATION) {
            overallSeconds = question.getPreparationTime();
            binding.shutterButton.setImageResource(R.mipmap.ic_shutter_button);
        } else {
            binding.shutterButton.setImageResource(R.mipmap.ic_next);
            // An ANSWERING phase takes its time from the question; any other non-preparation phase
            // keeps 0 and returns below.
            if (phase == QuestionPhase.ANSWERING) {
                overallSeconds = question.getAnswerTime();
            }
        }
        if (overallSeconds == 0) {
            return;
        }
        remainingSeconds = overallSeconds;
        countDownTimer = new CountDownTimer((overallSeconds * 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                CameraFragment fragment = fargmentRef.get();
                if (fragment == null) return;
                if (fragment.getActivity() == null) return;
                // Both parts are zero-padded when they are 9 or less. For example, 125 seconds
                // gives 2 and 5 and shows "02:05". Minutes of 100 or more show three digits.
                final int minutes = remainingSeconds / 60;
                final int seconds = remainingSeconds % 60;
                final String minutesString = (minutes <= 9 ? "0" : "") + minutes;
                final String secondsString = (seconds <= 9 ? "0" : "") + seconds;
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.binding.questionCountdownText.setText(minutesString + ":" + secondsString);
                    }
                });
                remainingSeconds--;
            }

            @Override
            public void onFinish() {
                CameraFragment fragment = fargmentRef.get();
                if (fragment == null) return;
                if (fragment.getActivity() == null) return;
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Preparation ends in the answering overlay. Answering ends by stopping an
                        // active recording, or by finishing with a result when findRootView
                        // returns true; otherwise nothing more happens.
                        if (phase == QuestionPhase.PREPARATION) {
                            showOverlayMessage(getResources().getString(R.string.answer_time_begin_now), QuestionPhase.ANSWERING);
                        } else if (phase == QuestionPhase.ANSWERING) {
                            if (isRecording) {
                                stopRecordingVideo();
                            } else {
                                Boolean activityHaveResult = ((CameraActivity) getActivity()).findRootView();
                                if (activityHaveResult) {
                                    finishWithResult();
                                }
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Cancels the active CountDownTimer, but only when the timer field is non-null. Any exception
     * from the cancel, such as a null countDownTimer, is ignored by the empty catch.
     */
    void cancelCountdown() {
        if (timer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Picks the utterance for the phase from the question and speaks it with QUEUE_FLUSH, which
     * drops anything still queued. The utterance id lets the progress listener's onDone fire when
     * it finishes.
     */
    void speakQuestion(QuestionPhase phase) {
        String utterance = null;
        if (phase == QuestionPhase.PREPARATION) {
            if (question != null) {
                utterance = question.getSpeechUtteranceForQuestionPreparation();
            }
        } else if (phase == QuestionPhase.ANSWERING) {
            if (question != null) {
                utterance = question.getSpeechUtteranceForQuestionAnswering();
            }
        }
        if (textToSpeechReady && utterance != null && utterance.length() > 0) {
            textToSpeech.speak(utterance, TextToSpeech.QUEUE_FLUSH, null, "Question");
            return;
        }
        // With no text or no ready engine no onDone follows, so the phase goes on at once.
        onSpeechFinished();
    }

    /**
     * Creates the engine once, using the application context so it is not tied to the activity. On
     * successful init it marks the engine ready, uses the default locale and registers a listener
     * whose onDone runs onSpeechFinished on the UI thread. onError does nothing.
     */
    void initTextToSpeech() {
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(DradavikApp.getAppContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        textToSpeechReady = true;
                        textToSpeech.setLanguage(Locale.getDefault());
                        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String utteranceId) {

                            }

                            @Override
                            public void onDone(String utteranceId) {
                                // onDone is not called on the main thread, so the work is passed
                                // on through runOnUiThread; it is skipped if the fragment has no
                                // activity.
                                Thread some = new Thread() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) return;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onSpeechFinished();
                                            }
                                        });
                                    }
                                };
                                some.start();
                            }

                            @Override
                            public void onError(String utteranceId) {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * In the answering phase, recording starts before the countdown so the answer time and the
     * video begin together. In preparation only the countdown runs.
     */
    void onSpeechFinished() {
        if (questionPhase == QuestionPhase.ANSWERING) {
            startRecordingVideo();
        }
        startPhaseCountdown(questionPhase);
    }

    /**
     * The overlay hides and the question header shows; the countdown text resets until the first
     * tick.
     */
    void showRecordingUi() {
        binding.cameraOverlay.setVisibility(View.GONE);
        binding.topQuestionView.setVisibility(View.VISIBLE);
        binding.questionCountdownText.setText("00:00");
    }

    /**
     * The reverse of showRecordingUi, used while an overlay message is on screen.
     */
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
     * resultPending is cleared before finish, so the onPause that finish triggers does not show
     * the session-expired dialog.
     */
    void finishWithResult() {
        if (getActivity() == null) {
            return;
        }
        resultPending = false;
        Intent intentResult = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intentResult);
        getActivity().finish();
    }

    /**
     * Replaces any existing dialog with a new one. Its OK deletes the recorded file, returns
     * RESULT_CANCELED with the proctoring flag set to true and ends the activity. onPause calls it
     * only while a result is still pending.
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
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                FileManager.deleteFileAtPath(videoFilePath);
                Intent intentResult = new Intent();
                intentResult.putExtra("check_proctoring_in_onw_way",true);
                getActivity().setResult(Activity.RESULT_CANCELED, intentResult);
                getActivity().finish();

            }
        });
        sessionExpiredDialog.show();
    }

    /**
     * The phase decides which time limit, shutter icon, utterance and end-of-countdown action
     * apply.
     */
    public enum QuestionPhase {
        PREPARATION,
        ANSWERING;
    }

    /**
     * Orders sizes by pixel area. The product is computed in long so large sizes cannot overflow
     * int, and signum reduces the difference to -1, 0 or 1.
     */
    static class AreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum(((long) lhs.getWidth() * lhs.getHeight()) - ((long) rhs.getWidth() * rhs.getHeight()));
        }
    }

    /**
     * The message is kept in the arguments Bundle so the dialog can rebuild it after recreation.
     * OK finishes the host activity.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        public static ErrorDialogFragment newInstance(String message) {
            ErrorDialogFragment errorDialog = new ErrorDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            errorDialog.setArguments(bundle);
            return errorDialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Activity activity = getActivity();
            return new AlertDialog.Builder(activity).setMessage(getArguments().getString("message"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    }).create();
        }
    }

    /**
     * The binding is inflated once and reused if the view is created again, so the same root view
     * is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_camera, container, false);
        }
        return binding.getRoot();
    }

    /**
     * The camera is closed before the background thread stops, and both timers are cancelled and
     * set to null. If no result has been delivered yet, the first pause shows the session-expired
     * dialog.
     */
    @Override
    public void onPause() {
        closeCamera();
        stopBackgroundThread();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        countDownTimer = null;
        timer = null;

        if (resultPending) {
            resultPending = false;
            showSessionExpiredDialog();
        }
        super.onPause();
    }

    /**
     * The background thread must start before openCamera, because the sessions created later post
     * their callbacks to backgroundHandler. If the texture is not ready yet, the listener opens
     * the camera later.
     */
    @Override
    public void onResume() {
        super.onResume();
        startBackgroundThread();
        if (this.binding.textureView.isAvailable()) {
            openCamera(this.binding.textureView.getWidth(), this.binding.textureView.getHeight());
            return;
        }
        this.binding.textureView.setSurfaceTextureListener(this.surfaceTextureListener);
    }

    /**
     * stop halts any speech and shutdown frees the engine, and the field is set to null so a later
     * initTextToSpeech would create a new engine.
     */
    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        super.onDestroy();
    }

    /**
     * Starts TTS, sets the initial visibility and wires the shutter. In preparation the shutter
     * skips to the answering overlay; in answering it opens the submit dialog. The question is
     * bound to the layout when present, and the flow begins with the preparation overlay.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initTextToSpeech();
        this.binding.topQuestionView.setVisibility(View.GONE);
        this.binding.shutterButton.setVisibility(View.GONE);
        this.binding.countdownTimer.setVisibility(View.GONE);
        this.binding.cameraOverlay.setVisibility(View.VISIBLE);
        this.binding.overlayMessageText.setVisibility(View.VISIBLE);
        this.binding.shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (questionPhase == QuestionPhase.PREPARATION) {
                    showOverlayMessage(getResources().getString(R.string.answer_time_begin_now), QuestionPhase.ANSWERING);
                } else if (questionPhase == QuestionPhase.ANSWERING) {
                    showSubmitDialog();
                }
            }
        });
        if (this.question != null) {
            this.binding.setQuestion(this.question);
        }
        showOverlayMessage(getResources().getString(R.string.preparation_time_begin_now), QuestionPhase.PREPARATION);
    }
}
