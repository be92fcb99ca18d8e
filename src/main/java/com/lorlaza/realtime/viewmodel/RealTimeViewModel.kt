/*
 * Keeps a user's list of apps installed through BlackBoxCore and a voice list loaded from Api.
 * init must be given a LifecycleOwner before getVoices runs, because the voice request is bound to
 * it and its result goes into the shared VoiceLiveData and loadVoiceSuccess. installApp installs
 * off the main thread, then on the main thread refreshes apps through getApps and can launch the
 * new package. getApps rebuilds the whole list on each call and posts it to apps.
 */
package com.lorlaza.realtime.viewmodel

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.webkit.URLUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melmezo.core.base.BaseObservableViewModel
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.ToastUtils
import com.melmezo.core.utils.subscribeTo
import com.melmezo.core.utils.transform
import com.lorlaza.realtime.R
import com.lorlaza.realtime.livedata.VoiceLiveData
import com.lorlaza.realtime.model.AppInfo
import com.lorlaza.realtime.model.VirtualApp
import com.lorlaza.realtime.model.VoiceResponse
import com.lorlaza.realtime.ui.Api
import com.lorlaza.realtime.ui.request
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.niunaijun.blackbox.BlackBoxCore
import top.niunaijun.blackbox.utils.AbiUtils

class RealTimeViewModel : BaseObservableViewModel() {
    /**
     * Set only by init; calling getVoices before init throws because this lateinit property is
     * read there.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    val apps = MutableLiveData<ArrayList<VirtualApp>>()

    fun init(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * Declared above the init block, because Kotlin runs property initializers and init blocks in
     * source order and the block adds to this list.
     */
    private val defaultApp = ArrayList<VirtualApp>()
    val loadVoiceSuccess = MutableLiveData<Boolean>()

    /**
     * Puts exactly two entries in defaultApp, both starting as not installed and not supported;
     * getApps always shows them first.
     */
    init {
        val wxApp =
            VirtualApp(
                installed = false,
                support = false,
                iconResId = R.mipmap.ic_wx_icon,
                title = "微信",
                packageName = "com.tencent.mm"
            )
        val qqApp =
            VirtualApp(
                installed = false,
                support = false,
                iconResId = R.mipmap.ic_qq_icon,
                title = "QQ",
                packageName = "com.tencent.mobileqq"
            )
        defaultApp.add(wxApp)
        defaultApp.add(qqApp)
    }

    fun getVoices() {
        // The before callback shows the loading view, and both fail and success hide it again. A
        // null voice field becomes an empty list, and loadVoiceSuccess is set to true only on
        // success.
        Api.getVoice().request().compose(RxUtils.rxTranslate2Bean(VoiceResponse::class.java)).transform(lifecycleOwner)
            .subscribeTo(fail = {
                hideLoadingView()
                ToastUtils.showShort("获取失败：${it.message}")
            }, before = {
                showLoadingView()
            }, success = {
                hideLoadingView()
                VoiceLiveData.get().value = it.voice ?: arrayListOf()
                loadVoiceSuccess.value = true
            })
    }

    fun installApp(
        userId: Int,
        source: String,
        appName: String,
        launchApk: Boolean = false
    ) {
        showLoadingView()
        // The install runs on the IO dispatcher, and the result is handled on Main because it
        // touches the loading view and toasts.
        viewModelScope.launch(Dispatchers.IO) {
            // The source is either a download URL or a local apk path
            val installResult = if (URLUtil.isValidUrl(source)) {
                BlackBoxCore.get().installPackageAsUser(Uri.parse(source), userId)
            } else {
                BlackBoxCore.get().installPackageAsUser(source, userId)
            }
            withContext(Dispatchers.Main) {
                hideLoadingView()
                if (installResult.success) {
                    // getApps starts its own IO coroutine, so apps updates later and not before
                    // this block returns.
                    getApps(userId)
                    if (launchApk) {
                        BlackBoxCore.get().launchApk(installResult.packageName, userId)
                    }
                } else {
                    // On failure nothing is launched and the list is not refreshed; only a toast
                    // with the result message is shown.
                    ToastUtils.showShort("${appName}安装失败:${installResult.msg}")
                }
            }
        }
    }

    fun getApps(userId: Int) {
        // All package manager calls run on IO, so the result is delivered with postValue and not
        // by setting value.
        viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList<VirtualApp>()
            val installedAppList: List<ApplicationInfo> =
                BlackBoxCore.get().getInstalledApplications(0, userId)
            val systemInstalledAppList =
                BlackBoxCore.getPackageManager().getInstalledApplications(0)
            // Default apps: use the virtual install if present, otherwise mark whether the host has them.
            // Each call works on fresh copies, so nothing carries over from an earlier call or user id.
            val defaults = defaultApp.map { it.copy() }
            defaults.forEach {
                // A default app that is virtually installed gets its label, icon and path from the
                // virtual install, and installed and support keep their defaults.
                val index = installedAppList.indexOfFirst { info ->
                    info.packageName == it.packageName
                }
                if (index != -1) {
                    val applicationInfo = installedAppList[index]
                    it.appInfo = AppInfo(
                        name = applicationInfo.loadLabel(BlackBoxCore.getPackageManager())
                            .toString(),
                        icon = applicationInfo.loadIcon(BlackBoxCore.getPackageManager()),
                        packageName = applicationInfo.packageName,
                        sourceDir = applicationInfo.sourceDir,
                        isXpModule = false
                    )
                } else {
                    // This index shadows the outer one and searches the host's installed apps
                    // instead. Here appInfo stays unset, while installed becomes true and support
                    // comes from AbiUtils.
                    val index = systemInstalledAppList.indexOfFirst { info ->
                        info.packageName == it.packageName
                    }
                    if (index != -1) {
                        val applicationInfo = systemInstalledAppList[index]
                        val file = File(applicationInfo.sourceDir)
                        it.installed = true
                        it.support = AbiUtils.isSupport(file)
                    }
                }
            }
            list.addAll(defaults)
            // Append the other virtually installed apps
            installedAppList.forEach {
                // Matching by package name against defaultApp keeps defaults from appearing twice.
                // For example, virtual installs [com.tencent.mm, a.b] give [wx with appInfo, qq,
                // a.b].
                if (defaultApp.none { info -> info.packageName == it.packageName }) {
                    val info = AppInfo(
                        name = it.loadLabel(BlackBoxCore.getPackageManager()).toString(),
                        icon = it.loadIcon(BlackBoxCore.getPackageManager()),
                        packageName = it.packageName,
                        sourceDir = it.sourceDir,
                        isXpModule = false
                    )
                    list.add(VirtualApp(appInfo = info))
                }
            }
            apps.postValue(list)
        }
    }
}
