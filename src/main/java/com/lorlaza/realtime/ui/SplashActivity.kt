/*
 * Shows a full-screen splash image, then routes to the guide screen on first launch or to the main
 * screen otherwise, and closes itself. initData loads the image and starts a one-second interval;
 * the subscription is kept in timerDisposable so that checkNextAction can stop it before
 * navigating.
 */
package com.lorlaza.realtime.ui

import android.content.Intent
import com.melmezo.core.base.BaseBindingActivity
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.SPStaticUtils
import com.melmezo.core.utils.databinding.ActivityDataBindingDelegate
import com.melmezo.core.utils.subscribeTo
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.ActivitySplashBinding
import com.lorlaza.realtime.util.AppConstant
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SplashActivity : BaseBindingActivity() {

    private val binding by ActivityDataBindingDelegate(ActivitySplashBinding::class.java, this)
    private var timerDisposable:Disposable? = null
    override fun needFullscreen(): Boolean {
        return true
    }

    override fun initView() {

    }

    override fun initData() {
        GlideUtils.load(this, R.drawable.splash_img, binding.imageView)

        // interval emits 0 first, one second after subscribing, so value 1 arrives at about two
        // seconds, and that tick triggers navigation.
        Observable.interval(1, TimeUnit.SECONDS)
            .compose(RxUtils.rxSchedulerHelper())
            .`as`(RxUtils.bindLifecycleOwner(this))
            .subscribeTo(onStart = {
                timerDisposable = it
            }) {
                when (it) {
                    1L -> {
                        checkNextAction(timerDisposable)
                    }
                    5L -> {
                        checkNextAction(timerDisposable)
                    }
                }
            }
    }

    private fun checkNextAction(disposable: Disposable?) {
        // Disposing first stops any later tick from navigating a second time.
        disposable?.dispose()

        // A missing key reads as true, so a fresh install goes to the guide screen.
        val firstOpen = SPStaticUtils.getBoolean(AppConstant.FIRST_OPEN, true)
        if (firstOpen) {
            startActivity(Intent(this, GuideActivity::class.java))
        } else{
            startActivity(Intent(this, MainActivity::class.java))
        }
        // finish removes the splash, so Back from the next screen does not return here.
        finish()
    }

    override fun initListener() {

    }

}
