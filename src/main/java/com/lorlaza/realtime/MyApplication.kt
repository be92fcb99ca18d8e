/*
 * Sets up process-wide services when the app starts and lazily builds one shared SoundTouch
 * object. attachBaseContext passes the base context to BoxManager before anything else runs.
 * onCreate then starts BoxManager, MMKV, publishes the static instance, installs an RxJava
 * fallback error handler, reads the channel for App.init, and then initializes Utils and crash
 * reporting. getContext works only after onCreate has assigned instance.
 */
package com.lorlaza.realtime

import android.app.Application
import android.content.Context
import com.melmezo.core.App
import com.melmezo.core.utils.Utils
import com.lorlaza.realtime.util.BoxManager
import com.lorlaza.realtime.util.WalleUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import io.github.junyuecao.soundtouch.SoundTouch
import io.reactivex.plugins.RxJavaPlugins

class MyApplication : Application() {
    var mSoundTouch: SoundTouch? = null
    /**
     * The first read builds the object as mono at 8000 Hz; every later read returns that same
     * object.
     */
    val soundTouch: SoundTouch
        get() {
            if (mSoundTouch == null) {
                initSoundTouch()
            }
            return mSoundTouch!!
        }

    private fun initSoundTouch() {
        if (mSoundTouch == null) {
            mSoundTouch = SoundTouch()
            mSoundTouch!!.setChannels(1)
            mSoundTouch!!.setSampleRate(8000)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        BoxManager.doAttach(base)
    }

    override fun onCreate() {
        super.onCreate()
        BoxManager.doOnCreate()
        MMKV.initialize(this)
        instance = this
        // Errors that RxJava cannot deliver to any subscriber are only printed here.
        RxJavaPlugins.setErrorHandler { throwable: Throwable -> throwable.printStackTrace() }
        val channel = WalleUtils.getChannel()
        // The same channel string fills two separate App.init arguments.
        App.init(this, false, 1, "1.0", channel, channel, "vca")
        Utils.init(this)
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    companion object {
        lateinit var instance: MyApplication

        @JvmStatic
        fun getContext(): Context {
            // Calling this before onCreate has run throws UninitializedPropertyAccessException,
            // because instance is lateinit.
            return instance.applicationContext
        }
    }
}
