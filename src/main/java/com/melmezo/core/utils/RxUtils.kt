package com.melmezo.core.utils

import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.melmezo.core.http.ApiException
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * The server answers {"code": 0, "msg": "...", "data": ...}; code 0 is success, any other code
 * fails with ApiException(code, msg). Every other error also reaches the observer as ApiException.
 */
object RxUtils {

    /** Work on the io scheduler, results on the main thread. */
    @JvmStatic
    fun <T> rxSchedulerHelper(): ObservableTransformer<T, T> = ObservableTransformer {
        // subscribeOn moves the whole chain above onto io; observeOn sends only what follows to
        // the main thread, so operators added after this compose also run there.
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /** Disposes at the matching end of the owner's lifecycle; a null owner never disposes. */
    @JvmStatic
    fun <T> bindLifecycleOwner(owner: LifecycleOwner?): AutoDisposeConverter<T> =
        AutoDispose.autoDisposable(
            if (owner == null) ScopeProvider.UNBOUND else AndroidLifecycleScopeProvider.from(owner)
        )

    /** "data" as a bean of the given class. */
    @JvmStatic
    fun <T> rxTranslate2Bean(clazz: Class<T>): ObservableTransformer<String, T> =
        translate {
            // Parsed from its JSON text: fastjson keeps the element types of Kotlin data classes'
            // lists only that way.
            JSON.parseObject(JSON.toJSONString(envelope(it)["data"]), clazz)
                ?: throw ApiException(-1, "no data")
        }

    /** "data" as a JSON array of the given class. */
    @JvmStatic
    fun <T> rxTranslate2List(clazz: Class<T>): ObservableTransformer<String, ArrayList<T>> =
        translate { ArrayList(JSON.parseArray(envelope(it).getString("data"), clazz) ?: emptyList()) }

    /** "msg" of a successful answer. */
    @JvmStatic
    fun rxTranslateMsg(): ObservableTransformer<String, String> =
        translate { envelope(it).getString("msg") ?: "" }

    /**
     * The error mapping comes after map, so parse failures and the envelope's ApiException go
     * through ApiException.from just like upstream network errors.
     */
    private fun <R> translate(read: (String) -> R): ObservableTransformer<String, R> =
        ObservableTransformer { upstream ->
            upstream.map { read(it) }
                .onErrorResumeNext(Function { e: Throwable -> Observable.error<R>(ApiException.from(e)) })
        }

    private fun envelope(text: String): JSONObject {
        val obj = JSON.parseObject(text)
        // getIntValue reads a missing or null code as 0, so an answer without a code passes as
        // success.
        val code = obj.getIntValue("code")
        if (code != 0) throw ApiException(code, obj.getString("msg"))
        return obj
    }
}
