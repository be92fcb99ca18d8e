// Stand-in for TtsMode of the Baidu text-to-speech SDK (com.baidu.tts.client), a cloud service that
// no registry serves. The app uses only the online mode.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
