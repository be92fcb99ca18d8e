package com.lorlaza.realtime.ui

import com.torvevia.fp.http.HttpRequest
import io.reactivex.Observable

/**
 * Sends the map as a POST through HttpRequest; the emitted body may be null, so subscribers must
 * handle that.
 */
fun HashMap<String, Any>.request(): Observable<String?> {
    return HttpRequest.post(this, null).asRequest()
}
