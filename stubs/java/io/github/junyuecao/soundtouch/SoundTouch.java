// Stand-in for SoundTouch (io.github.junyuecao.soundtouch), an audio processor whose native library
// cannot load under Robolectric. The app only sets and reads its channel count and sample rate.
package io.github.junyuecao.soundtouch;

public class SoundTouch {
    private int channels;
    private int sampleRate;

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
