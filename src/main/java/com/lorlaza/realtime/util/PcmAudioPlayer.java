/*
 * Plays raw 16 kHz mono 16-bit PCM through a streaming AudioTrack fed from a queue of byte chunks.
 * setAudioData enqueues a chunk and sets playing. A 10 ms RxJava interval then polls one chunk per
 * tick, starts the track if needed and writes the chunk. When the queue is empty, it clears
 * playing and reports onReadComplete with the path. pauseReading and resumeReading hold back the
 * unwritten remainder, clearData discards queued audio, and stop releases the track and ends the
 * interval, after which the instance cannot be reused.
 */
package com.lorlaza.realtime.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class PcmAudioPlayer {

    private static String TAG = "AudioPlayer";
    private final int SAMPLE_RATE = 16000;   // 采样率
    private byte[] tempData;         // 缓存
    private boolean playing = false;           // 是否正在播放
    private AudioTrack audioTrack;
    private Thread ttsPlayerThread;
    /**
     * Shared between callers and the interval's thread, hence a thread-safe deque. offerFirst lets
     * resumeReading put a remainder back ahead of newer chunks.
     */
    private LinkedBlockingDeque<byte[]> audioQueue = new LinkedBlockingDeque<>();
    private int iMinBufSize;
    private boolean isOneWordsComplete;
    private String currPlayPath;
    private onReadCompleteListener listener;
    private Disposable disposable;
    private boolean isPause;

    public void setReadOneWordsComplete(boolean isOneWordsComplete) {
        this.isOneWordsComplete = isOneWordsComplete;
    }

    public interface onReadCompleteListener {
        void onReadComplete();

        void onReadComplete(String path);
    }

    public PcmAudioPlayer(onReadCompleteListener oncomplete) {
        iMinBufSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is ten times the minimum so more audio fits ahead of playback. At 16000
        // samples a second and 2 bytes each, one second is 32000 bytes.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, iMinBufSize * 10, AudioTrack.MODE_STREAM);
        isOneWordsComplete = false;
        listener = oncomplete;
        Log.i(TAG, "init");
        // No scheduler is given, so ticks arrive on RxJava's computation scheduler and keep
        // running until stop disposes them, even while idle.
        Observable.interval(10, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // While idle or paused a tick does nothing, leaving queued data in place.
                if (playing && !isPause) {
                    tempData = audioQueue.poll();
                    if (tempData == null) {
                        // An empty queue ends playback (unless setAudioData has queued data since
                        // the poll) and notifies with the path, but not through the no-arg
                        // onReadComplete.
                        playing = !audioQueue.isEmpty();
                        listener.onReadComplete(currPlayPath);
                        try {
                            // 队列为空的时候延时20毫秒
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            disposable.dispose();
                        }
                    } else {
                        // 非空播放tempData
                        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                            // The track is started only once a chunk is ready, so a new or cleared
                            // track stays silent until data arrives.
                            audioTrack.play();
                        }
                        if (!isPause) {
                            Log.d(TAG, "audioTrack.write");
                            // In stream mode this write blocks until the data fits, so a long
                            // chunk such as a whole file occupies the tick until it is written or
                            // a pause interrupts it.
                            int written = audioTrack.write(tempData, 0, tempData.length);
                            // A pause cuts the write short; what is left waits for resumeReading.
                            tempData = written < tempData.length
                                    ? Arrays.copyOfRange(tempData, Math.max(written, 0), tempData.length) : null;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    public void pauseReading() {
        Log.d(TAG, "pause");
        // The flag is set before the track pauses, so the next tick skips the write.
        isPause = true;
        audioTrack.pause();
    }

    public void resumeReading() {
        Log.d(TAG, "resume");
        // The part of a chunk that a pause kept from being written goes back to the head of the
        // queue.
        if (tempData != null) {
            audioQueue.offerFirst(tempData);
        }
        audioTrack.play();
        isPause = false;
    }

    /**
     * Null data still sets playing, so the next tick finds an empty queue and reports completion
     * for the new path.
     */
    public void setAudioData(byte[] data, String currPlayPath) {
        Log.d(TAG, "data enqueue");
        if (data != null) {
            audioQueue.offer(data);
        }
        this.currPlayPath = currPlayPath;
        playing = true;
    }

    public void clearData() {
        // The track is stopped but kept, unlike in stop below, so later setAudioData calls can
        // play again.
        if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.stop();
        }
        playing = false;
        audioQueue.clear();
    }

    public void stop() {
        try {
            // playing is cleared and the queue emptied before the track is released, so a tick
            // running meanwhile does not write to it.
            playing = false;
            audioQueue.clear();
            audioTrack.flush();
            audioTrack.pause();
            audioTrack.stop();
            audioTrack.release();
            // 先停止播放在停止队列读取线程
            if (disposable != null) {
                disposable.dispose();
            }
            Log.d(TAG, "stopped");
        } catch (Exception e) {
        }
    }

}
