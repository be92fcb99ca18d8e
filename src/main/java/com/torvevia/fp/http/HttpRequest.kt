/*
 * Builds a JSON POST to the backend from a parameter map and returns the server's reply as an
 * RxJava Observable of the raw string. Construction reads the endpoint path from the map's
 * "api_url" entry, adds device and app fields to the same map, and removes "api_url". The param
 * methods can then add or replace entries. Each as* call serializes the map as it stands at that
 * moment, and all but asRequest convert the reply through RxUtils and bind it to the optional
 * lifecycle owner.
 */
package com.torvevia.fp.http

import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import com.melmezo.core.App
import com.melmezo.core.base.HttpResponseObserver
import com.melmezo.core.http.API
import com.melmezo.core.http.ApiException
import com.melmezo.core.utils.DeviceUtils
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.UserDataManager
import com.lorlaza.realtime.http.Http
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * The url argument is replaced in init, so only the "api_url" entry of the map decides the
 * endpoint.
 */
class HttpRequest constructor(
    private val paramMap: HashMap<String, Any?> = HashMap(),
    private var url: String = API.BASE_URL,
           val lifecycleOwner: LifecycleOwner?

) {

    /**
     * The URL must be read before addCommonParams runs, because that call removes "api_url" from
     * the map.
     */
    init {
        // The request URL is always the base URL plus the "api_url" entry
        url = API.BASE_URL + paramMap["api_url"]
        //添加公共参数
        addCommonParams()
    }

    fun param(key: String, value: String?): HttpRequest {
        this.paramMap[key] = value
        return this
    }

    fun param(key: String, value: Any?): HttpRequest {
        this.paramMap[key] = value
        return this
    }

    /**
     * When a key repeats, the later pair wins, and any of these entries also replaces a common
     * field of the same name.
     */
    fun param(vararg pair: Pair<String, Any>): HttpRequest {
        pair.forEach {
            this.paramMap[it.first] = it.second
        }
        return this
    }

    fun params(map: HashMap<String, Any>): HttpRequest {
        map.forEach {
            this.paramMap[it.key] = it.value
        }
        return this
    }

    fun <T> asBean(type: Class<T>): ObservableSubscribeProxy<T> {
        return getRequest()
                .compose(RxUtils.rxTranslate2Bean(type))
                .compose(RxUtils.rxSchedulerHelper())
                .`as`(RxUtils.bindLifecycleOwner(lifecycleOwner))
    }

    fun <T> asList(type: Class<T>): ObservableSubscribeProxy<ArrayList<T>> {
        return getRequest()
                .compose(RxUtils.rxTranslate2List(type))
                .compose(RxUtils.rxSchedulerHelper())
                .`as`(RxUtils.bindLifecycleOwner(lifecycleOwner))
    }

    fun asMsg(): ObservableSubscribeProxy<String> {
        return getRequest()
                .compose(RxUtils.rxTranslateMsg())
                .compose(RxUtils.rxSchedulerHelper())
                .`as`(RxUtils.bindLifecycleOwner(lifecycleOwner))
    }

    fun asRequest(): Observable<String> {
        return getRequest()
    }

    /**
     * Sends the request and discards the result, because every observer callback is empty and
     * errors never reach the caller.
     */
    fun asMsgSubscribe(){
        getRequest()
                .compose(RxUtils.rxTranslateMsg())
                .compose(RxUtils.rxSchedulerHelper())
                .`as`(RxUtils.bindLifecycleOwner(lifecycleOwner))
                .subscribe(object : HttpResponseObserver<String>() {
                    override fun onError(e: ApiException) {
                    }
                    override fun onStart(d: Disposable) {
                    }

                    override fun onSuccess(model: String) {
                    }
                })
    }

    /**
     * Each as* method calls this again, so each call makes a separate request carrying whatever
     * the map holds at that time.
     */
    private fun getRequest(): Observable<String> {
        val type = "application/json".toMediaTypeOrNull()
        val json = JSONObject.toJSONString(paramMap)
        val body = RequestBody.create(type, json)
        return Http.getService().request(url, body)
    }

    /**
     * Runs once from init, so it overwrites caller values under these keys, while later param
     * calls can still replace them.
     */
    private fun addCommonParams() {
        paramMap["phoneModel"] = DeviceUtils.getModel()
        paramMap["appStore"] = App.getAppStore()
        paramMap["sysVersion"] = DeviceUtils.getSDKVersionName()
        paramMap["innerVersion"] = 1
        paramMap["outerVersion"] = "1.0"
        paramMap["appChannel"] = UserDataManager.getInstance().appChannel
        paramMap["appName"] = "vca"
        paramMap["platform"] = 1
        paramMap["device"] = DeviceUtils.getAndroidID()
        paramMap["phoneBrand"] = DeviceUtils.getBrand()
        paramMap.remove("api_url")
    }

    companion object {
        /**
         * Lets Java callers use this as a static method; the lifecycle owner defaults to null and
         * goes straight to RxUtils.bindLifecycleOwner.
         */
        @JvmStatic
        fun post(params: HashMap<String, Any?>, lifecycleOwner: LifecycleOwner? = null): HttpRequest {
            return HttpRequest(params, API.BASE_URL,  lifecycleOwner)
        }
    }
}
