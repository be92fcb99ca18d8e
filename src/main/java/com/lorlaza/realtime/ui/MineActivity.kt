/*
 * Builds a profile screen that shows the signed-in user's name, ID and VIP state, plus two menus
 * of profile actions. The binding delegate gives every method the same inflated layout views.
 * initView reads the user from UserDataManager and, if one exists, fills the header through
 * initUserInfo. initData builds both menu lists with the linear and setup helpers, binding each
 * row's title and divider and routing taps by MineType. initListener opens the payment screen from
 * the pay button.
 */
package com.lorlaza.realtime.ui

import android.content.Intent
import android.view.View
import com.melmezo.core.base.BaseBindingActivity
import com.melmezo.core.model.UserInfo
import com.melmezo.core.utils.UserDataManager
import com.melmezo.core.utils.databinding.ActivityDataBindingDelegate
import com.melmezo.core.utils.gone
import com.melmezo.core.utils.linear
import com.melmezo.core.utils.setup
import com.melmezo.core.utils.visible
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.ActivityMineBinding
import com.lorlaza.realtime.model.MineFunction
import com.lorlaza.realtime.model.MineType
import com.lorlaza.realtime.util.TimeUtils

class MineActivity : BaseBindingActivity() {
    private val binding by ActivityDataBindingDelegate(ActivityMineBinding::class.java, this)

    override fun initListener() {
        // The pay button leads to PayActivity in every VIP state; initUserInfo only changes its
        // text and visibility.
        binding.tvPay.setOnClickListener {
            startActivity(Intent(this, PayActivity::class.java))
        }
    }

    override fun initData() {
        val list1 = arrayListOf(
            MineFunction("我的声音", MineType.MINE_VOICE)
        )
        // The first menu holds one row, so that row is also the last and its divider is always
        // hidden.
        binding.rvFunction1.linear().setup(R.layout.adapter_mine_function_item, list1) {
            onBind { holder, item ->
                // Hide the divider on the last row
                val view = holder.getView<View>(R.id.view)
                // Comparing against data.size - 1 hides the divider only under the last row; the
                // else branch restores it because recycled row views may still carry the gone
                // state from another position.
                if (holder.absoluteAdapterPosition == data.size - 1) {
                    view.gone()
                } else {
                    view.visible()
                }
                holder.setText(R.id.textView, item.title)
            }
            // Taps are routed by the row's MineType rather than by position, so reordering the
            // list keeps each action; types without a branch do nothing.
            onItemClick { position, _ ->
                when (getItem(position).type) {
                    MineType.MINE_VOICE -> {
                        startActivity(Intent(this@MineActivity, MineVoiceActivity::class.java))
                    }
                    else -> {}
                }
            }
        }
        val list2 = arrayListOf(
            MineFunction("关于我们", MineType.ABOUT),
            MineFunction("用户协议", MineType.SERVICE),
            MineFunction("隐私政策", MineType.PRIVACY)
        )
        // Same row binding as the first menu: with three rows, positions 0 and 1 show the divider
        // and position 2 hides it.
        binding.rvFunction2.linear().setup(R.layout.adapter_mine_function_item, list2) {
            onBind { holder, item ->
                // Hide the divider on the last row
                val view = holder.getView<View>(R.id.view)
                if (holder.absoluteAdapterPosition == data.size - 1) {
                    view.gone()
                } else {
                    view.visible()
                }
                holder.setText(R.id.textView, item.title)
            }
            onItemClick { position, _ ->
                when (getItem(position).type) {
                    MineType.SERVICE -> {
                        // Both policy rows open WebViewActivity with a fixed page address and the
                        // value 1 as the third argument.
                        WebViewActivity.start(
                            this@MineActivity,
                            "https://files.vendor.example/voice/policy/userSupport.html",
                            1
                        )
                    }
                    MineType.PRIVACY -> {
                        WebViewActivity.start(
                            this@MineActivity,
                            "https://files.vendor.example/voice/policy/privacy.html",
                            1
                        )
                    }
                    MineType.ABOUT -> {
                        startActivity(Intent(this@MineActivity, AboutActivity::class.java))
                    }
                    else -> {}
                }
            }
        }
    }

    override fun initView() {
        // When no user is stored, the header keeps whatever the layout defines.
        UserDataManager.getInstance().userInfo?.let { initUserInfo(it) }
    }

    private fun initUserInfo(userInfo: UserInfo) {
        binding.tvNickname.text = userInfo.nickName
        binding.tvId.text = "ID:" + userInfo.userId
        // VIP status comes from UserDataManager rather than the passed UserInfo, and the expiry
        // and creation timestamps are read again from the manager's stored user.
        if (UserDataManager.getInstance().isVip) {
            binding.ivVip.setImageResource(R.mipmap.ic_vip)
            binding.tvVipTag.text = "续费可持续享受会员特权"
            binding.tvSlogan.text =
                "到期时间：" + TimeUtils.formatTime(UserDataManager.getInstance().userInfo.vipExpiresTs)
            binding.tvPay.text = "续费"
            // Lifetime VIPs get no renewal button, and the slogan switches from the expiry date to
            // a count of days with the app.
            if (userInfo.isForeverVip) {
                binding.tvPay.gone()
                // Whole days since the account was created, shown as at least 1
                val days =
                    (System.currentTimeMillis() - UserDataManager.getInstance().userInfo.userCreatedTs) / (1000 * 60 * 60 * 24)
                binding.tvVipTag.text = "VIP 功能已解锁"
                // Integer division by 86,400,000 ms floors the account age: 36 hours gives 1 day,
                // and 10 hours gives 0, which is shown as 1.
                binding.tvSlogan.text = getString(R.string.app_name) + "已陪伴" + (if (days == 0L) 1L else days) + "天"
            } else {
                binding.tvPay.visible()
            }
        } else {
            // Non-VIP users get the grey icon and an unlock label, and the pay button is shown
            // explicitly.
            binding.ivVip.setImageResource(R.mipmap.ic_gray_vip)
            binding.tvVipTag.text = "VIP功能未解锁"
            binding.tvSlogan.text = "解锁可立马开启全球街景特权"
            binding.tvPay.text = "立即解锁"
            binding.tvPay.visible()
        }
    }
}
