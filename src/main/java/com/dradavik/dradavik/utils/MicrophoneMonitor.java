/*
 * Samples the microphone on a worker thread and hands a peak loudness value to a listener at a
 * fixed cadence. startWithListener starts a thread that runs monitor, which opens an AudioRecord,
 * reads 16-bit mono samples in a loop, keeps the largest absolute sample and, once per window,
 * passes it to post for delivery on the main thread. Three shared volatile fields connect the
 * calls: running ends the loop, stopped mutes queued callbacks, and thread names the current
 * worker, so stop or a later start silences an older worker both in its loop and in post.
 */
package com.dradavik.dradavik.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Listens to the microphone and reports its loudness: every UPDATE_INTERVAL_MS the peak amplitude
 * of the 16-bit samples read in that time (0..32767). Callbacks come on the main thread; a
 * microphone that cannot be opened or read reports onMonitoringFailed once and stops.
 */
public class MicrophoneMonitor {

    private static final String TAG = "MicrophoneMonitor";
    private static final int SAMPLE_RATE = 44100;
    private static final long UPDATE_INTERVAL_MS = 150;

    /**
     * Bound to the main looper, so listener callbacks run there; stop empties its queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * running blocks a second start and ends the read loop; stopped makes callbacks already queued
     * do nothing.
     */
    private volatile boolean running = false;
    private volatile boolean stopped = false;
    /**
     * Identity of the current worker: a worker that no longer matches leaves its loop, and its
     * posts are dropped.
     */
    private volatile Thread thread;

    public interface MediaRecorderEventListener {
        void onMonitoringFailed();

        void onMonitoringProgressed(double amplitude);
    }

    public void startWithListener(final MediaRecorderEventListener listener) {
        // A start while already running is ignored, so the first listener keeps its callbacks.
        if (running) {
            return;
        }
        running = true;
        // Cleared so callbacks from the new worker are delivered again after an earlier stop.
        stopped = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                monitor(listener);
            }
        }, TAG);
        thread.start();
    }

    /**
     * Stops listening; no callback comes after this returns.
     */
    public void stop() {
        stopped = true;
        running = false;
        // Drops callbacks queued but not yet run; anything posted after this is filtered by
        // stopped inside post.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void monitor(final MediaRecorderEventListener listener) {
        AudioRecord record = null;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // At least a tenth of a second of audio: 44100 / 10 * 2 = 8820 bytes at two bytes per
            // sample, or the platform minimum when that is larger.
            int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 10 * 2);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // The constructor can return a record that is not initialised instead of throwing;
            // this turns that into the failure path and onMonitoringFailed.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone not initialised");
            }
            record.startRecording();
            // Sized in samples, not bytes: 8820 bytes give 4410 shorts.
            short[] buffer = new short[bufferSize / 2];
            int peak = 0;
            long windowStart = System.currentTimeMillis();
            // Ends on stop, or when a newer start has put another thread in the field.
            while (running && thread == Thread.currentThread()) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IllegalStateException("microphone read failed: " + read);
                }
                // A zero read sleeps 10 ms so the loop does not spin; the scan below then does
                // nothing.
                if (read == 0) {
                    Thread.sleep(10);
                }
                for (int i = 0; i < read; i++) {
                    // Widened to int before abs, since abs of -32768 is 32768, one above
                    // Short.MAX_VALUE.
                    peak = Math.max(peak, Math.abs((int) buffer[i]));
                }
                long now = System.currentTimeMillis();
                // Tested only after a read returns, so an update can come somewhat later than 150
                // ms after the previous one.
                if (now - windowStart >= UPDATE_INTERVAL_MS) {
                    // Keeps the reported value in 0..32767: a peak of 32768 from a -32768 sample
                    // reports 32767.
                    final double amplitude = Math.min(peak, Short.MAX_VALUE);
                    peak = 0;
                    windowStart = now;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMonitoringProgressed(amplitude);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "monitoring failed: " + e);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onMonitoringFailed();
                }
            });
        } finally {
            // Only the current worker clears running; a replaced worker must not reset the flag a
            // newer start has set.
            if (thread == Thread.currentThread()) {
                running = false;
            }
            if (record != null) {
                try {
                    // startRecording may never have run if the state check threw, so stop is
                    // called only while recording.
                    if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        record.stop();
                    }
                } catch (IllegalStateException ignored) {
                    // not recording
                }
                // Released on every path, including failure, so the microphone is freed for the
                // next start.
                record.release();
            }
        }
    }

    /**
     * Delivers on the main thread unless stopped meanwhile or a newer start has replaced this thread.
     */
    private void post(final Runnable callback) {
        // Captured now, on the worker, because by the time the main thread runs this the field may
        // name a newer worker.
        final Thread owner = Thread.currentThread();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the callback runs, so a stop or restart between posting and running
                // suppresses it.
                if (!stopped && thread == owner) {
                    callback.run();
                }
            }
        });
    }
}
