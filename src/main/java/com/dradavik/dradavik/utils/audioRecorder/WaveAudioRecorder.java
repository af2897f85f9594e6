package com.dradavik.dradavik.utils.audioRecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a .wav file: 16-bit PCM, mono, 16 kHz, read from AudioRecord and
 * written after a 44-byte RIFF/WAVE header whose sizes are filled in when the recording stops.
 * One recording at a time. Callbacks come on the main thread: onStart once recording runs, then
 * exactly one of onStop(path) (file complete), onCancel() (file deleted) or onFailed().
 */
public class WaveAudioRecorder {

    private static final String TAG = "WaveAudioRecorder";

    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNELS = 1;
    public static final int BITS_PER_SAMPLE = 16;
    private static final int HEADER_SIZE = 44;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean recording = false;
    private volatile Thread cancelledThread;
    private volatile Thread thread;

    public interface RecorderEventListener {
        void onStart();

        void onStop(String path);

        void onCancel();

        void onFailed();
    }

    public boolean isRecording() {
        return recording;
    }

    public void startWithListener(final RecorderEventListener listener, final String filePath) {
        if (recording) {
            return;
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(listener, filePath);
            }
        }, TAG);
        thread.start();
    }

    /**
     * Ends the recording and keeps the file (onStop follows).
     */
    public void stop() {
        recording = false;
    }

    /**
     * Ends the recording and deletes the file (onCancel follows). Does nothing when not recording.
     */
    public void cancel() {
        if (!recording) {
            return;
        }
        cancelledThread = thread;
        recording = false;
    }

    private void record(final RecorderEventListener listener, final String filePath) {
        AudioRecord audioRecord = null;
        OutputStream out = null;
        File file = new File(filePath);
        long dataLength = 0;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 10 * 2);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone not initialised");
            }
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(header(0));
            audioRecord.startRecording();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });

            byte[] buffer = new byte[bufferSize];
            while (recording && thread == Thread.currentThread()) { // a newer recording's start is not this one's
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IllegalStateException("microphone read failed: " + read);
                }
                if (read == 0) {
                    Thread.sleep(10);
                    continue;
                }
                out.write(buffer, 0, read);
                dataLength += read;
            }
            out.close();
            out = null;
            if (cancelledThread == Thread.currentThread()) {
                file.delete();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel();
                    }
                });
            } else {
                writeSizes(file, dataLength);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStop(filePath);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "recording failed: " + e);
            closeQuietly(out);
            file.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed();
                }
            });
        } finally {
            if (thread == Thread.currentThread()) recording = false; // a newer recording may have started already
            if (audioRecord != null) {
                try {
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                } catch (IllegalStateException ignored) {
                    // not recording
                }
                audioRecord.release();
            }
        }
    }

    private void post(Runnable callback) {
        mainHandler.post(callback);
    }

    private static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }

    /**
     * Puts the RIFF and data chunk sizes into the header once the data length is known.
     */
    private static void writeSizes(File file, long dataLength) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.seek(0);
            raf.write(header(dataLength));
        } finally {
            raf.close();
        }
    }

    /**
     * The canonical 44-byte WAVE header for dataLength bytes of PCM (little-endian fields).
     */
    static byte[] header(long dataLength) {
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] h = new byte[HEADER_SIZE];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, dataLength + HEADER_SIZE - 8);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);                 // fmt chunk size
        putShort(h, 20, 1);                // PCM
        putShort(h, 22, CHANNELS);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        putShort(h, 32, blockAlign);
        putShort(h, 34, BITS_PER_SAMPLE);
        putAscii(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putAscii(byte[] b, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            b[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] b, int offset, long value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
        b[offset + 2] = (byte) ((value >> 16) & 0xff);
        b[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private static void putShort(byte[] b, int offset, int value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
    }
}
