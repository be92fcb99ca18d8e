/*
 * Integer codes separating real-time voice (0) from voice-package mode (1).
 */
package com.lorlaza.realtime.model

object VoiceType {
    const val REAL_TIME = 0
    const val VOICE_PACKAGE = 1
}
