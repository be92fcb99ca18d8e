/*
 * Holds an order's nullable mweb URL and referer, both defaulting to null.
 */
package com.lorlaza.realtime.model

data class WxOrder(val mwebUrl: String? = null, val referer: String? = null)
