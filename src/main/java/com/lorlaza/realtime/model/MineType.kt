package com.lorlaza.realtime.model

/**
 * @Package:        com.lorlaza.realtime.model
 * @Description:     自定义列表类型
 */
enum class MineType {
    /**
     * Reordering these constants changes their ordinal and values() order, which anything stored
     * by ordinal relies on.
     */
    MINE_VOICE, COURSE, FEEDBACK,  SHARE,ABOUT,SERVICE,PRIVACY
}
