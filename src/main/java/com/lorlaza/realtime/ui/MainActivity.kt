/*
 * Hosts the main screen by adding MainFragment into the frame layout. On every resume it refreshes
 * the user's VIP data, logging in anonymously first when no refid is stored. Results go into
 * UserDataManager and are published through UserInfoLiveData. Exiting with back needs a second
 * press within two seconds.
 */
package com.lorlaza.realtime.ui

import android.content.Context
import android.content.Intent
import com.melmezo.core.base.BaseBindingActivity
import com.melmezo.core.model.UserInfo
import com.melmezo.core.utils.FragmentUtils
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.ToastUtils
import com.melmezo.core.utils.UserDataManager
import com.melmezo.core.utils.subscribeTo
import com.melmezo.core.utils.transform
import com.melmezo.core.utils.databinding.ActivityDataBindingDelegate
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.ActivityMainBinding
import com.lorlaza.realtime.livedata.UserInfoLiveData
import com.lorlaza.realtime.ui.fragment.MainFragment

class MainActivity : BaseBindingActivity() {
    private val binding: ActivityMainBinding by ActivityDataBindingDelegate(
        ActivityMainBinding::class.java,
        this
    )
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private var mExitTime = 0L
    override fun initListener() {

    }

    override fun initData() {
        // ensures the binding exists before the fragment is added
        binding.frameLayout
        FragmentUtils.add(
            supportFragmentManager,
            MainFragment(), R.id.frameLayout
        )
    }

    /**
     * Stores the VIP response, then publishes the manager's current userInfo rather than the raw
     * response, so observers receive the same object the manager holds.
     */
    private fun getVipInfo() {
        subscribeTo(Api.getVipInfo().request()
            .compose(RxUtils.rxTranslate2Bean(UserInfo::class.java))
            .transform(this),
            success = {
                UserDataManager.getInstance().updateVipInfo(it)
                UserInfoLiveData.get().value = UserDataManager.getInstance().userInfo
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume. A null or blank refid means there is no login yet, so the VIP
        // request is chained after the anonymous login succeeds and its user info is stored.
        if (UserDataManager.getInstance().refid.isNullOrBlank()) {
            subscribeTo(
                Api.loginAnon().request()
                    .compose(RxUtils.rxTranslate2Bean(UserInfo::class.java))
                    .transform(this),
                success = {
                    UserDataManager.getInstance().updateUserInfo(it)
                    getVipInfo()
                }
            )
        } else {
            getVipInfo()
        }
    }

    override fun onBackPressed() {
        // Example: a press at t=10000 with mExitTime 0 shows the toast and stores 10000. A press
        // at 11500 (a gap of 1500) exits, while one at 12500 (a gap of 2500) shows the toast
        // again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtils.showShort("再按一次退出")
            mExitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed()
        }
    }

    override fun initView() {

    }

    companion object {
        fun newStart(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                // NEW_TASK lets a non-activity Context start this screen. CLEAR_TASK removes every
                // activity already in the task, so pressing back here leaves the app instead of
                // returning to the guide.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }
}
