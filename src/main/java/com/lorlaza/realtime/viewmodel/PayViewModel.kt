/*
 * Backs a purchase screen by fetching the package list, logging in anonymously, creating a wx pay
 * order, checking order status and refreshing VIP data. Each method sends an Api request and
 * decodes the body into a model with RxUtils.rxTranslate2Bean. It ties the stream to the stored
 * lifecycleOwner through transform, then publishes the result to a MutableLiveData or
 * UserDataManager. init must run before any request method, because every request reads
 * lifecycleOwner.
 */
package com.lorlaza.realtime.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.melmezo.core.base.BaseObservableViewModel
import com.melmezo.core.model.UserInfo
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.ToastUtils
import com.melmezo.core.utils.UserDataManager
import com.melmezo.core.utils.subscribeTo
import com.melmezo.core.utils.transform
import com.lorlaza.realtime.livedata.UserInfoLiveData
import com.lorlaza.realtime.model.PackageItem
import com.lorlaza.realtime.model.PackageResponse
import com.lorlaza.realtime.model.WxOrder
import com.lorlaza.realtime.ui.Api
import com.lorlaza.realtime.ui.request

class PayViewModel : BaseObservableViewModel() {
    /**
     * Being lateinit, reading this before init throws UninitializedPropertyAccessException, so
     * every request method depends on init having run.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    fun init(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }

    val packages = MutableLiveData<List<PackageItem>>()
    fun loadPackages(){
        // A null details list is published as an empty list. newUserPackage is written only when
        // newUserDetail is non-null, so otherwise it keeps its previous value.
        Api.getProducts().request()
            .compose(RxUtils.rxTranslate2Bean(PackageResponse::class.java))
            .transform(lifecycleOwner)
            .subscribeTo(onStart = {
                showLoadingPage()
            },onNext = {
                hideLoadingPage()
                packages.value = it.details ?: arrayListOf()
                if(it.newUserDetail!=null) newUserPackage.value = it.newUserDetail!!
            },onError = {
                hideLoadingPage()
                showErrorPage()
                ToastUtils.showShort("加载失败："+it.message)
            })
    }

    /**
     * Filled by createWxPayOrder with the decoded order on success.
     */
    val wxOrder = MutableLiveData<WxOrder>()
    fun getVipInfo(){
        // Merges the VIP fields into UserDataManager, then republishes its whole userInfo on the
        // shared UserInfoLiveData so every observer sees the merged user.
        Api.getVipInfo().request()
            .compose(RxUtils.rxTranslate2Bean(UserInfo::class.java))
            .transform(lifecycleOwner)
            .subscribeTo(onNext = {
                UserDataManager.getInstance().updateVipInfo(it)
                UserInfoLiveData.get().value = UserDataManager.getInstance().userInfo
            }
            )
    }
    val paySuccess = MutableLiveData<Boolean>()

    /**
     * Every completed check posts a value: true only when the body is exactly "SUCCESS", and false
     * for any other string or an error.
     */
    fun checkPayOrder(){
        Api.checkPayOrder().request()
            .compose(RxUtils.rxTranslate2Bean(String::class.java))
            .transform(lifecycleOwner)
            .subscribeTo(onStart = {
                showLoadingView()
            },onNext = {
                hideLoadingView()
                if (it == "SUCCESS") {
                    paySuccess.value = true
                } else {
                    paySuccess.value = false
                }
            },onError = {
                hideLoadingView()
                paySuccess.value = false
            })
    }


    /**
     * Stores the anonymous user first and then chains loadPackages, so the package request starts
     * only after the user info is saved.
     */
    fun doFakeLogin(){
        Api.loginAnon().request()
            .compose(RxUtils.rxTranslate2Bean(UserInfo::class.java))
            .transform(lifecycleOwner)
            .subscribeTo(onStart = {
                showLoadingView()
            },onNext = {
                hideLoadingView()
                UserDataManager.getInstance().updateUserInfo(it)
                loadPackages()
            },onError = {
                hideLoadingView()
                ToastUtils.showShort("加载失败："+it.message)
            })
    }
    /**
     * Like doFakeLogin, but only stores the user info; the packages are not requested again.
     */
    fun doFakeLoginUpdate(){
        Api.loginAnon().request()
            .compose(RxUtils.rxTranslate2Bean(UserInfo::class.java))
            .transform(lifecycleOwner)
            .subscribeTo(onStart = {
                showLoadingView()
            }, onNext = {
                hideLoadingView()
                UserDataManager.getInstance().updateUserInfo(it)
            }, onError = {
                hideLoadingView()
                ToastUtils.showShort("加载失败："+it.message)
            }
                 )
    }

    /**
     * The key is passed to Api.createWxOrder as given, even if null. On failure only a toast is
     * shown and wxOrder keeps its old value.
     */
    fun createWxPayOrder(key: String?){
        Api.createWxOrder(key).request()
            .compose(RxUtils.rxTranslate2Bean(WxOrder::class.java))
            .transform(lifecycleOwner)
            .subscribeTo(onStart = {
                showLoadingView()
            },onNext = {
                hideLoadingView()
                wxOrder.value = it
            },onError = {
                hideLoadingView()
                ToastUtils.showShort("支付失败："+it.message)
            })
    }

    /**
     * 新用户套餐
     */
    val newUserPackage = MutableLiveData<PackageItem>()

}
