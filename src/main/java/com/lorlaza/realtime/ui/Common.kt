package com.lorlaza.realtime.ui

import com.torvevia.fp.http.HttpRequest
import io.reactivex.Observable

/**
 * Sends the map as a POST through HttpRequest and emits the response body.
 */
fun HashMap<String, out Any?>.request(): Observable<String> {
    // The receiver is copied first, so later edits to the caller's map don't alter this request.
    return HttpRequest.post(HashMap(this), null).asRequest()
}
