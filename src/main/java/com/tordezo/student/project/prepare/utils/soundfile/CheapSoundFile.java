/*
 * Decodes an audio file to PCM and reduces it to one RMS gain per SAMPLES_PER_FRAME mono samples,
 * for callers that draw a waveform. create picks the first audio track and feeds compressed
 * samples into a MediaCodec decoder while draining decoded output in the same loop. It adds up the
 * squares of channel-averaged samples until a frame is full. The optional listener is polled once
 * per input sample and can cancel. Only the finished gain array is kept; the finally block
 * releases the codec and extractor on return, cancel or exception.
 */
package com.tordezo.student.project.prepare.utils.soundfile;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;

/**
 * The loudness outline of an audio file, for drawing its waveform: the file is decoded with
 * MediaExtractor and MediaCodec, and every SAMPLES_PER_FRAME samples give one gain value (their
 * RMS amplitude, 0 to 32767).
 */
public class CheapSoundFile {

    public static final int SAMPLES_PER_FRAME = 1024;

    /**
     * Told how far decoding has got; returning false stops it, and create then returns null.
     */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    /**
     * One gain per frame, in file order; getFrameGains hands out this same array, not a copy.
     */
    private final int[] mFrameGains;

    private CheapSoundFile(int[] frameGains) {
        mFrameGains = frameGains;
    }

    public int getNumFrames() {
        return mFrameGains.length;
    }

    public int[] getFrameGains() {
        return mFrameGains;
    }

    /**
     * Decodes the first audio track of the file. The listener may be null.
     */
    public static CheapSoundFile create(String path, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                // Tracks are scanned in index order, and the first one with an audio MIME type is
                // the one decoded.
                if (f.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = f;
                    break;
                }
            }
            if (format == null) {
                throw new IOException("no audio track in " + path);
            }
            // The duration is in microseconds, like getSampleTime, so their ratio is the progress
            // fraction; without a duration it is 0 and progress is never reported.
            long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();

            ArrayList<Integer> gains = new ArrayList<>();
            double sumSquares = 0;
            int samples = 0;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    // The 10000 microsecond timeout keeps the loop turning, so output can still be
                    // drained while no input buffer is free.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        if (size < 0) {
                            // An empty buffer flagged end-of-stream tells the decoder no input
                            // follows; the loop keeps draining until that flag appears on an
                            // output buffer.
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            if (listener != null && duration > 0
                                    && !listener.reportProgress((double) extractor.getSampleTime() / duration)) {
                                // Returning here still runs the finally block, so a cancelled
                                // decode releases the codec and extractor.
                                return null;
                            }
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The decoder's actual output channel count replaces the one read from the
                    // track, since the two can differ.
                    channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    // The valid bytes run from info.offset for info.size bytes; slice makes the
                    // first of them position 0, and they are read as 16-bit little-endian samples.
                    ShortBuffer pcm = buffer.slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    // Channels are averaged into one sample.
                    while (pcm.remaining() >= channels) {
                        int value = 0;
                        for (int c = 0; c < channels; c++) {
                            value += pcm.get();
                        }
                        // Example in stereo: samples 1000 and -2000 give (1000 - 2000) / 2 = -500,
                        // whose square 250000 is added to the frame sum.
                        value /= channels;
                        sumSquares += (double) value * value;
                        if (++samples == SAMPLES_PER_FRAME) {
                            // Example: 1024 samples of amplitude 500 give sqrt(1024 * 250000 /
                            // 1024) = 500.
                            gains.add((int) Math.sqrt(sumSquares / samples));
                            sumSquares = 0;
                            samples = 0;
                        }
                    }
                    // The buffer must go back to the codec for reuse; false means it is not
                    // rendered anywhere.
                    codec.releaseOutputBuffer(out, false);
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            // A last partial frame is averaged over only the samples it holds, so a short tail is
            // not lowered by absent samples.
            if (samples > 0) {
                gains.add((int) Math.sqrt(sumSquares / samples));
            }
            int[] frameGains = new int[gains.size()];
            for (int i = 0; i < frameGains.length; i++) {
                frameGains[i] = gains.get(i);
            }
            return new CheapSoundFile(frameGains);
        } catch (IllegalStateException e) {
            // MediaCodec reports decoding failures as IllegalStateException, CodecException
            // included, and they reach the caller as IOException.
            throw new IOException("cannot decode " + path, e);
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }
}
