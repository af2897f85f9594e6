/*
 * Drives WaveAudioRecorder against Robolectric's ShadowAudioRecord, with a fake microphone source
 * that fills each read with the byte 7. Listener callbacks are recorded as strings in a shared
 * events list. One test stops a recording, parses the 44-byte header field by field, then starts
 * and cancels a second recording. The other cancels while a slow source is mid-read and starts the
 * next recording at once. Recording runs off the test thread, so each step waits on events through
 * TestWait.
 */
package com.dradavik.dradavik.utils.audioRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradavik.dradavik.AppTestRunner;
import com.dradavik.dradavik.TestWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The converse answers are recorded into .wav files: a 44-byte PCM header, then the samples. */
@RunWith(AppTestRunner.class)
public class WaveAudioRecorderTest {
    /**
     * JUnit makes a new test instance per method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void quietMicrophone() {
        // The source is set statically on the shadow, so it is cleared after each test to keep one
        // test's fake microphone out of the next.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void stoppedRecordingIsAWaveFileOfItsLengthAndCancelDeletesIt() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Only the requested range is filled, and returning the full size makes every read
                // a complete one.
                Arrays.fill(buffer, offset, offset + size, (byte) 7);
                return size;
            }
        });
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File wav = new File(dir, "answer.wav");
        WaveAudioRecorder recorder = new WaveAudioRecorder();
        recorder.startWithListener(listener(), wav.getPath());
        TestWait.until("recording started", () -> events.contains("start"));
        recorder.stop();
        TestWait.until("recording stopped", () -> events.contains("stop " + wav.getPath()));
        assertFalse(recorder.isRecording());

        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // More than 44 bytes means at least one sample followed the header.
        assertTrue(bytes.length > 44);
        assertEquals("RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        // The RIFF size counts everything after the "RIFF" tag and this field, so it is the file
        // length minus 8.
        assertEquals(bytes.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(bytes, 8, 8, StandardCharsets.US_ASCII));
        assertEquals(16, header.getInt(16));
        assertEquals(1, header.getShort(20));        // PCM
        assertEquals(1, header.getShort(22));        // mono
        assertEquals(16000, header.getInt(24));
        // 16000 samples per second times 1 channel times 2 bytes per sample gives 32000, and 2
        // bytes is also the block size checked next.
        assertEquals(32000, header.getInt(28));      // bytes per second
        assertEquals(2, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(bytes, 36, 4, StandardCharsets.US_ASCII));
        // The data size equals the file length minus the 44-byte header, so the sizes match the
        // final length of the recording.
        assertEquals(bytes.length - 44, header.getInt(40));
        // The first and last sample bytes are the source's 7, so the samples are written
        // unchanged.
        assertEquals(7, bytes[44]);
        assertEquals(7, bytes[bytes.length - 1]);

        File dropped = new File(dir, "dropped.wav");
        recorder.startWithListener(listener(), dropped.getPath());
        // Three events means start, stop and this second start.
        TestWait.until("second recording started", () -> events.size() == 3);
        recorder.cancel();
        TestWait.until("recording cancelled", () -> events.contains("cancel"));
        assertFalse(dropped.exists());
    }

    @Test
    public void cancelStaysACancelWhenTheNextRecordingStartsAtOnce() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    // Each read blocks for 300 ms, so the cancel and the next start both arrive
                    // while the first recording is still inside a read.
                    Thread.sleep(300); // a microphone slow to deliver
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                Arrays.fill(buffer, offset, offset + size, (byte) 7);
                return size;
            }
        });
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File first = new File(dir, "first.wav");
        File next = new File(dir, "next.wav");
        WaveAudioRecorder recorder = new WaveAudioRecorder();
        recorder.startWithListener(listener(), first.getPath());
        TestWait.until("recording started", () -> events.contains("start"));
        recorder.cancel();
        // The next start comes straight after cancel without waiting for onCancel, so the first
        // recording is still ending when the second begins.
        recorder.startWithListener(listener(), next.getPath());
        TestWait.until("first recording cancelled", () -> events.contains("cancel"));
        assertFalse(first.exists());
        recorder.stop();
        TestWait.until("next recording stopped", () -> events.contains("stop " + next.getPath()));
        // The first recording must end only as a cancel, never be reported as a stop of its own
        // path.
        assertFalse(events.contains("stop " + first.getPath()));
    }

    /**
     * A new listener is made per start, but all write to the one events list, so the order of
     * events across recordings can be seen.
     */
    private WaveAudioRecorder.RecorderEventListener listener() {
        return new WaveAudioRecorder.RecorderEventListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onStop(String path) {
                events.add("stop " + path);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        };
    }
}
