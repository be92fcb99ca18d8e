/*
 * Started service that waits until a recording from the microphone source is reported, then plays
 * one audio file through a PcmAudioPlayer. start puts the file path in an Intent. onStartCommand
 * reads it, re-arms the static shouldPlay flag and calls monitor. On Android N and later monitor
 * registers a recording-configuration callback, and on older versions it requests transient audio
 * focus. Either trigger calls playAudio, which waits 800 ms, reads the whole file and queues it,
 * while shouldPlay lets only one trigger play.
 */
package com.lorlaza.realtime.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.melmezo.core.utils.RxUtils;
import com.lorlaza.realtime.MyApplication;
import com.lorlaza.realtime.livedata.StartRecordLiveData;
import com.lorlaza.realtime.util.AudioPlayer;
import com.lorlaza.realtime.util.FileUtils;
import com.lorlaza.realtime.util.PcmAudioPlayer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AutoSendService extends Service {

    public static boolean activateVerify = true;
    /**
     * Static, so it is shared by every instance and by stopPlay. playAudio clears it before
     * playing, so later triggers are ignored until onStartCommand or the player's no-argument
     * completion callback sets it to true.
     */
    public static boolean shouldPlay = true;
    private Disposable disposable;
    public String filePath;
    public int voiceId;
    public AudioPlayer audioPlayer;
    private PcmAudioPlayer pcmAudioPlayer;
    public AudioManager.OnAudioFocusChangeListener afChangeListener = null;
    /**
     * Taken from the application context because field initializers run before the service has its
     * own context attached.
     */
    public final AudioManager audioManager = (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
    public final Handler handler = new Handler();
    /**
     * With a limit of 180, the cleanup happens on the 181st run, about three minutes after monitor
     * posts the first check.
     */
    public int loopCount = 0;
    public AudioManager.AudioRecordingCallback recordingCallback = null;
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Checks once a second and cleans up after more than 180 checks.
            if (++loopCount > 180) {
                // Cleanup undoes whichever hook monitor installed on this API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    audioManager.unregisterAudioRecordingCallback(recordingCallback);
                } else {
                    audioManager.abandonAudioFocus(afChangeListener);
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 开启服务
     *
     * @param context  上下文
     * @param filePath 音频文件路径
     */
    public static void start(Context context, String filePath) {
        // The extra key must match the one onStartCommand reads. No voiceId extra is added, so
        // voiceId there reads as 0.
        Intent intent = new Intent(context, AutoSendService.class);
        intent.putExtra("filepath", filePath);
        context.startService(intent);
    }

    /**
     * 加个标志位控制，阻止播放
     */
    public static void stopPlay() {
        shouldPlay = false;
    }

    public final void monitor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (recordingCallback == null) {
                recordingCallback = new AudioManager.AudioRecordingCallback() {
                    @Override
                    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                        super.onRecordingConfigChanged(configs);
                        int count = configs.size();
                        if (count == 0) return;
                        // Any configuration from the MIC source triggers playback. The callback
                        // unregisters itself first, and shouldPlay keeps a second MIC entry in the
                        // same list from playing twice.
                        for (byte i = 0; i < count; i++) {
                            if (configs.get(i).getClientAudioSource() == MediaRecorder.AudioSource.MIC) {
                                audioManager.unregisterAudioRecordingCallback(this);
                                Log.e("AutoSendService", "onRecordingConfigChanged: " + voiceId);
                                // postValue lets observers of StartRecordLiveData hear of the
                                // recording from whatever thread the callback runs on.
                                StartRecordLiveData.Companion.get().postValue(true);
                                playAudio();
                            }
                        }
                    }
                };
            }

            // A null handler delivers the callbacks on the main looper.
            audioManager.registerAudioRecordingCallback(recordingCallback, null);

        } else {
            if (afChangeListener == null) {
                afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusState) {
                        // Any focus change, gain or loss, starts playback and then hands the focus
                        // back.
                        playAudio();
                        audioManager.abandonAudioFocus(this);
                    }
                };
            }
            // Requests transient focus on the music stream the player uses; losing it to a
            // recorder is what triggers playback.
            audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Starts the checks, one a second, that clean up after about three minutes.
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-arms playback and cancels a timer still pending from an earlier trigger before the
        // new file is monitored.
        shouldPlay = true;
        if (disposable != null) {
            disposable.dispose();
        }
        // The base class returns a sticky mode, so the system may restart the service with a null
        // intent, and then nothing is monitored.
        if (intent != null) {
            Bundle args = intent.getExtras();
            this.filePath = (String) args.get("filepath");
            voiceId = args.getInt("voiceId");
            activateVerify = true;
            monitor();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public final void playAudio() {
        if (!shouldPlay) return;
        shouldPlay = false;
        if (pcmAudioPlayer == null) {
            pcmAudioPlayer = new PcmAudioPlayer(new PcmAudioPlayer.onReadCompleteListener() {
                @Override
                public void onReadComplete() {
                    shouldPlay = true;
                }

                @Override
                public void onReadComplete(String currPlayPath) {

                }
            });
        }
        // The Disposable is kept so the next onStartCommand can cancel a delay that has not fired
        // yet.
        Observable.timer(800, TimeUnit.MILLISECONDS)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long tick) {
                        try {
                            // The whole file is read into memory as one chunk and passed with an
                            // empty path. Any read error is caught here, and nothing is queued.
                            pcmAudioPlayer.setAudioData(FileUtils.toByteArray(new FileInputStream(new File(filePath))), "");
                        } catch (Exception e) {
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

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
