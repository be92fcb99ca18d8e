package com.lorlaza.realtime.model

/**
 * 变声时的持长、语速、音调参数
 */
data class RealTimeParam(
    val pitchSemi: Double = 0.0,
    val rateChange: Double = 0.0,
    val tempoChange: Double = 0.0
)
