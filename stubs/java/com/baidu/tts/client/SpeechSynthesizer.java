// Stand-in for SpeechSynthesizer of the Baidu text-to-speech SDK (com.baidu.tts.client), a cloud
// service that no registry serves. synthesize(text) runs on one worker thread, like the engine's own:
// onSynthesizeStart, then one onSynthesizeDataArrived per character with 16 kHz mono 16-bit PCM (a
// tone whose pitch comes from the character and the speaker id; pauses for spaces and
// punctuation), then onSynthesizeFinish. An empty text, or no successful initTts, gives onError.
// stop() drops the synthesis in flight and any queued.
package com.baidu.tts.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";

    private static final int SAMPLE_RATE = 16000;
    /** Engine type reported with each chunk: online. */
    private static final int ENGINE_ONLINE = 0;
    private static final int ERROR_NOT_INITIALIZED = -1;

    private static SpeechSynthesizer instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "tts-synthesizer");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> params = new HashMap<>();
    private final AtomicInteger generation = new AtomicInteger();
    private int utterance;
    private Context context;
    private String appId;
    private String apiKey;
    private boolean initialized;
    private volatile SpeechSynthesizerListener listener;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey + ":" + secretKey;
    }

    /** 0 when a context, an app id and an API key have been given; else ERROR_NOT_INITIALIZED. */
    public int initTts(TtsMode mode) {
        initialized = mode != null && context != null && appId != null && !appId.isEmpty()
                && apiKey != null && !apiKey.isEmpty();
        return initialized ? 0 : ERROR_NOT_INITIALIZED;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setParam(String key, String value) {
        synchronized (params) {
            params.put(key, value);
        }
        return 0;
    }

    public int stop() {
        generation.incrementAndGet();
        return 0;
    }

    /**
     * This stub has no speak(), so onSpeechStart, onSpeechProgressChanged and onSpeechFinish are
     * never called. In the SDK, speak() plays the audio and reports through them.
     */
    public int synthesize(String text) {
        String id = String.valueOf(utterance++);
        String speaker;
        synchronized (params) {
            speaker = params.getOrDefault(PARAM_SPEAKER, "0");
        }
        int run = generation.get();
        boolean ready = initialized;
        worker.execute(() -> run(id, text, speaker, run, ready));
        return 0;
    }

    private void run(String id, String text, String speaker, int run, boolean ready) {
        SpeechSynthesizerListener l = listener;
        if (l == null || run != generation.get()) {
            return;
        }
        if (!ready) {
            l.onError(id, new SpeechError("engine not initialized"));
            return;
        }
        if (text == null || text.trim().isEmpty()) {
            l.onError(id, new SpeechError("text is empty"));
            return;
        }
        l.onSynthesizeStart(id);
        double base = 110 + Math.floorMod(speaker.hashCode(), 16) * 20;
        int progress = 0;
        for (int i = 0; i < text.length(); i++) {
            if (run != generation.get()) {
                return;
            }
            char c = text.charAt(i);
            progress++;
            l.onSynthesizeDataArrived(id, Character.isLetterOrDigit(c) ? tone(base, c) : new byte[SAMPLE_RATE / 5 * 2],
                    progress, ENGINE_ONLINE);
        }
        l.onSynthesizeFinish(id);
    }

    /** 250 ms of a sine tone, pitch from the speaker's base and the character, faded in and out. */
    private static byte[] tone(double base, char c) {
        int samples = SAMPLE_RATE / 4;
        int fade = SAMPLE_RATE / 100;
        double frequency = base * Math.pow(2, (c % 24) / 12.0);
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            double envelope = Math.min(1, Math.min(i, samples - 1 - i) / (double) fade);
            short value = (short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 9000 * envelope);
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        return pcm;
    }
}
