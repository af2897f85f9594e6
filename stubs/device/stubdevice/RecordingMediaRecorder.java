// Stand-in for the device camera and microphone that android.media.MediaRecorder records from: a
// Robolectric shadow, registered for every Robolectric run (tests and the start command) in
// src/test/resources/robolectric.properties. Robolectric's own ShadowMediaRecorder keeps the
// settings but writes no file. Here start() writes the recording at the output path: a copy of the
// MP4 named by the Java system property "stubs.camera.video" (read at each recording; default
// stubs/server/media/oneway/sample_video.mp4); stop() makes its tracks known to Robolectric's
// MediaExtractor as the platform's extractor would read them from the file (H.264 samples with start
// codes, SPS and PPS as csd-0 and csd-1). A recorder released without stop() leaves the file as it
// is. Without such a source file nothing is written, as with a camera that delivered nothing.
package stubdevice;

import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.AudioSampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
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

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        String output = getOutputPath();
        if (output == null || !new File(output).isFile()) {
            return;
        }
        try {
            registerTracks(output);
        } catch (IOException e) {
            throw new IllegalStateException("recording unreadable: " + e, e);
        }
    }

    /** Tells Robolectric's MediaExtractor the tracks of the MP4 at path. */
    public static void registerTracks(String path) throws IOException {
        Movie movie = MovieCreator.build(path);
        for (Track track : movie.getTracks()) {
            try {
                MediaFormat format = formatOf(track);
                if (format == null) {
                    continue;
                }
                boolean video = format.getString(MediaFormat.KEY_MIME).startsWith("video/");
                ByteArrayOutputStream samples = new ByteArrayOutputStream();
                int largest = 0;
                for (Sample sample : track.getSamples()) {
                    byte[] bytes = bytesOf(sample.asByteBuffer());
                    if (video) {
                        bytes = annexB(bytes);
                    }
                    largest = Math.max(largest, bytes.length);
                    samples.write(bytes);
                }
                // Robolectric's extractor hands out max-input-size bytes per sample.
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, largest);
                ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, samples.toByteArray());
            } finally {
                track.close();
            }
        }
    }

    private static MediaFormat formatOf(Track track) {
        SampleDescriptionBox description = track.getSampleDescriptionBox();
        long durationUs = track.getDuration() * 1000000L / track.getTrackMetaData().getTimescale();
        if (!description.getBoxes(VisualSampleEntry.class).isEmpty()) {
            VisualSampleEntry entry = description.getBoxes(VisualSampleEntry.class).get(0);
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", entry.getWidth(), entry.getHeight());
            AvcConfigurationBox avcC = entry.getBoxes(AvcConfigurationBox.class).get(0);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(startCode(avcC.getSequenceParameterSets().get(0))));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(startCode(avcC.getPictureParameterSets().get(0))));
            format.setLong(MediaFormat.KEY_DURATION, durationUs);
            return format;
        }
        if (!description.getBoxes(AudioSampleEntry.class).isEmpty()) {
            AudioSampleEntry entry = description.getBoxes(AudioSampleEntry.class).get(0);
            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", (int) entry.getSampleRate(),
                    entry.getChannelCount());
            format.setLong(MediaFormat.KEY_DURATION, durationUs);
            return format;
        }
        return null;
    }

    private static byte[] bytesOf(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    private static byte[] startCode(byte[] nal) {
        byte[] out = new byte[nal.length + 4];
        out[3] = 1;
        System.arraycopy(nal, 0, out, 4, nal.length);
        return out;
    }

    /** Length-prefixed NAL units (as MP4 stores them) to start codes (as the extractor gives). */
    private static byte[] annexB(byte[] sample) {
        ByteBuffer in = ByteBuffer.wrap(sample);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (in.remaining() >= 4) {
            int length = in.getInt();
            byte[] nal = new byte[length];
            in.get(nal);
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            out.write(nal, 0, nal.length);
        }
        return out.toByteArray();
    }
}
