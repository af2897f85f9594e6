/*
 * Collects the tracks, rotation, frame size and output file for one MP4 write, and holds the
 * rotation as an mp4parser Matrix. addTrack appends a MuxerTrack that knows its own index and
 * returns that index. Callers then pass the index to writeSample to route encoded samples to that
 * track.
 */
package com.dradavik.dradavik.videomux;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.util.ArrayList;

@TargetApi(16)
public class MuxerSession {
    private ArrayList<MuxerTrack> tracks = new ArrayList<MuxerTrack>();
    private com.googlecode.mp4parser.util.Matrix orientation = com.googlecode.mp4parser.util.Matrix.ROTATE_0;
    private File outputFile;
    private int width;
    private int height;

    /**
     * Indexes count up from 0 in call order: the first track gets 0 and the second gets 1.
     */
    public int addTrack(MediaFormat format, boolean isAudio) {
        tracks.add(new MuxerTrack(tracks.size(), format, isAudio));
        return tracks.size() - 1;
    }

    public ArrayList<MuxerTrack> getTracks() {
        return tracks;
    }

    public com.googlecode.mp4parser.util.Matrix getOrientation() {
        return orientation;
    }

    /**
     * Only 0, 90, 180 and 270 are recognised; any other value leaves the previous orientation in
     * place, which is ROTATE_0 by default.
     */
    public void setOrientation(int rotation) {
        if (rotation == 0)
            orientation = com.googlecode.mp4parser.util.Matrix.ROTATE_0;
        else if (rotation == 90)
            orientation = com.googlecode.mp4parser.util.Matrix.ROTATE_90;
        else if (rotation == 180)
            orientation = com.googlecode.mp4parser.util.Matrix.ROTATE_180;
        else if (rotation == 270)
            orientation = com.googlecode.mp4parser.util.Matrix.ROTATE_270;
        else
            return;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void writeSample(int trackIndex, long pts, MediaCodec.BufferInfo bufferInfo) {
        // A sample for an out-of-range index is dropped without an error being raised.
        if (trackIndex < 0 || trackIndex >= tracks.size())
            return;
        tracks.get(trackIndex).addSample(pts, bufferInfo);
    }

    public void setOutputFile(File file) {
        outputFile = file;
    }

    public File getOutputFile() {
        return outputFile;
    }

}
