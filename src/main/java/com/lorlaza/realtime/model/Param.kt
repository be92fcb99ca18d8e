/*
 * Bundles three nullable strings, apiKey, appId and apiSecret, each defaulting to null.
 */
package com.lorlaza.realtime.model

data class Param(
    val apiKey: String? = null,
    val appId: String? = null,
    val apiSecret: String? = null
)
