// Stand-in for com.google.android.gms.vision.CameraSource (Play services vision: runs the camera and
// feeds its frames to a detector). Not served, and there is no device camera here. The frames come
// from an image file named by the Java system property "stubs.camera.frame" (read again for every
// frame, so the file may be replaced while the camera runs): start() begins a background thread that
// decodes the file about ten times a second and hands each frame to the detector, until stop() or
// release(). start() throws IOException when the property names no readable file. No preview is
// drawn on the surface.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraSource {

    /** Java system property: the image file that stands for the camera's view. */
    public static final String FRAME_PROPERTY = "stubs.camera.frame";

    private static final long FRAME_INTERVAL_MS = 100;

    private final Context context;
    private final Detector<?> detector;
    private final boolean autoFocus;

    private Thread frames;
    private boolean released;

    private CameraSource(Context context, Detector<?> detector, boolean autoFocus) {
        this.context = context;
        this.detector = detector;
        this.autoFocus = autoFocus;
    }

    /** Opens the camera and starts feeding frames to the detector; the holder is not drawn on. */
    public synchronized CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (released) {
            throw new IllegalStateException("CameraSource released");
        }
        if (frames != null) {
            return this;
        }
        final File file = frameFile();
        frames = new Thread(new Runnable() {
            @Override
            public void run() {
                feed(file);
            }
        }, "CameraSource-frames");
        frames.setDaemon(true);
        frames.start();
        return this;
    }

    /** Stops the frames; the camera may be started again. */
    public void stop() {
        Thread running;
        synchronized (this) {
            running = frames;
            frames = null;
        }
        if (running != null) {
            running.interrupt();
            if (running != Thread.currentThread()) {
                try {
                    running.join(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** Stops the frames for good. */
    public void release() {
        synchronized (this) {
            released = true;
        }
        stop();
    }

    private static File frameFile() throws IOException {
        String path = System.getProperty(FRAME_PROPERTY);
        if (path == null || path.isEmpty()) {
            throw new IOException("No camera: system property " + FRAME_PROPERTY + " names no image file");
        }
        File file = new File(path);
        if (!file.canRead()) {
            throw new IOException("No camera: cannot read " + file);
        }
        return file;
    }

    private void feed(File file) {
        while (isCurrent()) {
            Bitmap frame = decode(file);
            if (frame != null && isCurrent()) {
                detector.receiveFrame(frame);
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One frame from the file; null when it cannot be read now. */
    private static Bitmap decode(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized boolean isCurrent() {
        return frames == Thread.currentThread();
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;
        private boolean autoFocus;

        public Builder(Context context, Detector<?> detector) {
            this.context = context;
            this.detector = detector;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            this.autoFocus = autoFocusEnabled;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(context, detector, autoFocus);
        }
    }
}
