// Stand-in for SpeechError of the Baidu text-to-speech SDK (com.baidu.tts.client), a cloud service
// that no registry serves: the description of a failure.
package com.baidu.tts.client;

public class SpeechError {
    public final String description;

    public SpeechError(String description) {
        this.description = description;
    }
}
