/*
 * Holds a resource id, nickname and description, defaulting to 0 and null.
 */
package com.lorlaza.realtime.model

data class FakeReview(
    val resId: Int = 0,
    val nickname: String? = null,
    val desc: String? = null
)
