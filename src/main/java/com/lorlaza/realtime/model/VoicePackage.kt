/*
 * Describes one voice entry, optionally carrying a RealTimeParam with pitch, rate and tempo
 * values.
 */
package com.lorlaza.realtime.model

data class VoicePackage(
    val icon: String? = null,
    val iconResId: Int = 0,
    val title: String? = null,
    val type: Int = 0,
    val id: Int = 0,
    val realTimeParam: RealTimeParam? = null,
)
