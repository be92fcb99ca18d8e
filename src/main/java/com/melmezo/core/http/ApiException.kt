package com.melmezo.core.http

import retrofit2.HttpException

/**
 * A failed request: the server's failing code and message, an HTTP status, or -1 for any other
 * error (no connection, unreadable body).
 */
class ApiException(val code: Int, message: String?) : RuntimeException(message) {
    companion object {
        /**
         * An ApiException passes through unchanged, so wrapping twice keeps its code. An HTTP 404
         * becomes code 404.
         */
        @JvmStatic
        fun from(e: Throwable): ApiException = when (e) {
            is ApiException -> e
            is HttpException -> ApiException(e.code(), e.message())
            else -> ApiException(-1, e.message ?: e.toString())
        }
    }
}
