/*
 * Wraps one optional appKey of type Param, null by default.
 */
package com.lorlaza.realtime.model

data class BaiDuParam(
    val appKey: Param? = null
)
