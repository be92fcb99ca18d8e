package com.melmezo.core.http

import com.lorlaza.realtime.util.AppConstant

/**
 * Http reads this on every getService call and rebuilds its service when it differs.
 */
object API {
    /**
     * The production address, unless the system property "api.base.url" points at another server;
     * read on every use so a changed setting takes effect.
     */
    val BASE_URL: String
        get() = System.getProperty("api.base.url", AppConstant.NORMAL_URL)
}
