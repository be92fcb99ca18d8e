/*
 * Builds parameter maps whose api_url entry names a server path. The request() extension in
 * Common.kt posts one of these maps and emits the response body.
 */
package com.lorlaza.realtime.ui

object Api {

    fun loginAnon(): HashMap<String, Any> {
        return hashMapOf("api_url" to "/user/login/anon")
    }

    fun getProducts(): HashMap<String, Any> {
        return hashMapOf("api_url" to "/meta/product/vip")
    }

    fun checkPayOrder(): HashMap<String, Any> {
        return hashMapOf("api_url" to "/payment/order/query")
    }

    /**
     * This is the only builder that adds a second entry, and key may be null.
     */
    fun createWxOrder(key: String?): HashMap<String, Any?> {
        return hashMapOf("api_url" to "/payment/order/create", "key" to key)
    }

    fun getVipInfo(): HashMap<String, Any> {
        return hashMapOf("api_url" to "/user/vip/info")
    }

    fun getVoice(): HashMap<String, Any> {
        return hashMapOf("api_url" to "/meta/config")
    }
}
