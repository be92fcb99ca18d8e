// Stand-in for EventManager of the Baidu speech SDK (com.baidu.speech), a cloud service that no
// registry serves. Commands go in through send, events come out to the registered listeners.
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
