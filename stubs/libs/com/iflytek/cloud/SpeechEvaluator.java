// Stand-in for the iFlytek MSC SDK (not served here): only the members this app calls. The cloud
// scoring service cannot be had, so this one records through Android's AudioRecord until
// stopEvaluating, saves the WAV at "ise_audio_path" and answers in the service's XML form
// (xml_result / read_sentence / rec_paper / read_chapter / sentence / word). It judges no
// pronunciation: each word of the text gets an equal share of the speech (from the first to the
// last voiced 10 ms) and scores 0..5 by how much of that share is voiced, so silence scores 0 and
// a line spoken without long pauses scores high.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {

    private static final int RATE = 16000;
    /** One position of beg_pos/end_pos: 10 ms of samples. */
    private static final int FRAME = RATE / 100;
    /** Bytes read at a time: 40 ms. */
    private static final int READ = 8 * FRAME;
    /** A frame louder than this RMS counts as voiced. */
    private static final double VOICED_RMS = 500;
    private static final int ERROR_AUDIO_RECORD = 20006;

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean evaluating;
    private volatile boolean cancelled;

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startEvaluating(final String text, String params, final EvaluatorListener listener) {
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), READ);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "录音失败"));
            return ERROR_AUDIO_RECORD;
        }
        final String audioPath = parameters.get("ise_audio_path");
        final byte[] buffer = new byte[READ];
        evaluating = true;
        cancelled = false;
        record.startRecording();
        listener.onBeginOfSpeech();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                while (evaluating) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n <= 0) {
                        break;
                    }
                    pcm.write(buffer, 0, n);
                    final int volume = (int) Math.min(30, rms(buffer, 0, n / 2) * 30 / 10000);
                    final byte[] data = java.util.Arrays.copyOf(buffer, n);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onVolumeChanged(volume, data);
                        }
                    });
                }
                record.stop();
                record.release();
                if (cancelled) {
                    return;
                }
                final byte[] samples = pcm.toByteArray();
                final String result = score(text, samples);
                try {
                    if (audioPath != null) {
                        writeWav(new File(audioPath), samples);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEndOfSpeech();
                        listener.onResult(new EvaluatorResult(result), true);
                    }
                });
            }
        }).start();
        return 0;
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void stopEvaluating() {
        evaluating = false;
    }

    /** Stops without a result. */
    public void cancel() {
        cancelled = true;
        evaluating = false;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    /** The result XML: each word's share of the speech scored by its voiced frames. */
    private static String score(String text, byte[] pcm) {
        List<String> words = new ArrayList<>();
        for (String w : text.split("[^A-Za-z0-9']+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        int frames = pcm.length / 2 / FRAME;
        boolean[] voiced = new boolean[frames];
        int first = frames, last = -1;
        for (int f = 0; f < frames; f++) {
            voiced[f] = rms(pcm, f * FRAME, FRAME) > VOICED_RMS;
            first = voiced[f] ? Math.min(first, f) : first;
            last = voiced[f] ? f : last;
        }
        int speech = Math.max(0, last + 1 - first);
        StringBuilder xml = new StringBuilder();
        float total = 0;
        for (int i = 0; i < words.size(); i++) {
            int beg = first + speech * i / words.size(), end = first + speech * (i + 1) / words.size();
            int voicedFrames = 0;
            for (int f = beg; f < end; f++) {
                voicedFrames += voiced[f] ? 1 : 0;
            }
            // Speech leaves pauses between syllables: half the share voiced is a full score.
            float s = end > beg ? Math.min(5f, 10f * voicedFrames / (end - beg)) : 0f;
            total += s;
            xml.append(String.format(Locale.US, "<word beg_pos=\"%d\" end_pos=\"%d\" index=\"%d\" global_index=\"%d\" content=\"%s\" total_score=\"%.2f\" time_len=\"%d\"/>",
                    beg, end, i, i, words.get(i).toLowerCase(Locale.US), s, end - beg));
        }
        total = words.isEmpty() ? 0 : total / words.size();
        String content = String.join(" ", words);
        String totals = String.format(Locale.US, "content=\"%s\" total_score=\"%.2f\" time_len=\"%d\" except_info=\"0\" is_rejected=\"false\"", content, total, frames);
        return "<?xml version=\"1.0\" ?><xml_result><read_sentence lan=\"en\"><rec_paper><read_chapter " + totals + ">"
                + String.format(Locale.US, "<sentence index=\"0\" beg_pos=\"0\" end_pos=\"%d\" word_count=\"%d\" ", frames, words.size())
                + totals.substring(0, totals.indexOf(" except_info")) + ">" + xml + "</sentence></read_chapter></rec_paper></read_sentence></xml_result>";
    }

    /** Root mean square of count 16-bit little-endian samples from sample index from. */
    private static double rms(byte[] pcm, int from, int count) {
        ByteBuffer b = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        double sum = 0;
        int n = 0;
        for (int i = from; i < from + count && 2 * i + 1 < pcm.length; i++, n++) {
            double v = b.getShort(2 * i);
            sum += v * v;
        }
        return n == 0 ? 0 : Math.sqrt(sum / n);
    }

    private static void writeWav(File file, byte[] pcm) throws IOException {
        file.getParentFile().mkdirs();
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(h.array());
            out.write(pcm);
        }
    }
}
