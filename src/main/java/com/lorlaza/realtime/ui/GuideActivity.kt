/*
 * Runs the first-launch flow. It shows a privacy notice with clickable links to the service terms
 * and the privacy policy. After the user agrees, it shows a three-page swipeable guide. Declining
 * finishes the activity. The bottom button moves the pager forward and, on the last page, records
 * that the first open is done and hands over to MainActivity. The page-change callback keeps the
 * button label and the three indicator views in step with the current page. While the user reads,
 * an anonymous login followed by a VIP info request runs in the background.
 */
package com.lorlaza.realtime.ui

import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.melmezo.core.base.BaseBindingActivity
import com.melmezo.core.base.CommBaseAdapter
import com.melmezo.core.model.UserInfo
import com.melmezo.core.utils.CustomClickableSpan
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.SPStaticUtils
import com.melmezo.core.utils.SpanUtils
import com.melmezo.core.utils.UserDataManager
import com.melmezo.core.utils.addText
import com.melmezo.core.utils.colorInt
import com.melmezo.core.utils.gone
import com.melmezo.core.utils.subscribeTo
import com.melmezo.core.utils.visible
import com.melmezo.core.utils.databinding.ActivityDataBindingDelegate
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.ActivityGuideBinding
import com.lorlaza.realtime.model.GuideItem
import com.lorlaza.realtime.util.AppConstant
import com.lorlaza.realtime.util.MyPagerHelper
import com.lorlaza.realtime.widget.ZoomOutPageTransformer

class GuideActivity : BaseBindingActivity() {
    private val binding: ActivityGuideBinding by ActivityDataBindingDelegate(
        ActivityGuideBinding::class.java, this
    )
    /**
     * Assigned in initData and read only inside the connect-button listener, so it must be set
     * before that button is tapped or the lateinit access throws.
     */
    private lateinit var adapter: CommBaseAdapter<GuideItem>

    override fun initListener() {
        binding.tvDisagree.setOnClickListener {
            finish()
        }
        binding.tvConnect.setOnClickListener {
            val curPos = binding.viewPager.currentItem
            // The last index is size - 1. With the three items built in initData, a tap on page 2
            // leaves the guide, while a tap on page 0 or 1 moves to curPos + 1.
            if (curPos == adapter.data.size - 1) {
                // Stores false under AppConstant.FIRST_OPEN before leaving. This is the only write
                // of that key in this class, so agreeing alone records nothing.
                SPStaticUtils.put(AppConstant.FIRST_OPEN, false)
                finish()
                // newStart sets NEW_TASK and CLEAR_TASK, so MainActivity becomes the root of a
                // fresh task. Calling it after finish() still works because this activity remains
                // a usable Context within the same click handler.
                MainActivity.newStart(this)
            } else {
                MyPagerHelper.setCurrentItem(binding.viewPager, curPos + 1, 600)
            }
        }
        // Agreeing only swaps which panel is visible. The guide panel then drives everything
        // through tvConnect.
        binding.llAgree.setOnClickListener { //跳转引导
            binding.llPrivacy.gone()
            binding.llGuide.visible()
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only positions 0 to 2 are handled, matching the three guide items, and any other
                // position leaves the label and indicators unchanged. Position 2 switches the
                // button to the connect wording, which matches the click listener's exit on the
                // last page.
                when (position) {
                    0 -> {
                        binding.tvConnect.text = "下一步"
                        binding.view1.isSelected = true
                        binding.view2.isSelected = false
                        binding.view3.isSelected = false
                    }
                    1 -> {
                        binding.tvConnect.text = "下一步"
                        binding.view1.isSelected = false
                        binding.view2.isSelected = true
                        binding.view3.isSelected = false
                    }
                    2 -> {
                        binding.tvConnect.text = "开启一键连接"
                        binding.view1.isSelected = false
                        binding.view2.isSelected = false
                        binding.view3.isSelected = true
                    }
                }
            }
        })
    }

    override fun initData() {
        GlideUtils.load(this, R.mipmap.ic_big_round_logo, binding.ivLogo)
        val guideList = ArrayList<GuideItem>()
        guideList.add(GuideItem(R.drawable.splash_title1, R.drawable.splash_bg1))
        guideList.add(GuideItem(R.drawable.splash_title2, R.drawable.splash_bg2))
        guideList.add(GuideItem(R.drawable.splash_title3, R.drawable.splash_bg3))
        // Each page loads its imgRes into imageView and its titleRes into ivTitle through Glide,
        // and the list order fixes the page order.
        adapter = CommBaseAdapter(
            R.layout.adapter_guide_page_item,
            { helper, item ->
                GlideUtils.load(this, item.imgRes, helper.getView<ImageView>(R.id.imageView))
                GlideUtils.load(this, item.titleRes, helper.getView<ImageView>(R.id.ivTitle))
            },
            guideList
        )
        binding.viewPager.setPageTransformer(ZoomOutPageTransformer())
        binding.viewPager.adapter = adapter
        // The login result is not used on this screen because the success callback is empty; the
        // requests run only for their effect on UserDataManager.
        fakeLogin()

    }

    /**
     * flatMap waits for the anonymous login result, stores it in UserDataManager, and only then
     * issues the VIP request. The inner map stores that result and passes it through unchanged. By
     * RxJava rules, if the login emits an error, the VIP request is never made.
     */
    private fun fakeLogin() {
        subscribeTo(
            Api.loginAnon().request()
                .compose(RxUtils.rxTranslate2Bean(UserInfo::class.java))
                .flatMap {
                    UserDataManager.getInstance().updateUserInfo(it)
                    return@flatMap Api.getVipInfo().request()
                        .compose(RxUtils.rxTranslate2Bean(UserInfo::class.java))
                        .map { item ->
                            UserDataManager.getInstance().updateVipInfo(item)
                            item
                        }
                }
                .compose(RxUtils.rxSchedulerHelper()),
            success = { }
        )
    }

    /**
     * Builds the privacy paragraph from five segments at size 12 in white. The second and fourth
     * segments each get a CustomClickableSpan that opens WebViewActivity with the matching page
     * type, SERVICE or PRIVACY.
     */
    override fun initView() {
        binding.tvTitle.text = "欢迎使用" + getString(R.string.app_name)
        SpanUtils.with(binding.tvPrivacy)
            .addText(
                "为了使用户感受到更优质的服务和愉快的体验，同时保障用户的信息和隐私安全。请仔细阅读",
                12,
                R.color.white
            )
            .addText("服务条款", 12, R.color.white).setClickSpan(object :
                CustomClickableSpan(colorInt(R.color.white), true) {
                override fun onClick(widget: View) {
                    WebViewActivity.start(
                        this@GuideActivity,
                        "https://docs.example/voice/policy/userSupport.html",
                        WebViewActivity.SERVICE
                    )
                }
            })
            .addText("和", 12, R.color.white)
            .addText("隐私政策", 12, R.color.white).setClickSpan(object :
                CustomClickableSpan(colorInt(R.color.white), true) {
                override fun onClick(widget: View) {
                    WebViewActivity.start(
                        this@GuideActivity,
                        "https://docs.example/voice/policy/privacy.html",
                        WebViewActivity.PRIVACY
                    )
                }
            })
            .addText(
                "，以知晓我们的产品运营方式与数据处理方式，点击同意并继续即表示您本人确认过并同意。",
                12,
                R.color.white
            )
            .create()
    }
}
