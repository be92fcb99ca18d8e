/*
 * Retrofit interface whose calls each yield an RxJava Observable of String, reaching the server
 * through fixed paths, a form field, a multipart part, or a URL supplied by the caller.
 */
package com.lorlaza.realtime.http;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface APIService {

    /**
     * The whole target comes from the path argument, so this one method serves any endpoint that
     * takes a request body.
     */
    @POST
    Observable<String> request(@Url String path, @Body RequestBody body);

    /**
     * 获取票签与签名
     */
    @GET("/wechat/get/cardSign")
    Observable<String> ticketParam();


    @Multipart
    @POST("/oss/file/upload")
    Observable<String> uploadFile(@Part MultipartBody.Part body);

    /**导入微信发票列表**/
    @FormUrlEncoded
    @POST("/wechat/invoice/list")
    Observable<String> importWxInvoice(@Field("items") String items);

    @POST
    Observable<String> uploadRequest(@Url String url, @Body RequestBody requestBody);
}
