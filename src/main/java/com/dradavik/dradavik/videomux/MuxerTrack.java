package com.dradavik.dradavik.videomux;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.AudioSampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.boxes.mp4.ESDescriptorBox;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.AudioSpecificConfig;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.DecoderConfigDescriptor;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.ESDescriptor;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.SLConfigDescriptor;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One track of the MP4 written through MuxerSession: an H.264 video or AAC audio track. For each
 * sample it keeps where the sample's bytes start in the output file, its size, its time and
 * whether it is a sync frame; the track's boxes are built from these once all samples are in.
 */
@TargetApi(16)
public class MuxerTrack {
    private static final int[] AAC_SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};

    private final long trackId;
    private final MediaFormat format;
    private final boolean isAudio;
    private final long timeScale;
    private final Date creationTime = new Date();
    private final ArrayList<Long> sampleOffsets = new ArrayList<Long>();
    private final ArrayList<Long> sampleSizes = new ArrayList<Long>();
    private final ArrayList<Long> sampleTimesUs = new ArrayList<Long>();
    private final ArrayList<Long> syncSamples = new ArrayList<Long>();

    /**
     * index is the track's position in MuxerSession; MP4 track ids start at 1, so the id is
     * index + 1. Audio is timed in its own sample rate, video in 90 kHz units.
     */
    public MuxerTrack(int index, MediaFormat format, boolean isAudio) {
        this.trackId = index + 1;
        this.format = format;
        this.isAudio = isAudio;
        this.timeScale = isAudio ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 90000;
    }

    /**
     * offset is where the sample's bytes start in the output file; the size, time and sync flag
     * come from bufferInfo.
     */
    public void addSample(long offset, MediaCodec.BufferInfo bufferInfo) {
        sampleOffsets.add(offset);
        sampleSizes.add((long) bufferInfo.size);
        sampleTimesUs.add(bufferInfo.presentationTimeUs);
        if (!isAudio && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0) {
            // Sample numbers in an MP4 start at 1.
            syncSamples.add((long) sampleSizes.size());
        }
    }

    public long getTrackId() {
        return trackId;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public long getTimeScale() {
        return timeScale;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public int getWidth() {
        return isAudio ? 0 : format.getInteger(MediaFormat.KEY_WIDTH);
    }

    public int getHeight() {
        return isAudio ? 0 : format.getInteger(MediaFormat.KEY_HEIGHT);
    }

    public String getHandler() {
        return isAudio ? "soun" : "vide";
    }

    public List<Long> getSampleOffsets() {
        return sampleOffsets;
    }

    public long[] getSampleSizes() {
        long[] sizes = new long[sampleSizes.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = sampleSizes.get(i);
        }
        return sizes;
    }

    /**
     * Null when every sample is a sync sample (all audio, or video without sync flags), which an
     * MP4 states by leaving out the sync sample box.
     */
    public long[] getSyncSamples() {
        if (isAudio || syncSamples.isEmpty() || syncSamples.size() == sampleSizes.size()) {
            return null;
        }
        long[] numbers = new long[syncSamples.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = syncSamples.get(i);
        }
        return numbers;
    }

    /**
     * Each sample lasts until the next one starts, in the track's time scale. Where the times do
     * not grow (and for the last sample) the previous duration is used, or one video frame at 30
     * fps or one 1024-sample AAC frame.
     */
    public long[] getSampleDurations() {
        long[] durations = new long[sampleTimesUs.size()];
        long previous = isAudio ? 1024 : timeScale / 30;
        for (int i = 0; i < durations.length; i++) {
            long duration = previous;
            if (i + 1 < durations.length) {
                long delta = toTimeScale(sampleTimesUs.get(i + 1)) - toTimeScale(sampleTimesUs.get(i));
                if (delta > 0) {
                    duration = delta;
                }
            }
            durations[i] = duration;
            previous = duration;
        }
        return durations;
    }

    /**
     * Sum of the sample durations, in the track's time scale.
     */
    public long getDuration() {
        long duration = 0;
        for (long sampleDuration : getSampleDurations()) {
            duration += sampleDuration;
        }
        return duration;
    }

    public SampleDescriptionBox getSampleDescriptionBox() {
        SampleDescriptionBox sampleDescriptionBox = new SampleDescriptionBox();
        if (isAudio) {
            sampleDescriptionBox.addBox(createAudioSampleEntry());
        } else {
            sampleDescriptionBox.addBox(createVisualSampleEntry());
        }
        return sampleDescriptionBox;
    }

    private long toTimeScale(long timeUs) {
        return timeUs * timeScale / 1000000L;
    }

    /**
     * avc1 entry whose configuration holds the SPS and PPS from the format's csd-0 and csd-1;
     * profile and level are read from the SPS.
     */
    private VisualSampleEntry createVisualSampleEntry() {
        VisualSampleEntry visualSampleEntry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
        visualSampleEntry.setDataReferenceIndex(1);
        visualSampleEntry.setDepth(24);
        visualSampleEntry.setFrameCount(1);
        visualSampleEntry.setHorizresolution(72);
        visualSampleEntry.setVertresolution(72);
        visualSampleEntry.setWidth(getWidth());
        visualSampleEntry.setHeight(getHeight());
        visualSampleEntry.setCompressorname("AVC Coding");

        List<byte[]> sequenceParameterSets = new ArrayList<byte[]>();
        List<byte[]> pictureParameterSets = new ArrayList<byte[]>();
        for (String key : new String[]{"csd-0", "csd-1"}) {
            ByteBuffer csd = format.containsKey(key) ? format.getByteBuffer(key) : null;
            if (csd == null) {
                continue;
            }
            for (byte[] nal : AnnexB.split(csd.duplicate())) {
                int nalType = nal.length > 0 ? nal[0] & 0x1f : 0;
                if (nalType == 7) {
                    sequenceParameterSets.add(nal);
                } else if (nalType == 8) {
                    pictureParameterSets.add(nal);
                }
            }
        }

        AvcConfigurationBox avcConfigurationBox = new AvcConfigurationBox();
        avcConfigurationBox.setConfigurationVersion(1);
        // Baseline 3.1 when there is no SPS to read them from.
        int profile = 66;
        int compatibility = 0;
        int level = 31;
        if (!sequenceParameterSets.isEmpty() && sequenceParameterSets.get(0).length >= 4) {
            byte[] sps = sequenceParameterSets.get(0);
            profile = sps[1] & 0xff;
            compatibility = sps[2] & 0xff;
            level = sps[3] & 0xff;
        }
        avcConfigurationBox.setAvcProfileIndication(profile);
        avcConfigurationBox.setProfileCompatibility(compatibility);
        avcConfigurationBox.setAvcLevelIndication(level);
        // Samples carry 4-byte NAL lengths.
        avcConfigurationBox.setLengthSizeMinusOne(3);
        avcConfigurationBox.setSequenceParameterSets(sequenceParameterSets);
        avcConfigurationBox.setPictureParameterSets(pictureParameterSets);
        // High profiles carry the chroma format and bit depths: 4:2:0 at 8 bits.
        if (profile == 100 || profile == 110 || profile == 122 || profile == 144) {
            avcConfigurationBox.setHasExts(true);
            avcConfigurationBox.setChromaFormat(1);
            avcConfigurationBox.setBitDepthLumaMinus8(0);
            avcConfigurationBox.setBitDepthChromaMinus8(0);
            avcConfigurationBox.setSequenceParameterSetExts(new ArrayList<byte[]>());
        } else {
            avcConfigurationBox.setHasExts(false);
        }
        visualSampleEntry.addBox(avcConfigurationBox);
        return visualSampleEntry;
    }

    /**
     * mp4a entry with an MPEG-4 audio (AAC) decoder configuration for the format's sample rate
     * and channel count; the object type comes from csd-0, AAC LC without one.
     */
    private AudioSampleEntry createAudioSampleEntry() {
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        AudioSampleEntry audioSampleEntry = new AudioSampleEntry(AudioSampleEntry.TYPE3);
        audioSampleEntry.setDataReferenceIndex(1);
        audioSampleEntry.setChannelCount(channelCount);
        audioSampleEntry.setSampleRate(sampleRate);
        audioSampleEntry.setSampleSize(16);

        int objectType = 2;
        ByteBuffer csd = format.containsKey("csd-0") ? format.getByteBuffer("csd-0") : null;
        if (csd != null && csd.remaining() > 0) {
            objectType = (csd.get(csd.position()) & 0xff) >> 3;
        }
        int frequencyIndex = 4;
        for (int i = 0; i < AAC_SAMPLE_RATES.length; i++) {
            if (AAC_SAMPLE_RATES[i] == sampleRate) {
                frequencyIndex = i;
            }
        }
        AudioSpecificConfig audioSpecificConfig = new AudioSpecificConfig();
        // The written config takes the object type from the "original" field.
        audioSpecificConfig.setOriginalAudioObjectType(objectType);
        audioSpecificConfig.setAudioObjectType(objectType);
        audioSpecificConfig.setSamplingFrequencyIndex(frequencyIndex);
        audioSpecificConfig.setChannelConfiguration(channelCount);

        long bitRate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 96000;
        DecoderConfigDescriptor decoderConfigDescriptor = new DecoderConfigDescriptor();
        // 0x40: MPEG-4 audio; stream type 5: audio.
        decoderConfigDescriptor.setObjectTypeIndication(0x40);
        decoderConfigDescriptor.setStreamType(5);
        decoderConfigDescriptor.setBufferSizeDB(1536);
        decoderConfigDescriptor.setMaxBitRate(bitRate);
        decoderConfigDescriptor.setAvgBitRate(bitRate);
        decoderConfigDescriptor.setAudioSpecificInfo(audioSpecificConfig);

        SLConfigDescriptor slConfigDescriptor = new SLConfigDescriptor();
        slConfigDescriptor.setPredefined(2);

        ESDescriptor esDescriptor = new ESDescriptor();
        esDescriptor.setEsId(0);
        esDescriptor.setDecoderConfigDescriptor(decoderConfigDescriptor);
        esDescriptor.setSlConfigDescriptor(slConfigDescriptor);

        ESDescriptorBox esDescriptorBox = new ESDescriptorBox();
        esDescriptorBox.setEsDescriptor(esDescriptor);
        audioSampleEntry.addBox(esDescriptorBox);
        return audioSampleEntry;
    }

    /**
     * H.264 "Annex B" streams mark each NAL unit with a 00 00 01 or 00 00 00 01 start code; MP4
     * samples prefix each NAL unit with its length instead.
     */
    static class AnnexB {

        /**
         * Only the 4-byte code is looked for: a length-prefixed sample can start with 00 00 01
         * (a unit of 256 to 511 bytes), but not sensibly with a length of 1.
         */
        static boolean startsWithStartCode(ByteBuffer data) {
            int p = data.position();
            return data.remaining() >= 4 && data.get(p) == 0 && data.get(p + 1) == 0 && data.get(p + 2) == 0
                    && data.get(p + 3) == 1;
        }

        /**
         * The NAL units between start codes, without the codes. Data without a start code is
         * returned as one unit.
         */
        static List<byte[]> split(ByteBuffer data) {
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            List<byte[]> units = new ArrayList<byte[]>();
            int start = -1;
            int i = 0;
            while (i + 2 < bytes.length) {
                if (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 1) {
                    if (start >= 0) {
                        addUnit(units, bytes, start, i);
                    }
                    start = i + 3;
                    i += 3;
                } else {
                    i++;
                }
            }
            if (start < 0) {
                if (bytes.length > 0) {
                    units.add(bytes);
                }
            } else {
                addUnit(units, bytes, start, bytes.length);
            }
            return units;
        }

        /**
         * Same bytes with each start code replaced by the unit's 4-byte length.
         */
        static ByteBuffer toLengthPrefixed(ByteBuffer data) {
            List<byte[]> units = split(data);
            int size = 0;
            for (byte[] unit : units) {
                size += 4 + unit.length;
            }
            ByteBuffer out = ByteBuffer.allocate(size);
            for (byte[] unit : units) {
                out.putInt(unit.length);
                out.put(unit);
            }
            out.flip();
            return out;
        }

        /**
         * Zero bytes before the next start code belong to that code (00 00 00 01), not to the
         * unit.
         */
        private static void addUnit(List<byte[]> units, byte[] bytes, int from, int to) {
            while (to > from && bytes[to - 1] == 0) {
                to--;
            }
            if (to > from) {
                byte[] unit = new byte[to - from];
                System.arraycopy(bytes, from, unit, 0, unit.length);
                units.add(unit);
            }
        }
    }
}
