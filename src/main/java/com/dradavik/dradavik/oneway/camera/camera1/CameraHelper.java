package com.dradavik.dradavik.oneway.camera.camera1;

import android.app.Activity;
import android.hardware.Camera;
import android.support.v4.util.Pair;
import android.view.Surface;

import com.dradavik.dradavik.task.Task;
import com.dradavik.dradavik.task.TaskErrorListener;
import com.dradavik.dradavik.task.TaskException;
import com.dradavik.dradavik.task.TaskResultListener;
import com.dradavik.dradavik.utils.Utils;

import java.util.List;

/**
 * Static helpers for the legacy android.hardware.Camera API used by Camera1Fragment: opening a
 * camera off the main thread, choosing sizes and working out rotations.
 */
public class CameraHelper {

    /**
     * Returns null instead of throwing when the camera service refuses the call.
     */
    public static Camera.Parameters getCameraParameters(Camera camera) {
        try {
            return camera.getParameters();
        } catch (RuntimeException e) {
            Utils.logException(e);
            return null;
        }
    }

    /**
     * Picks the preview size whose aspect ratio is closest to the view's, turned to the sensor's
     * orientation (a sensor mounted at 90 or 270 degrees delivers landscape frames to an upright
     * view). Among sizes with that ratio the smallest one that still covers the view wins, else
     * the largest. Null for an empty list.
     */
    public static Camera.Size selectPreviewSize(int cameraId, List<Camera.Size> sizes, int viewWidth, int viewHeight) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        boolean sensorTurned = info.orientation % 180 != 0;
        int targetWidth = sensorTurned ? viewHeight : viewWidth;
        int targetHeight = sensorTurned ? viewWidth : viewHeight;
        // Before the view is measured the largest size is taken.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return largest(sizes);
        }
        double targetRatio = (double) targetWidth / targetHeight;

        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            bestDiff = Math.min(bestDiff, Math.abs((double) size.width / size.height - targetRatio));
        }
        Camera.Size smallestCovering = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            if (Math.abs((double) size.width / size.height - targetRatio) > bestDiff + 0.01) {
                continue;
            }
            if (size.width >= targetWidth && size.height >= targetHeight
                    && (smallestCovering == null || area(size) < area(smallestCovering))) {
                smallestCovering = size;
            }
            if (largest == null || area(size) > area(largest)) {
                largest = size;
            }
        }
        return smallestCovering != null ? smallestCovering : largest;
    }

    /**
     * The largest size with the reference's aspect ratio; without one, the size whose ratio is
     * closest. The reference itself for an empty list.
     */
    public static Camera.Size selectSameAspectSize(List<Camera.Size> sizes, Camera.Size reference) {
        if (sizes == null || sizes.isEmpty()) {
            return reference;
        }
        double referenceRatio = (double) reference.width / reference.height;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - referenceRatio);
            // Ratios within 0.01 count as equal, and then the larger size wins.
            if (best == null || diff < bestDiff - 0.01
                    || (Math.abs(diff - bestDiff) <= 0.01 && area(size) > area(best))) {
                best = size;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    public static boolean isFlashModeSupported(Camera camera, String flashMode) {
        Camera.Parameters parameters = getCameraParameters(camera);
        List<String> modes = parameters == null ? null : parameters.getSupportedFlashModes();
        return modes != null && modes.contains(flashMode);
    }

    public static boolean isFocusModeSupported(Camera camera, String focusMode) {
        Camera.Parameters parameters = getCameraParameters(camera);
        List<String> modes = parameters == null ? null : parameters.getSupportedFocusModes();
        return modes != null && modes.contains(focusMode);
    }

    /**
     * Rotation for Camera.Parameters.setRotation, so saved pictures come out upright for the
     * activity's current display rotation. The display turns against the device, so its degrees
     * are taken off for the back camera and added for the front one.
     */
    public static int getPictureRotation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getDisplayRotationDegrees(activity);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Rotation for Camera.setDisplayOrientation, so the preview shows upright. The front camera's
     * preview is mirrored, which reverses the direction of the correction.
     */
    public static int getDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getDisplayRotationDegrees(activity);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Opens the first camera with the given facing on a task thread. The result listener gets the
     * camera id and the open camera on the main thread; without such a camera, or when it cannot
     * be opened, the error listener is told instead.
     */
    public static void openCameraAsync(int facing, TaskResultListener<Pair<Integer, Camera>> resultListener,
                                       TaskErrorListener errorListener) {
        new OpenCameraTask(facing, resultListener, errorListener).start();
    }

    private static int getDisplayRotationDegrees(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private static long area(Camera.Size size) {
        return (long) size.width * size.height;
    }

    private static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size largest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (area(size) > area(largest)) {
                largest = size;
            }
        }
        return largest;
    }

    private static class OpenCameraTask extends Task<Pair<Integer, Camera>> {
        private final int facing;

        OpenCameraTask(int facing, TaskResultListener<Pair<Integer, Camera>> resultListener,
                       TaskErrorListener errorListener) {
            super(resultListener, errorListener, null);
            this.facing = facing;
        }

        @Override
        protected void doWork() {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                Camera.getCameraInfo(id, info);
                if (info.facing == facing) {
                    // Camera.open throws when the camera is busy or disabled; Task.run turns that
                    // into an error delivery.
                    reportResult(new Pair<>(id, Camera.open(id)));
                    return;
                }
            }
            reportError(new TaskException("No camera with facing " + facing));
        }
    }
}
