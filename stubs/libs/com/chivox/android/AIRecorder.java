// Stand-in for the Chivox aiengine SDK's recorder (not served here): only the members this app
// calls; records 16 kHz mono 16-bit PCM with AudioRecord into a WAV file, hands each chunk to the
// callback, and plays the last recording back with MediaPlayer.
package com.chivox.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AIRecorder {

    private static final String TAG = "AIRecorder";
    private static final int SAMPLE_RATE = 16000;
    private static final int HEADER_SIZE = 44;

    public interface Callback {
        void onStarted();

        void onStopped();

        void onData(byte[] data, int size);
    }

    private volatile boolean running = false;
    private String lastPath;
    private MediaPlayer player;

    /**
     * Recording runs on its own thread; onStarted, onData and onStopped are called there.
     */
    public void start(final String path, final Callback callback) {
        stop();
        running = true;
        lastPath = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(path, callback);
            }
        }, TAG).start();
    }

    /**
     * Stops recording and playback. It does not wait for the recording thread, so it may be called
     * from a callback.
     */
    public void stop() {
        running = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void playback() {
        if (lastPath == null) {
            return;
        }
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(lastPath);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "cannot play " + lastPath, e);
            player.release();
            player = null;
        }
    }

    private void record(String path, Callback callback) {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 2);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(new byte[HEADER_SIZE]);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord could not be initialized");
                running = false;
            } else {
                audioRecord.startRecording();
                callback.onStarted();
            }
            byte[] buffer = new byte[bufferSize];
            int total = 0;
            while (running) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n < 0) {
                    break;
                }
                if (n > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                    callback.onData(buffer, n);
                }
            }
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            out.seek(0);
            out.write(wavHeader(total));
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + path, e);
        } finally {
            audioRecord.release();
            running = false;
        }
        callback.onStopped();
    }

    private static byte[] wavHeader(int dataSize) {
        ByteBuffer b = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataSize).put(new byte[]{'W', 'A', 'V', 'E'});
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataSize);
        return b.array();
    }
}
