package com.lorlaza.realtime.model

/**
 * @Package:        com.lorlaza.realtime.model
 * @Description:     app引导数据
 */
data class GuideItem(
    val titleRes: Int = 0,
    val imgRes: Int = 0
)
