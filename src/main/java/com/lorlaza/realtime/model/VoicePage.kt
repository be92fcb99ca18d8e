/*
 * Wraps a nullable VoicePackage list that defaults to null rather than empty.
 */
package com.lorlaza.realtime.model

data class VoicePage(
    val voice: ArrayList<VoicePackage>? = null,
)
