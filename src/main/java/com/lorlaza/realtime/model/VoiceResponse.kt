/*
 * Pairs an optional VoicePackage list with an optional BaiDuParam, both null by default.
 */
package com.lorlaza.realtime.model

data class VoiceResponse(val voice: ArrayList<VoicePackage>? = null, val baidu: BaiDuParam? = null)
