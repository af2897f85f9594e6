// Stand-in for com.google.android.gms.vision.Detector (Play services vision: finds items in camera
// frames). Not served. A CameraSource feeds it frames on the camera's thread; each frame's
// detections (possibly none) go to the processor on that thread.
package com.google.android.gms.vision;

import android.graphics.Bitmap;
import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    /** Where the detections of each frame go. */
    public void setProcessor(Processor<T> processor) {
        synchronized (this) {
            this.processor = processor;
        }
    }

    /** Stops handing detections on, and releases the processor. */
    public void release() {
        Processor<T> old;
        synchronized (this) {
            old = processor;
            processor = null;
        }
        if (old != null) {
            old.release();
        }
    }

    /** The items found in one frame, keyed by item id. */
    protected abstract SparseArray<T> detect(Bitmap frame);

    /** Called by CameraSource for each frame. */
    void receiveFrame(Bitmap frame) {
        Processor<T> target;
        synchronized (this) {
            target = processor;
        }
        if (target != null) {
            target.receiveDetections(new Detections<>(detect(frame)));
        }
    }

    /** What was found in one frame. */
    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    /** Receives the detections of each frame. */
    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }
}
