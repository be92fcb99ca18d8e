// Stand-in for EventListener of the Baidu speech SDK (com.baidu.speech), a cloud service that no
// registry serves. Receives the recognizer's events: name, params JSON and optional data.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
