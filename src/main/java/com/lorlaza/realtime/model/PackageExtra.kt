package com.lorlaza.realtime.model

/**
 * selected is an Int flag, not Boolean, and num defaults to 0, so a missing count reads the same
 * as none remaining.
 */
data class PackageExtra(
    val yj: String? = null,         // 原句
    val ls: String? = null,         // 历史
    val tag: String? = null,        // 套餐类型
    val day: String? = null,        // 时效
    val selected: Int = 0,          // 是否已选
    val tips: String? = null,       // 套餐网页提示文字
    val num: Int = 0,               // 剩余次数
    val duration: String? = null    // 套餐时长网页提示文字
)
