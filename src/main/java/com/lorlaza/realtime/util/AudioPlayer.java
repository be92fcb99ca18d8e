/*
 * Wraps one MediaPlayer, created in the constructor, and forwards its events to an optional
 * OnAudioPlayerListener. play resets the player, sets a path source and prepares it. The prepared
 * listener then starts playback, sets isReady and calls onStart. Natural completion reports
 * onCompleted(true), while stop reports onCompleted(false), so a listener can tell the two apart.
 */
package com.lorlaza.realtime.util;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;

public class AudioPlayer {

    public final String TAG = AudioPlayer.class.getName();
    public SoundPool soundPool;
    public MediaPlayer mediaPlayer;
    public int soundPoolID;
    public int soundPoolStreamID;
    public OnAudioPlayerListener playerListener;

    public AudioPlayer() {

        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (playerListener != null) {
                        playerListener.onCompleted(true);
                    }
                }
            });
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Not handled here, so the player goes on to report completion.
                    return false;
                }
            });
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // prepare() is synchronous; this listener then runs on the player's looper and
                    // begins playback.
                    mediaPlayer.start();
                    isReady = true;
                    if (playerListener != null) {
                        playerListener.onStart();
                    }
                }
            });

        }

    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Returns 0 unless playing, so a paused or prepared-but-idle player reports no duration.
     */
    public int getDuration() {
        if (mediaPlayer.isPlaying()) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public int getMediaPlayerId() {
        Log.d(TAG, "audio session id: " + mediaPlayer.getAudioSessionId());
        return mediaPlayer.getAudioSessionId();
    }

    public boolean isReady = false;

    public boolean isPlaying() {
        // isReady is set once a prepared source has started, and cleared by play and release.
        if (!isReady) return false;
        return mediaPlayer.isPlaying();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void play(String audioPath) {
        try {
            // Clearing isReady first keeps isPlaying false until the new source has prepared and
            // started. A failure in any step leaves it false and is only logged.
            isReady = false;
            // reset returns the player to the idle state that setDataSource requires, whatever
            // state the previous track left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * After release the MediaPlayer cannot be used again, and only the constructor creates one, so
     * this wrapper is finished.
     */
    public void release() {
        if (mediaPlayer != null) {
            isReady = false;
            mediaPlayer.release();
        }
    }

    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    public void setDataSource(FileDescriptor fd) throws IOException {
        mediaPlayer.setDataSource(fd);
    }

    public void setPlayerListener(OnAudioPlayerListener listener) {
        this.playerListener = listener;
    }

    public void start() {
        mediaPlayer.start();
    }

    /**
     * With no listener set, the call after stop throws, and the exception is caught and logged
     * here like a failed stop.
     */
    public void stop() {
        try {
            mediaPlayer.stop();
            playerListener.onCompleted(false);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * onCompleted receives true from the completion listener and false from stop.
     */
    public interface OnAudioPlayerListener {
        public void onStart();
        public void onCompleted(boolean isTimeout);
    }
}
