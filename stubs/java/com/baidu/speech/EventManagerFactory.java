// Stand-in for EventManagerFactory of the Baidu speech SDK (com.baidu.speech), a cloud service that
// no registry serves. Only the recognizer ("asr") is used by this app.
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        if (!"asr".equals(name)) {
            throw new IllegalArgumentException("unsupported engine: " + name);
        }
        return new AsrEngine();
    }
}
