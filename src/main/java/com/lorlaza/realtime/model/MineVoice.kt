/*
 * Holds a recording's name, time and file path as nullable strings.
 */
package com.lorlaza.realtime.model

data class MineVoice(
    val name: String? = null,   // 句子名称
    val time: String? = null,
    val path: String? = null    // 录音文件路径
)
