/*
 * Pairs an optional title with an optional MineType, both null by default.
 */
package com.lorlaza.realtime.model

data class MineFunction(
    val title: String? = null,   //  标题
    val type: MineType? = null
)
