// Stand-in for the recognizer behind EventManagerFactory.create(context, "asr") of the Baidu speech
// SDK (com.baidu.speech), a cloud service that no registry serves. Each "asr.start" runs a session
// on a worker thread: "asr.ready", then audio (16 kHz mono 16-bit PCM) from the "infile" file or,
// without one, from the microphone until "asr.stop", then "asr.partial" with a final result whose
// text is computed from the audio's voiced segments (silent audio gives an empty text), then
// "asr.finish". "asr.cancel" ends the session with no result. Callers touch their UI from the
// listener, so events are delivered on the main Looper.
package com.baidu.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class AsrEngine implements EventManager {
    private static final int SAMPLE_RATE = 16000;
    /** 20 ms of samples. */
    private static final int FRAME = 320;
    /** A frame whose peak stays below this is silent. */
    private static final int SILENCE = 500;
    /** This many silent frames (200 ms) split two segments. */
    private static final int GAP_FRAMES = 10;
    /** About one character per 240 ms of voice. */
    private static final int CHAR_FRAMES = 12;
    private static final String CHARS =
            "我你他的是在有不了人这中大为上个国来到说们时要就出会可也好对生能天下和年过看里去想家心";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private Session session;

    @Override
    public void registerListener(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void send(String name, String params, byte[] data, int offset, int length) {
        switch (name) {
            case "asr.start":
                if (session != null) {
                    session.cancelled = true;
                }
                session = new Session(params);
                new Thread(session, "asr-session").start();
                break;
            case "asr.stop":
                if (session != null) {
                    session.stopped = true;
                }
                break;
            case "asr.cancel":
                if (session != null) {
                    session.cancelled = true;
                }
                break;
            default:
                break;
        }
    }

    private final class Session implements Runnable {
        final String params;
        volatile boolean stopped;
        volatile boolean cancelled;

        Session(String params) {
            this.params = params;
        }

        @Override
        public void run() {
            emit("asr.ready", "{}", false);
            String error;
            try {
                String infile = new JSONObject(params == null ? "{}" : params).optString("infile", "");
                byte[] pcm = infile.isEmpty() ? record() : Files.readAllBytes(new File(infile).toPath());
                JSONObject result = new JSONObject();
                String text = recognize(pcm);
                result.put("results_recognition", new JSONArray().put(text));
                // Only this one final result is sent. No "partial_result" comes while audio is
                // read, and no "asr.exit" follows "asr.finish", unlike the SDK, which sends both.
                result.put("result_type", "final_result");
                result.put("best_result", text);
                emit("asr.partial", result.toString(), true);
                emit("asr.finish", "{\"error\":0}", false);
                return;
            } catch (IOException | JSONException | RuntimeException e) {
                error = String.valueOf(e.getMessage());
            } catch (InterruptedException e) {
                error = "interrupted";
            }
            String errorParams;
            try {
                errorParams = new JSONObject().put("error", 2).put("desc", error).toString();
            } catch (JSONException e) {
                errorParams = "{\"error\":2}";
            }
            emit("asr.error", errorParams, true);
            emit("asr.finish", errorParams, false);
        }

        /** Posts an event to the main Looper; a result is dropped once the session is cancelled. */
        private void emit(String name, String params, boolean result) {
            main.post(() -> {
                if (result && cancelled) {
                    return;
                }
                for (EventListener listener : listeners) {
                    listener.onEvent(name, params, null, 0, 0);
                }
            });
        }

        /** Records from the microphone, at most as fast as real time, until stopped or cancelled. */
        private byte[] record() throws IOException, InterruptedException {
            int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, FRAME * 20));
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
                throw new IOException("microphone unavailable");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[FRAME * 2 * 5];
            long start = System.nanoTime();
            recorder.startRecording();
            try {
                while (!stopped && !cancelled) {
                    int read = recorder.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        throw new IOException("microphone read error " + read);
                    }
                    out.write(buffer, 0, read);
                    long aheadMs = out.size() * 1000L / (SAMPLE_RATE * 2) - (System.nanoTime() - start) / 1_000_000;
                    if (aheadMs > 0) {
                        Thread.sleep(aheadMs);
                    }
                }
            } finally {
                recorder.stop();
                recorder.release();
            }
            return out.toByteArray();
        }
    }

    /**
     * Text from 16-bit little-endian PCM: each voiced segment gives one character per CHAR_FRAMES
     * frames, picked by the loudness and zero crossings of those frames; segments are separated by
     * "，". Audio with no voiced frame gives "".
     */
    static String recognize(byte[] pcm) {
        // Unlike the SDK's recognizer, which transcribes speech, the text here depends only on
        // loudness and zero crossings, so the same bytes always give the same text.
        int frames = pcm.length / 2 / FRAME;
        boolean[] voiced = new boolean[frames];
        long[] loudness = new long[frames];
        int[] crossings = new int[frames];
        for (int f = 0; f < frames; f++) {
            int peak = 0;
            int previous = 0;
            for (int i = 0; i < FRAME; i++) {
                int at = (f * FRAME + i) * 2;
                int sample = (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8));
                peak = Math.max(peak, Math.abs(sample));
                loudness[f] += Math.abs(sample);
                if (i > 0 && (sample < 0) != (previous < 0)) {
                    crossings[f]++;
                }
                previous = sample;
            }
            voiced[f] = peak >= SILENCE;
        }
        StringBuilder text = new StringBuilder();
        int f = 0;
        while (f < frames) {
            if (!voiced[f]) {
                f++;
                continue;
            }
            int start = f;
            int end = f;
            while (f < frames && f - end <= GAP_FRAMES) {
                if (voiced[f]) {
                    end = f;
                }
                f++;
            }
            if (text.length() > 0) {
                text.append('，');
            }
            for (int c = start; c <= end; c += CHAR_FRAMES) {
                long sum = 0;
                int zc = 0;
                for (int k = c; k <= Math.min(end, c + CHAR_FRAMES - 1); k++) {
                    sum += loudness[k];
                    zc += crossings[k];
                }
                text.append(CHARS.charAt((int) ((sum / 20000 * 31 + zc) % CHARS.length())));
            }
        }
        return text.toString();
    }
}
