// Stand-in for the device camera and microphone that android.media.MediaRecorder records from: a
// Robolectric shadow, registered for every Robolectric run (tests and the start command) in
// src/test/resources/robolectric.properties. Robolectric's own ShadowMediaRecorder keeps the
// settings but writes no file. Here start() writes the recording at the output path: a copy of the
// MP4 named by the Java system property "stubs.camera.video" (read at each recording; default
// stubs/server/media/oneway/sample_video.mp4, H.264 video with an AAC sound track, as a camera
// records). MediaExtractor reads it back through Mp4MediaExtractor. Without such a source file
// nothing is written, as with a camera that delivered nothing.
package stubdevice;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@Implements(MediaRecorder.class)
public class RecordingMediaRecorder extends ShadowMediaRecorder {

    /** Java system property: the MP4 file that stands for what the camera and microphone record. */
    public static final String VIDEO_PROPERTY = "stubs.camera.video";

    @Implementation
    @Override
    protected void start() {
        super.start();
        String output = getOutputPath();
        File source = new File(System.getProperty(VIDEO_PROPERTY, "stubs/server/media/oneway/sample_video.mp4"));
        if (output == null || !source.isFile()) {
            return;
        }
        try {
            Files.copy(source.toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("recording failed: " + e, e);
        }
    }
}
