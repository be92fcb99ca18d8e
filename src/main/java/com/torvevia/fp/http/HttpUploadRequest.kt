/*
 * Builds a multipart upload with one file part plus text fields and returns the server's reply as
 * an Observable string. Construction takes the endpoint, media type, form field name and file out
 * of the caller's map and removes them. It then adds device fields and a sign derived from the
 * stored refid and token. Every remaining map entry becomes a plain form field when asRequest
 * builds the body, and an owner set through bindLifecycle ends the stream when that owner is
 * destroyed.
 */
package com.torvevia.fp.http

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.melmezo.core.App
import com.melmezo.core.http.API
import com.melmezo.core.utils.DeviceUtils
import com.melmezo.core.utils.EncryptUtils
import com.melmezo.core.utils.UserDataManager
import com.lorlaza.realtime.http.Http
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class HttpUploadRequest constructor(
    private val paramMap: HashMap<String, Any> = HashMap()
) {

    /**
     * The caller's map must hold a File under UPLOAD_FILE and Strings under FORM_NAME and
     * MEDIA_TYPE.
     */
    companion object {
        const val UPLOAD_FILE = "uploadFile"
        const val FORM_NAME = "formName"
        const val MEDIA_TYPE = "mediaType"
    }

    private var mLifecycleOwner: LifecycleOwner? = null


    private var url = ""
    private var mediaType = ""
    private var formName = ""
    private var uploadFile: File

    /**
     * The casts need all three keys present with those types, or construction throws. Removing the
     * keys afterwards keeps them out of the text fields.
     */
    init {
        url = API.BASE_URL + paramMap["api_url"]
        mediaType = paramMap[MEDIA_TYPE] as String
        formName = paramMap[FORM_NAME] as String
        uploadFile = paramMap[UPLOAD_FILE] as File

        paramMap.remove(MEDIA_TYPE)
        paramMap.remove(FORM_NAME)
        paramMap.remove(UPLOAD_FILE)


        //添加公共参数
        addCommonParams()
    }

    private fun addCommonParams() {
        paramMap["phoneModel"] = DeviceUtils.getModel()
        paramMap["phoneBrand"] = DeviceUtils.getBrand()
        paramMap["appStore"] = App.getAppStore()
        paramMap["sysVersion"] = DeviceUtils.getSDKVersionName()
        paramMap["innerVersion"] = 1
        paramMap["outerVersion"] = "1.0"
        paramMap["appChannel"] = App.getPromotionChannel()
        paramMap["appName"] = "vca"
        paramMap["platform"] = 1
        paramMap["device"] = DeviceUtils.getAndroidID()
        //签名
        val refid = UserDataManager.getInstance().refid ?: ""
        val token = UserDataManager.getInstance().token ?: ""
        paramMap["refid"] = refid
        paramMap["token"] = token
        // The sign depends only on refid and token, each of which becomes an empty string when the
        // stored value is null. Both are also sent as fields of their own.
        paramMap["sign"] = EncryptUtils.encryptParam(refid, token)
        paramMap.remove("api_url")
    }

    /**
     * Must be called before asRequest, because getRequest reads the owner only at the moment it
     * builds the request.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner): HttpUploadRequest {
        mLifecycleOwner = lifecycleOwner
        return this
    }

    fun asRequest(): Observable<String> {
        return getRequest()
    }

    /**
     * The file name is URL-encoded as UTF-8 before it goes into the part header, so spaces and
     * non-ASCII characters arrive encoded.
     */
    private fun getRequest(): Observable<String> {
        //用于上传的文件
        val fileBody = RequestBody.create(mediaType.toMediaTypeOrNull(), uploadFile)
        var filePart: MultipartBody.Part? = null
        try {
            filePart = MultipartBody.Part.createFormData(formName,
                    URLEncoder.encode(uploadFile.name, "UTF-8"), fileBody)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addPart(filePart!!)

        paramMap.forEach {
            // Values are sent through toString, so numeric entries such as platform 1 arrive as
            // the text "1".
            builder.addFormDataPart(it.key, it.value.toString())
        }
        val multipartBody = builder.build()
        val request = Http.getService().uploadRequest(url, multipartBody)
        // A bound owner drops the upload when it is destroyed; its lifecycle is watched on the main thread.
        val owner = mLifecycleOwner ?: return request
        return request.takeUntil(Completable.wrap(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY).requestScope())
                .subscribeOn(AndroidSchedulers.mainThread()).toObservable<Any>())
    }

}
