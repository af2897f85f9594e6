// Stand-in for the device's media extractor behind android.media.MediaExtractor (the platform's
// MP4 parser): a Robolectric shadow, registered for every Robolectric run (tests and the start
// command) in src/test/resources/robolectric.properties. Robolectric's own ShadowMediaExtractor only
// gives out bytes handed to it in advance, in max-input-size pieces with no sample boundaries and
// time 0. Here setDataSource reads the MP4 file with isoparser and the selected tracks give the
// file's samples one by one, in time order, with their times and sync flags, as the device's
// extractor does: H.264 samples with start codes (SPS and PPS as csd-0 and csd-1), AAC samples as
// stored (the AudioSpecificConfig as csd-0). Only local file paths are read.
package stubdevice;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.AudioSampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.boxes.mp4.ESDescriptorBox;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.AudioSpecificConfig;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(MediaExtractor.class)
public class Mp4MediaExtractor {

    private List<Track> tracks = new ArrayList<>();
    private List<MediaFormat> formats = new ArrayList<>();
    /** Per track: each sample's presentation time in microseconds. */
    private long[][] timesUs = new long[0][];
    /** Per track: the next sample to give, or -1 while the track is not selected. */
    private int[] next = new int[0];

    @Implementation
    protected void setDataSource(String path) throws IOException {
        tracks = new ArrayList<>(MovieCreator.build(path).getTracks());
        formats = new ArrayList<>();
        timesUs = new long[tracks.size()][];
        for (int i = 0; i < tracks.size(); i++) {
            formats.add(formatOf(tracks.get(i)));
            timesUs[i] = timesUs(tracks.get(i));
        }
        next = new int[tracks.size()];
        Arrays.fill(next, -1);
    }

    @Implementation
    protected int getTrackCount() {
        return tracks.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        return formats.get(index);
    }

    @Implementation
    protected void selectTrack(int index) {
        next[index] = 0;
    }

    /** The sample's bytes at offset (position at offset, limit after it); -1 when none is left. */
    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        int track = current();
        if (track < 0) {
            return -1;
        }
        ByteBuffer sample = tracks.get(track).getSamples().get(next[track]).asByteBuffer();
        if ("video/avc".equals(formats.get(track).getString(MediaFormat.KEY_MIME))) {
            sample = annexB(sample, lengthSize(tracks.get(track)));
        }
        int size = sample.remaining();
        buffer.clear();
        buffer.position(offset);
        buffer.put(sample);
        buffer.limit(offset + size);
        buffer.position(offset);
        return size;
    }

    /** Presentation time in microseconds; -1 when no sample is left. */
    @Implementation
    protected long getSampleTime() {
        int track = current();
        return track < 0 ? -1 : timesUs[track][next[track]];
    }

    @Implementation
    protected int getSampleFlags() {
        int track = current();
        if (track < 0) {
            return -1;
        }
        long[] syncSamples = tracks.get(track).getSyncSamples();
        // No sync sample table: every sample is a sync sample. Sample numbers start at 1.
        boolean sync = syncSamples == null || Arrays.binarySearch(syncSamples, next[track] + 1L) >= 0;
        return sync ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
    }

    /** To the next sample; false when none is left. */
    @Implementation
    protected boolean advance() {
        int track = current();
        if (track < 0) {
            return false;
        }
        next[track]++;
        return current() >= 0;
    }

    @Implementation
    protected void release() {
        for (Track track : tracks) {
            try {
                track.close();
            } catch (IOException e) {
                // The tracks share one file: it may be closed already.
            }
        }
        tracks = new ArrayList<>();
        formats = new ArrayList<>();
        timesUs = new long[0][];
        next = new int[0];
    }

    /** The selected track whose next sample comes first in time; -1 when none is left. */
    private int current() {
        int found = -1;
        for (int i = 0; i < tracks.size(); i++) {
            if (next[i] < 0 || next[i] >= tracks.get(i).getSamples().size()) {
                continue;
            }
            if (found < 0 || timesUs[i][next[i]] < timesUs[found][next[found]]) {
                found = i;
            }
        }
        return found;
    }

    /** Each sample starts where the ones before it end (the file's time-to-sample table). */
    private static long[] timesUs(Track track) {
        long[] durations = track.getSampleDurations();
        long[] times = new long[durations.length];
        long time = 0;
        for (int i = 0; i < durations.length; i++) {
            times[i] = time * 1000000L / track.getTrackMetaData().getTimescale();
            time += durations[i];
        }
        return times;
    }

    private static MediaFormat formatOf(Track track) {
        SampleDescriptionBox description = track.getSampleDescriptionBox();
        MediaFormat format;
        if (!description.getBoxes(VisualSampleEntry.class).isEmpty()) {
            VisualSampleEntry entry = description.getBoxes(VisualSampleEntry.class).get(0);
            format = MediaFormat.createVideoFormat("video/avc", entry.getWidth(), entry.getHeight());
            AvcConfigurationBox avcC = entry.getBoxes(AvcConfigurationBox.class).get(0);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(startCode(avcC.getSequenceParameterSets().get(0))));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(startCode(avcC.getPictureParameterSets().get(0))));
        } else if (!description.getBoxes(AudioSampleEntry.class).isEmpty()) {
            // The rate and channels come from the AudioSpecificConfig: MP4 writers may leave the
            // sample entry's at 2 channels, 16 bits.
            AudioSpecificConfig config = description.getBoxes(AudioSampleEntry.class).get(0)
                    .getBoxes(ESDescriptorBox.class).get(0).getEsDescriptor().getDecoderConfigDescriptor()
                    .getAudioSpecificInfo();
            format = MediaFormat.createAudioFormat("audio/mp4a-latm", config.getSamplingFrequency(),
                    config.getChannelConfiguration());
            format.setByteBuffer("csd-0", ByteBuffer.wrap(config.getConfigBytes()));
        } else {
            // A track of another kind (e.g. timed text): a format without a type, which callers pass over.
            return new MediaFormat();
        }
        long largest = 0;
        for (Sample sample : track.getSamples()) {
            largest = Math.max(largest, sample.getSize());
        }
        if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
            // Start codes take the place of 4-byte lengths; shorter lengths grow by 4 - n bytes
            // for each unit of at least n + 1 bytes.
            largest = largest * 5 / (lengthSize(track) + 1);
        }
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, (int) largest);
        format.setLong(MediaFormat.KEY_DURATION, track.getDuration() * 1000000L / track.getTrackMetaData().getTimescale());
        return format;
    }

    private static int lengthSize(Track track) {
        return track.getSampleDescriptionBox().getBoxes(VisualSampleEntry.class).get(0)
                .getBoxes(AvcConfigurationBox.class).get(0).getLengthSizeMinusOne() + 1;
    }

    private static byte[] startCode(byte[] nal) {
        byte[] out = new byte[nal.length + 4];
        out[3] = 1;
        System.arraycopy(nal, 0, out, 4, nal.length);
        return out;
    }

    /** Length-prefixed NAL units (as MP4 stores them) to start codes (as the extractor gives). */
    private static ByteBuffer annexB(ByteBuffer sample, int lengthSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (sample.remaining() >= lengthSize) {
            int length = 0;
            for (int i = 0; i < lengthSize; i++) {
                length = (length << 8) | (sample.get() & 0xff);
            }
            byte[] nal = new byte[length];
            sample.get(nal);
            out.write(startCode(nal), 0, nal.length + 4);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }
}
