package com.lorlaza.realtime.http

import com.melmezo.core.http.API
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the APIService over Retrofit and OkHttp. Bodies come back as plain strings; the service
 * is built again when API.BASE_URL has changed since the last call.
 */
object Http {
    private var service: APIService? = null
    private var serviceBaseUrl: String? = null

    @JvmStatic
    @Synchronized
    fun getService(): APIService {
        val baseUrl = API.BASE_URL
        // A changed API.BASE_URL builds a new client and service. Callers still holding the old
        // service keep the old address.
        if (service == null || baseUrl != serviceBaseUrl) {
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
            // Retrofit needs a base URL ending in "/"; the calls pass full URLs built from it.
            service = Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(APIService::class.java)
            // If the build throws, service is not reassigned, so the previous pair stays in place.
            serviceBaseUrl = baseUrl
        }
        return service!!
    }
}
