// Stand-in for SpeechError of the Baidu text-to-speech SDK (com.baidu.tts.client), a cloud service
// that no registry serves: a code and its description.
package com.baidu.tts.client;

public class SpeechError {
    public final int code;
    public final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
