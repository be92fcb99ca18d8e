/*
 * Shows a four-column grid of virtual apps from the view model and, behind a toggle, a chain of
 * system overlay windows for voice changing. The toggle asks for overlay and microphone
 * permission, loads voices if none are cached, then shows a floating button; tapping it opens a
 * voice picker, and a type VOICE_PACKAGE voice with no pending text opens a press-to-talk panel
 * whose recognized text is synthesized into a file. Confirming starts a countdown overlay, after
 * which that file is read and passed to PcmAudioPlayer. The fields lastVoiceId, currText,
 * currName, tempId and currFilePath carry state between these panels, and each overlay is built
 * once and reused.
 */
package com.lorlaza.realtime.ui.fragment

import android.Manifest
import android.content.Intent
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hjq.xtoast.XToast
import com.melmezo.core.base.BaseBindingFragment
import com.melmezo.core.base.CommBaseAdapter
import com.melmezo.core.base.adapter.BaseAdapter
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.GridSpacingItemDecoration
import com.melmezo.core.utils.LogUtils
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.SPStaticUtils
import com.melmezo.core.utils.ToastUtils
import com.melmezo.core.utils.databinding.FragmentBindingDelegate
import com.melmezo.core.utils.dp2Px
import com.melmezo.core.utils.gone
import com.melmezo.core.utils.grid
import com.melmezo.core.utils.setup
import com.melmezo.core.utils.subscribeTo
import com.melmezo.core.utils.visible
import com.lorlaza.realtime.MyApplication
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.FragmentRealTimeBinding
import com.lorlaza.realtime.livedata.VoiceLiveData
import com.lorlaza.realtime.model.VirtualApp
import com.lorlaza.realtime.model.VoicePackage
import com.lorlaza.realtime.model.VoicePage
import com.lorlaza.realtime.model.VoiceType
import com.lorlaza.realtime.ui.FloatSettingActivity
import com.lorlaza.realtime.ui.VoiceCourseActivity
import com.lorlaza.realtime.ui.dialog.RequestFloatDialog
import com.lorlaza.realtime.util.AppConstant
import com.lorlaza.realtime.util.FileUtils
import com.lorlaza.realtime.util.PcmAudioPlayer
import com.lorlaza.realtime.util.RecordToTextUtils
import com.lorlaza.realtime.util.SettingManager
import com.lorlaza.realtime.util.TextToVoiceUtils
import com.lorlaza.realtime.util.TimeUtils
import com.lorlaza.realtime.viewmodel.RealTimeViewModel
import com.permissionx.guolindev.PermissionX
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.relex.circleindicator.CircleIndicator3
import top.niunaijun.blackbox.BlackBoxCore

/**
 * Owns every overlay it creates; they are built on the application instance, so their lifetime is
 * not tied to this fragment's views.
 */
class RealTimeFragment : BaseBindingFragment(R.layout.fragment_real_time) {


    private val binding: FragmentRealTimeBinding by FragmentBindingDelegate(FragmentRealTimeBinding::class.java, this)
    private val viewModel: RealTimeViewModel by viewModels()


    /**
     * Assigned inside the grid setup block in initData; installApk reads it on click, so clicks
     * can only reach it after that setup has run.
     */
    lateinit var adapter: BaseAdapter<VirtualApp>

    /**
     * Text views of the countdown overlay, cached the first time that overlay is built; not the
     * same as the local tvTime in showRecordFloat.
     */
    private var tvTime: TextView? = null
    private var tvTimeDesc: TextView? = null

    /**
     * Id of the first BlackBox user, or 0 when there is none; used both to list apps and to
     * install or launch them.
     */
    private var userId = 0

    /**
     * Each overlay is null until first shown, then kept and re-shown rather than rebuilt.
     */
    internal var floatBtn: XToast<*>? = null
    private var floatVoice: XToast<*>? = null
    private var recordFloat: XToast<*>? = null
    private var timerXToast: XToast<*>? = null


    override fun initView() {

    }

    override fun initListener() {
        binding.clCourse.setOnClickListener {
            context?.startActivity(Intent(context, VoiceCourseActivity::class.java))
        }

        binding.flFloatSetting.setOnClickListener {
            context?.startActivity(Intent(context, FloatSettingActivity::class.java))
        }
        // The selected state of ivFloat tracks whether the floating button is meant to be up;
        // deselecting cancels only that button, and any open picker, record or countdown overlay
        // stays.
        binding.ivFloat.setOnClickListener {
            if (binding.ivFloat.isSelected) {
                binding.ivFloat.isSelected = false
                floatBtn?.cancel()
            } else {
                // If either permission is denied, nothing changes and the toggle stays unselected.
                PermissionX.init(this)
                    .permissions(
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.RECORD_AUDIO
                    )
                    .onExplainRequestReason { scope, deniedList ->
                        scope.showRequestReasonDialog(RequestFloatDialog())
                    }
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            // With no cached voices, selection and showFloat are deferred: they
                            // run in the loadVoiceSuccess observer set up in initData once
                            // getVoices finishes.
                            if (VoiceLiveData.get().value == null) {
                                viewModel.getVoices()
                            } else {
                                binding.ivFloat.isSelected = true
                                showFloat()
                            }
                        }
                    }
            }
        }
    }

    /**
     * Builds the draggable 87dp button once, anchored bottom-end with 14dp and 30dp offsets; later
     * calls just show the same window again.
     */
    internal fun showFloat() {
        if (floatBtn == null) {
            floatBtn = XToast<XToast<*>>(MyApplication.instance)
                .setContentView(R.layout.view_voice_float)
                .setDraggable()
                .setGravity(Gravity.BOTTOM or Gravity.END)
                .setWidth(dp2Px(87))
                .setHeight(dp2Px(87))
                .setXOffset(dp2Px(14))
                .setYOffset(dp2Px(30))

            floatBtn!!.contentView.findViewById<ImageView>(R.id.ivFloat)
                .setOnClickListener {
                    showVoiceFloat()
                }
        }
        floatBtn!!.show()
    }

    /**
     * Id of the highlighted voice; the picker's bind compares each voice against it to show the
     * background and the playing animation.
     */
    internal var lastVoiceId: Int = 0
    internal var voiceAdapter: CommBaseAdapter<VoicePage>? = null
    /**
     * Built once. Later calls only re-show it, so the voice list is the one captured on the first
     * call and later VoiceLiveData changes do not reach this panel.
     */
    private fun showVoiceFloat() {
        if (floatVoice == null) {
            floatVoice = XToast<XToast<*>>(MyApplication.instance)
                .setContentView(R.layout.float_voice_package)
                .setWidth(dp2Px(340))
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
            val contentView = floatVoice!!.contentView

            val pager = contentView.findViewById<ViewPager2>(R.id.viewPager)
            val btnCancel = contentView.findViewById<TextView>(R.id.btnCancel)
            val btnConfirm = contentView.findViewById<TextView>(R.id.btnConfirm)
            val ivCloseFloat = contentView.findViewById<ImageView>(R.id.ivCloseFloat)
            val clBtn = contentView.findViewById<ConstraintLayout>(R.id.clBtn)

            ivCloseFloat.setOnClickListener {
                floatVoice?.cancel()
            }
            // Drops the pending text and restores the saved voice id as the highlight, floored at
            // 10000: a saved 10003 stays 10003, a saved 0 becomes 10000.
            btnCancel.setOnClickListener {
                currText = ""
                lastVoiceId = SettingManager.getLastVoiceId()
                if (lastVoiceId < 10000) {
                    lastVoiceId = 10000
                }
                voiceAdapter?.notifyDataSetChanged()
            }
            // Text is cleared, but currFilePath keeps the last synthesized file, which the
            // countdown then plays.
            btnConfirm.setOnClickListener {
                currText = ""
                floatVoice?.cancel()
                timerSendVoice()
            }

            pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

            // A copy of the cached voices; if the cache is null the single page holds no voices.
            val list = arrayListOf<VoicePackage>()
            list.addAll(VoiceLiveData.get().value ?: arrayListOf())
            lastVoiceId = SettingManager.getLastVoiceId()
            // The pager gets exactly one VoicePage holding every voice, so there is one page and
            // its inner grid does the layout.
            voiceAdapter = CommBaseAdapter(
                R.layout.adapter_voice_page,
                bind = { helper, item ->
                    val itemRecyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                    itemRecyclerView.layoutManager = GridLayoutManager(contentView.context, 4)
                    if (itemRecyclerView.tag == null) {
                        // The tag marks that spacing was already added, so rebinding the same
                        // recycled view does not stack another decoration.
                        itemRecyclerView.addItemDecoration(
                            GridSpacingItemDecoration(
                                4, 24, true
                            )
                        )
                        itemRecyclerView.tag = "added"
                    }

                    val itemAdapter = CommBaseAdapter<VoicePackage>(
                        R.layout.adapter_voice_package,
                        bind = { packageHelper, voicePackage ->
                            packageHelper.setText(R.id.tvTitle, voicePackage.title)
                            GlideUtils.load(
                                contentView.context,
                                voicePackage.icon,
                                packageHelper.getView<ImageView>(R.id.ivIcon)
                            )
                            val viewBg = packageHelper.getView<View>(R.id.viewBg)
                            val ivChanging = packageHelper.getView<ImageView>(R.id.ivChanging)
                            GlideUtils.load(
                                contentView.context,
                                R.drawable.playing,
                                ivChanging
                            )
                            if (lastVoiceId == voicePackage.id) {
                                // Only a type 1 voice shows the cancel/confirm buttons, and only
                                // while it is the highlighted voice. Bind runs inside a layout
                                // pass, which would not measure the row, so the change is posted.
                                clBtn.post {
                                    if (voicePackage.type == VoiceType.VOICE_PACKAGE) {
                                        clBtn.visible()
                                    } else {
                                        clBtn.gone()
                                    }
                                }
                                viewBg.visible()
                                ivChanging.visible()
                            } else {
                                viewBg.gone()
                                ivChanging.gone()
                            }
                        },
                        list = item.voice
                    )
                    itemRecyclerView.adapter = itemAdapter
                    itemAdapter.setOnItemClickListener { adapter, view, position ->
                        val voicePackage = itemAdapter.getItem(position)
                        // Re-tapping the highlighted voice does nothing.
                        if (voicePackage.id == lastVoiceId) {
                            return@setOnItemClickListener
                        }
                        // With no recognized text yet, the picker closes and the record panel
                        // opens; lastVoiceId is not changed here but later, from tempId, once
                        // recognition returns text.
                        if (voicePackage.type == VoiceType.VOICE_PACKAGE) {
                            if (currText.isBlank()) {
                                floatVoice?.cancel()
                                currName = voicePackage.title ?: ""
                                showRecordFloat(voicePackage.id)

                                lifecycleScope.launch(Dispatchers.IO) {
                                    SettingManager.saveVoiceId(voicePackage.id)
                                    SettingManager.saveVoiceData(voicePackage)
                                }
                            } else {
                                // Text already exists, so the new voice is highlighted and the
                                // same text is synthesized again with it.
                                lastVoiceId = voicePackage.id
                                itemAdapter.notifyDataSetChanged()

                                lifecycleScope.launch(Dispatchers.IO) {
                                    SettingManager.saveVoiceId(voicePackage.id)
                                    SettingManager.saveVoiceData(voicePackage)
                                }

                                startTextToVoice(currText, voicePackage.id.toString())
                            }
                        } else {
                            // Other voice types are only highlighted and saved; no synthesis
                            // starts.
                            lastVoiceId = voicePackage.id
                            lifecycleScope.launch(Dispatchers.IO) {
                                SettingManager.saveVoiceId(voicePackage.id)
                                SettingManager.saveVoiceData(voicePackage)
                            }
                            itemAdapter.notifyDataSetChanged()
                        }
                    }
                },
                list = arrayListOf(
                    VoicePage(list)
                )
            )

            pager.adapter = voiceAdapter

            val indicator = contentView.findViewById<CircleIndicator3>(R.id.indicator)

            // Lets the page indicator follow changes in the pager's item count.
            voiceAdapter!!.registerAdapterDataObserver(indicator.adapterDataObserver)
            floatVoice!!.show()

        } else {
            floatVoice?.show()
        }

    }

    /**
     * Voice id passed to the latest showRecordFloat call; the recognition listener reads it when a
     * result arrives.
     */
    internal var tempId = 0
    /**
     * Voice title passed to text-to-speech; set from the tapped voice before recording.
     */
    internal var currName = "default"
    internal var currText = ""
    /**
     * Path of the last finished synthesis; empty until onFinish first fires.
     */
    internal var currFilePath = ""

    /**
     * tempId is set before the reuse check, so a reused record panel still records for the newest
     * voice.
     */
    internal fun showRecordFloat(id: Int) {
        tempId = id
        if (recordFloat == null) {
            recordFloat = XToast<XToast<*>>(MyApplication.instance)
                .setContentView(R.layout.record_float_layout)
                .setWidth(dp2Px(340))
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
            val contentView = recordFloat!!.contentView
            val tvTime = contentView.findViewById<TextView>(R.id.tvTime)
            val ivRecord = contentView.findViewById<ImageView>(R.id.ivRecord)
            // Closing returns to the picker without recording.
            contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                recordFloat?.cancel()
                floatVoice?.show()
            }
            // Press-and-hold: ACTION_DOWN starts recognition and ACTION_UP stops it, closes the
            // panel and reopens the picker; any other action returns false and is not consumed.
            ivRecord.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        RecordToTextUtils.instance.start(
                            object : RecordToTextUtils.RecordToTextListener {
                                override fun onStart() {
                                    GlideUtils.load(
                                        contentView.context,
                                        R.drawable.audio_record,
                                        ivRecord
                                    )
                                }

                                override fun onStop() {
                                    GlideUtils.load(
                                        contentView.context,
                                        R.mipmap.ic_record_start,
                                        ivRecord
                                    )
                                    tvTime.text = "00:00"
                                }

                                override fun onTimer(timeS: Long) {
                                    // The listener reports whole seconds and stringForTime takes
                                    // milliseconds, e.g. 65 becomes 65000.
                                    tvTime.text = TimeUtils.stringForTime(timeS * 1000)
                                }

                                // On non-blank text, the recorded voice becomes the highlight, the
                                // picker is refreshed and synthesis starts; blank or null text
                                // only shows a short toast.
                                override fun onResult(string: String?) {
                                    if (!string.isNullOrBlank()) {
                                        currText = string
                                        lastVoiceId = tempId
                                        voiceAdapter?.notifyDataSetChanged()
                                        startTextToVoice(string, tempId.toString())
                                    } else {
                                        ToastUtils.showShort("未识别到有效声音")
                                    }
                                }
                            }
                        )
                        true
                    }
                    MotionEvent.ACTION_UP -> {
                        RecordToTextUtils.instance.stop()
                        recordFloat?.cancel()
                        floatVoice?.show()
                        true
                    }
                    else -> false
                }
            }
            recordFloat!!.show()
        } else {
            recordFloat?.show()
        }
    }

    /**
     * Synthesizes text with the current voice name and id; only onFinish does anything, storing
     * the output path that timerSendVoice later plays.
     */
    internal fun startTextToVoice(text: String, id: String) {
        TextToVoiceUtils.instance.speak(
            text, currName, id,
            object : TextToVoiceUtils.TextToVoiceListener {
                override fun onStart() {
                }

                override fun onFinish(filePath: String) {
                    currFilePath = filePath
                }
            }
        )
    }

    /**
     * Disposed before each new countdown, so at most one countdown runs.
     */
    internal var timerDisposable: Disposable? = null

    private fun timerSendVoice() {
        timerDisposable?.dispose()
        // Countdown length in seconds from preferences, 3 if never set.
        val delaySeconds = SPStaticUtils.getInt(AppConstant.AUDIO_DELAY, 3)
        val time = delaySeconds.toLong()
        // interval emits 0, 1, 2, … one second apart. With time 3: subscribing shows 3, tick 0
        // shows 2, tick 1 shows 1, and tick 2 equals time - 1, so the overlay closes and playback
        // starts about 3 seconds after confirm.
        Observable.interval(1, TimeUnit.SECONDS)
            .compose(RxUtils.rxSchedulerHelper())
            .subscribeTo(onSubscribe = {
                timerDisposable = it
                showTimerFloat(time)
            }, onNext = {
                if (it == time - 1) {

                    timerDisposable?.dispose()
                    timerXToast?.cancel()

                    // The player is created once and cleared before each new clip, so the new data
                    // replaces earlier audio.
                    if (pcmAudioPlayer == null) {
                        pcmAudioPlayer =
                            PcmAudioPlayer(object : PcmAudioPlayer.onReadCompleteListener {
                                override fun onReadComplete() {

                                }

                                override fun onReadComplete(path: String?) {

                                }
                            })
                    }
                    pcmAudioPlayer?.clearData()

                    // The file is read off the main thread and handed to the player on the main
                    // thread; if it cannot be read, the exception is caught and nothing is passed
                    // to the player.
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            val readBytes =
                                FileUtils.toByteArray(FileInputStream(File(currFilePath)))
                            withContext(Dispatchers.Main) {
                                pcmAudioPlayer?.setAudioData(readBytes, currFilePath)
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // Remaining seconds after tick it: time - it - 1.
                    showTimerFloat(time - it - 1)
                }
            })
    }

    internal var pcmAudioPlayer: PcmAudioPlayer? = null

    /**
     * While the countdown overlay is showing, only its two text views are updated; otherwise it is
     * built on first use, its text views are cached into the fields, the text is set and the
     * overlay is shown.
     */
    internal fun showTimerFloat(time: Long) {
        LogUtils.logD("Timer", time.toString())
        if (tvTime != null && timerXToast != null && timerXToast!!.isShowing) {
            tvTimeDesc?.text = "${time}秒后请按住说话"
            tvTime?.text = "${time}"
        } else {
            if (timerXToast == null) {
                timerXToast = XToast<XToast<*>>(MyApplication.instance)
                    .setContentView(R.layout.timer_float_layout)
                    .setWidth(dp2Px(125))
                    .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                val contentView = timerXToast!!.contentView

                if (contentView != null) {
                    tvTime = contentView.findViewById<TextView>(R.id.tvTime)
                    tvTimeDesc = contentView.findViewById<TextView>(R.id.tvTimeDesc)
                }
            }
            tvTimeDesc?.text = "${time}秒后请按住说话"
            tvTime?.text = "${time}"
            timerXToast?.show()
        }
    }

    /**
     * Runs the view model's init, saves voice id 10000 on every start, then resolves userId before
     * any app call uses it.
     */
    override fun initData() {
        viewModel.init(this)
        SettingManager.saveVoiceId(10000)

        val firstUser = BlackBoxCore.get().users.firstOrNull()
        userId = firstUser?.id ?: 0

        // Local to initData so it can use adapter and userId; asks for overlay permission before
        // each install or launch.
        fun installApk(position: Int) {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(RequestFloatDialog())
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        val item: VirtualApp = adapter.getItem(position)
                        // With no appInfo the app is not yet in the virtual space: it is installed
                        // from its package name and launched if the installed and support flags
                        // are both set, and otherwise one of two toasts names the app.
                        if (item.appInfo == null) {
                            //未安装app
                            if (item.installed) {
                                if (item.support) {
                                    viewModel.installApp(
                                        userId = userId,
                                        source = item.packageName ?: "",
                                        appName = item.title ?: "",
                                        launchApk = true
                                    )
                                } else {
                                    ToastUtils.showShort("请安装64位" + item.title)
                                }
                            } else {
                                ToastUtils.showShort("你还没有安装" + item.title)
                            }
                        } else {
                            // The app already has appInfo, so it is launched directly for userId.
                            BlackBoxCore.get().launchApk(item.appInfo!!.packageName, userId)
                        }
                    }
                }
        }


        // Binds from appInfo when present, otherwise from the item's bundled icon resource and
        // title.
        binding.recyclerView.grid(4).setup(R.layout.adapter_virtual_app) {
            adapter = this

            onBind { holder, item: VirtualApp ->
                if (item.appInfo == null) {
                    GlideUtils.load(context, item.iconResId, holder.getView(R.id.imageView))
                    holder.setText(R.id.tvTitle, item.title)
                } else {
                    GlideUtils.load(context, item.appInfo!!.icon, holder.getView(R.id.imageView))
                    holder.setText(R.id.tvTitle, item.appInfo!!.name)
                }
            }

            onItemClick { position, view ->
                installApk(position)
            }
        }

        viewModel.setLoadingView(this)
        // The adapter is already assigned by the synchronous setup above, so the first delivered
        // list has a target.
        viewModel.apps.observe(this@RealTimeFragment) {
            adapter.setList(it)
        }
        viewModel.getApps(userId)

        // Finishes the toggle flow started in initListener when voices had to be loaded first.
        viewModel.loadVoiceSuccess.observe(this) {
            binding.ivFloat.isSelected = true
            showFloat()
        }
    }

}
