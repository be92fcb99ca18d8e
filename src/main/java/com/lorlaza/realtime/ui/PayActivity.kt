package com.lorlaza.realtime.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout

import com.gyf.immersionbar.ImmersionBar
import com.melmezo.core.base.BaseBindingActivity
import com.melmezo.core.base.CommBaseAdapter
import com.melmezo.core.base.adapter.BaseAdapter
import com.melmezo.core.listener.DialogAction
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.ScreenUtils
import com.melmezo.core.utils.SpanUtils
import com.melmezo.core.utils.ToastUtils
import com.melmezo.core.utils.UserDataManager
import com.melmezo.core.utils.addText
import com.melmezo.core.utils.addTextWithColor
import com.melmezo.core.utils.databinding.ActivityDataBindingDelegate
import com.melmezo.core.utils.dp2Px
import com.melmezo.core.utils.gone
import com.melmezo.core.utils.grid
import com.melmezo.core.utils.gridDecoration
import com.melmezo.core.utils.setup
import com.melmezo.core.utils.visible
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.ActivityPayBinding
import com.lorlaza.realtime.model.FakeReview
import com.lorlaza.realtime.model.PackageItem
import com.lorlaza.realtime.ui.dialog.PayFailedDialog
import com.lorlaza.realtime.ui.dialog.PaySuccessDialog
import com.lorlaza.realtime.viewmodel.PayViewModel

class PayActivity : BaseBindingActivity() {

    private val binding by ActivityDataBindingDelegate(ActivityPayBinding::class.java, this)

    private val viewModel: PayViewModel by viewModels()

    /**
     * Set when a WeChat payment link is launched; onResume reads it to check the order, and it is
     * cleared only in the failed branch of the paySuccess observer.
     */
    var isGoWxPay = false

    /**
     * Assigned inside the rvPackage setup block in initData; the pay button and the retry dialog
     * read it, and reading a lateinit property before assignment throws.
     */
    lateinit var packageAdapter: BaseAdapter<PackageItem>

    /**
     * Index of the chosen package in packageAdapter; starts at 0 and is moved by the item click
     * handler or by the packages observer.
     */
    var lastPos: Int = 0

    /**
     * Applies a transparent status bar itself through ImmersionBar before returning false.
     */
    override fun needImmersionBar(): Boolean {
        ImmersionBar.with(this).transparentStatusBar().init()
        return false
    }

    override fun initListener() {
        binding.llPay.setOnClickListener {
            // Sends the key of the package at lastPos; the wxOrder observer in observeData loads
            // whatever order the view model publishes.
            val item = packageAdapter.getItem(lastPos)
            viewModel.createWxPayOrder(item.key)
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the WeChat app resumes this activity, so this is where a launched
        // payment gets checked.
        if (isGoWxPay) {
            viewModel.checkPayOrder()
        }
    }

    override fun loadData() {
        super.loadData()
        //refid为空时先自动登录，否则直接获取套餐列表
        val refid = UserDataManager.getInstance().refid
        // isNullOrBlank treats a null, empty or whitespace-only refid the same, all leading to
        // doFakeLogin.
        if (refid.isNullOrBlank()) {
            viewModel.doFakeLogin()
        } else {
            viewModel.loadPackages()
        }
    }


    private fun initWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Payment scheme URLs go out as an ACTION_VIEW intent; the flag is set before
                // startActivity, so it stays set even when the launch throws and only the toast is
                // shown.
                if (url.startsWith("weixin://wap/pay?")) {
                    isGoWxPay = true
                    //防止打开微信时报错
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showShort("微信支付失败:请确认已经安装微信")
                    }
                    return true
                }
                // Returning true without loading means tenpay links are neither loaded here nor
                // opened elsewhere.
                if (url.startsWith("https://wx.tenpay.com")) {
                    return true
                }
                // Every other link is loaded in this same WebView; returning true keeps the
                // default handling from loading it as well.
                view.loadUrl(url)
                return true
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Cancelling stops the load on any certificate error instead of proceeding.
                handler?.cancel()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The loading view is tied to tenpay pages only and is hidden in onPageFinished
                // under the same prefix test; a null url becomes an empty string, so the test is
                // false.
                if ((url ?: "").startsWith("https://wx.tenpay.com")) {
                    showLoadingView()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if ((url ?: "").startsWith("https://wx.tenpay.com")) {
                    hideLoadingView()
                }
            }

        }
    }


    override fun initData() {
        startArrowAnimator()
        initWebView()
        // Three fixed entries feed the ViewPager carousel; registering the indicator's observer
        // keeps its dots in step with the adapter's data.
        val reviewList = ArrayList<FakeReview>()
        reviewList.add(
            FakeReview(
                R.mipmap.ic_fake_avatar1,
                "我是小团子",
                "今天用这个变声器跟小哥哥开黑打游戏，他们都被我的声音萌化了，一直在帮我哈哈哈，享受女神级待遇哈~"
            )
        )
        reviewList.add(
            FakeReview(
                R.mipmap.ic_fake_avatar2,
                "小低调08",
                "用了很多款还是觉得这个变声器好，稳定，不容易闪退，而且变声效果跟真人声音差不多，希望这样的产品越多越好"
            )
        )
        reviewList.add(
            FakeReview(
                R.mipmap.ic_fake_avatar2,
                "我心飞扬w",
                "我几乎从来不写评价，但是这款变声器真的惊艳到我了，体验非常好，我一个大男人变萝莉音别人都听不出来哈哈"
            )
        )
        val reviewAdapter = CommBaseAdapter<FakeReview>(
            R.layout.adapter_fake_review,
            bind = { helper, item ->
                helper.setText(R.id.tvNickname, item.nickname).setText(R.id.tvDesc, item.desc)
                GlideUtils.load(this, item.resId, helper.getView(R.id.ivAvatar))
            },
            list = reviewList
        )
        binding.viewPager.adapter = reviewAdapter
        binding.indicator.setViewPager(binding.viewPager)
        reviewAdapter.registerAdapterDataObserver(binding.indicator.adapterDataObserver)

        //套餐列表
        binding.rvPackage.grid(3)
            .gridDecoration(3, 16, true)
            .setup<PackageItem>(R.layout.adapter_vip_package) {
                packageAdapter = this
                onBind { holder, item ->
                    val cl = holder.getView<ConstraintLayout>(R.id.clContainer)
                    holder.setText(R.id.tvTitle, item.title)
                    val tvDayPrice = holder.getView<TextView>(R.id.tvDayPrice)
                    // select decides both the container's selected state and the price color: the
                    // highlight color for the chosen package, white otherwise.
                    val color = if (item.select) {
                        cl.isSelected = true
                        Color.parseColor("#FFF2A155")
                    } else {
                        cl.isSelected = false
                        Color.WHITE
                    }
                    // With day 2 the text reads ￥2/天 at sizes 11, 23 and 11; a null extra makes
                    // toString give the text null.
                    SpanUtils.with(tvDayPrice)
                        .addTextWithColor("￥", 11, color)
                        .addTextWithColor(item.extra?.day.toString(), 23, color)
                        .addTextWithColor("/天", 11, color)
                        .create()
                    // Value and duration are inserted as they are, so value 30 and duration 3 give
                    // ￥30/3.
                    holder.setText(R.id.tvDiscount, "￥${item.value}/${item.extra?.duration}")
                    val tvYj = holder.getView<TextView>(R.id.tvYj)
                    SpanUtils.with(tvYj)
                        .addText("￥${item.extra?.yj}/${item.extra?.duration}", 10, com.melmezo.core.R.color.white_50alpha)
                        .setStrikethrough()
                        .create()
                    val ivXsth = holder.getView<ImageView>(R.id.ivXsth)
                    // The tag image shows only when extra.tag has non-whitespace text; a null
                    // extra or tag hides it.
                    if (!item.extra?.tag.isNullOrBlank()) {
                        ivXsth.visible()
                    } else {
                        ivXsth.gone()
                    }
                }
                onItemClick { position, _ ->
                    if (lastPos == position) return@onItemClick
                    getItem(position).select = true
                    getItem(lastPos).select = false
                    notifyItemChanged(position)
                    notifyItemChanged(lastPos)
                    lastPos = position
                }
            }

        viewModel.init(this)
        viewModel.setLoadingView(this)

        //refid为空时先自动登录，否则直接获取套餐列表
        val refid = UserDataManager.getInstance().refid
        if (refid.isNullOrBlank()) {
            viewModel.doFakeLogin()
        } else {
            viewModel.loadPackages()
        }


        observeData()
    }

    private fun observeData() {
        viewModel.packages.observe(this) {
            // Items with extra.selected equal to 1 are marked before the list reaches the adapter;
            // with several such items lastPos ends on the last one while each keeps select true,
            // and with none lastPos keeps its previous value.
            it.forEachIndexed { index, packageItem ->
                if (packageItem.extra?.selected == 1) {
                    lastPos = index
                    packageItem.select = true
                }
            }
            packageAdapter.setList(it)
        }

        //获取到微信支付订单后，加载微信支付的地址
        viewModel.wxOrder.observe(this) {
            val map = HashMap<String, String>()
            map["Referer"] = "http://${it.referer}"
            binding.webView.loadUrl(it.mwebUrl ?: "", map)
        }

        //支付结果的处理
        viewModel.paySuccess.observe(this) {
            // On true the success dialog shows and VIP info is requested at once; the dialog's
            // button finishes this activity and starts MainActivity.
            if (it) {
                PaySuccessDialog(this, object : DialogAction.ActionListener {
                    override fun onClick() {
                        finish()
                        MainActivity.newStart(this@PayActivity)
                    }

                }).show()
                viewModel.getVipInfo()
            } else {
                // Clearing the flag stops the next onResume from checking again; the dialog's
                // retry creates a new order for the package at lastPos.
                isGoWxPay = false
                PayFailedDialog(this, object : DialogAction.ActionListener {
                    override fun onClick() {
                        val item = packageAdapter.getItem(lastPos)
                        viewModel.createWxPayOrder(item.key)
                    }
                }).show()
            }
        }

    }

    override fun initView() {
        binding.toolBar.tvTitle.text = "会员中心"
        binding.ivSelectDiscount.isSelected = true
        GlideUtils.load(this, R.drawable.pay_top, binding.ivTop)
        // Pushes llTop down by the status bar height, since needImmersionBar made the bar
        // transparent.
        ScreenUtils.addMarginTopEqualStatusBarHeight(binding.llTop, this)
    }

    /**开始箭头动画 */
    private fun startArrowAnimator() {
        // Moves the arrow 8 dp right and by its own height down over one second, repeating forever
        // from the start; the height is read at call time, so an unmeasured view gives 0 and only
        // the sideways move remains.
        val animation = TranslateAnimation(
            0f,
            8.dp2Px().toFloat(),
            0f,
            binding.ivArrow.height.toFloat()
        )
        // With fillAfter false the view does not keep the end position once the animation stops.
        animation.fillAfter = false
        animation.repeatCount = Animation.INFINITE
        animation.duration = 1000L
        binding.ivArrow.startAnimation(animation)
    }

}
