/*
 * Records speech into a PCM file under the app cache folder, then either plays it back unchanged
 * or recognizes its text and synthesizes that text in a chosen voice package. Voice packages come
 * from the shared VoiceLiveData or, when that is empty, from the network, and fill a four-column
 * grid. lastVoiceId holds the selection, and -1 means the raw recording. The callbacks fill
 * currPcmPath, then currResult, then currSynthesizerPath in that order, and each new recording
 * clears all three and empties the cache folder. Save and send pick the raw or synthesized file by
 * the same -1 rule.
 */
package com.lorlaza.realtime.ui.fragment

import android.Manifest
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.melmezo.core.base.BaseBindingFragment
import com.melmezo.core.base.adapter.BaseAdapter
import com.melmezo.core.listener.DialogAction
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.RxUtils
import com.melmezo.core.utils.SPStaticUtils
import com.melmezo.core.utils.ToastUtils
import com.melmezo.core.utils.databinding.FragmentBindingDelegate
import com.melmezo.core.utils.gone
import com.melmezo.core.utils.grid
import com.melmezo.core.utils.gridDecoration
import com.melmezo.core.utils.setup
import com.melmezo.core.utils.subscribeTo
import com.melmezo.core.utils.transform
import com.melmezo.core.utils.visible
import com.lorlaza.realtime.MyApplication
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.FragmentRecordVoiceBinding
import com.lorlaza.realtime.livedata.VoiceLiveData
import com.lorlaza.realtime.model.VoicePackage
import com.lorlaza.realtime.model.VoiceResponse
import com.lorlaza.realtime.ui.Api
import com.lorlaza.realtime.ui.request
import com.lorlaza.realtime.ui.dialog.RequestRecordDialog
import com.lorlaza.realtime.ui.dialog.SaveRecordDialog
import com.lorlaza.realtime.ui.dialog.SendVoiceDialog
import com.lorlaza.realtime.ui.dialog.ShareVoiceDialog
import com.lorlaza.realtime.util.AppConstant
import com.lorlaza.realtime.util.AudioRecordPcm
import com.lorlaza.realtime.util.FileUtils
import com.lorlaza.realtime.util.IAudioRecord
import com.lorlaza.realtime.util.PcmAudioPlayer
import com.lorlaza.realtime.util.RecordToTextUtils2
import com.lorlaza.realtime.util.TextToVoiceUtils
import com.lorlaza.realtime.util.TextToVoiceUtils2
import com.lorlaza.realtime.util.TimeUtils
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.io.FileInputStream

class RecordVoiceFragment : BaseBindingFragment(R.layout.fragment_record_voice) {

    private val binding: FragmentRecordVoiceBinding by FragmentBindingDelegate(FragmentRecordVoiceBinding::class.java, this)
    /**
     * Used as the base name of the recording file and as the voice name passed to synthesis. It
     * starts as "default" and is replaced by the title of each clicked package.
     */
    private var voiceName: String? = "default"
    /**
     * Stays empty until a recording stops. While it is blank, item clicks only change the
     * selection and play nothing.
     */
    private var currPcmPath: String = ""
    /**
     * Set by a synthesis onFinish callback or by finding a cached synthesized file. Save and send
     * read it whenever a package other than -1 is selected.
     */
    private var currSynthesizerPath: String = ""
    private lateinit var adapter: BaseAdapter<VoicePackage>
    private var pcmRecord: AudioRecordPcm? = null
    private var recording = false
    /**
     * Seconds last reported by the recorder timer, later passed to SaveRecordDialog.
     */
    private var currTime = 0
    /**
     * -1 selects the unchanged recording. It is reset here and then set to the first package id,
     * falling back to 0 when that id is missing.
     */
    private var lastVoiceId = -1
    /**
     * The last recognized text, kept so that switching voices can synthesize again without running
     * recognition a second time.
     */
    private var currResult = ""

    override fun initView() {
        GlideUtils.load(context,R.mipmap.ic_record_progress,binding.ivRecordProgress)
    }

    override fun initData() {
        val voiceList = arrayListOf<VoicePackage>()
        // When packages are already cached, the first one becomes the selection at once. Otherwise
        // getVoice sets the selection when its response arrives.
        lastVoiceId = -1
        if (VoiceLiveData.get().value.isNullOrEmpty()) {
            getVoice()
        } else {
            lastVoiceId = VoiceLiveData.get().value?.first()?.id ?: 0
            voiceList.addAll(VoiceLiveData.get().value ?: arrayListOf())
        }

        binding.run {
            // getVoice's success handler calls adapter.setList, so the lateinit adapter must be
            // assigned in this block before that response is delivered.
            recyclerView.grid(4).gridDecoration(4, 24, true).setup(R.layout.adapter_voice_package, voiceList) {
                this@RecordVoiceFragment.adapter = this
                onBind { holder, item ->
                    holder.setText(R.id.tvTitle, item.title)
                    GlideUtils.load(this@RecordVoiceFragment.context, item.icon, holder.getView(R.id.ivIcon))
                    val viewBg = holder.getView<View>(R.id.viewBg)
                    val ivChanging = holder.getView<ImageView>(R.id.ivChanging)
                    GlideUtils.load(this@RecordVoiceFragment.context,R.drawable.playing,ivChanging)
                    // Only the selected item shows the background and animation. Selection changes
                    // therefore call notifyDataSetChanged to redraw every item.
                    if (lastVoiceId == item.id) {
                        viewBg.visible()
                        ivChanging.visible()
                    } else {
                        viewBg.gone()
                        ivChanging.gone()
                    }
                }
                onItemClick { position, view ->
                    val data = getItem(position)
                    // Before anything has been recorded, a click only records the chosen package
                    // for the next recording.
                    if (currPcmPath.isBlank()) {
                        lastVoiceId = data.id
                        voiceName = data.title
                        adapter.notifyDataSetChanged()
                        return@onItemClick
                    }
                    // Clears any clip that is playing before another one may start, including when
                    // nothing new ends up playing.
                    stopPlayPcmFile()
                    // Clicking the selected item again replays its audio: the raw file for -1,
                    // otherwise the cached synthesized file if one exists.
                    if (lastVoiceId == data.id) {
                        if (data.id == -1) {
                            playPcmFile(currPcmPath)
                        } else {
                            // The synthesized file is looked up by package title, for example
                            // cacheDir/<pcmCache>/Robot_synthesizer.pcm for title "Robot". If it
                            // is missing, a repeated click plays nothing.
                            val cachePath = MyApplication.getContext().cacheDir.path + File.separator + AppConstant.pcmCache +File.separator+ data.title + "_synthesizer.pcm"
                            if(File(cachePath).exists()) {
                                playPcmFile(cachePath)
                                currSynthesizerPath = cachePath
                            }
                        }
                    } else {
                        if (data.id == -1) {
                            playPcmFile(currPcmPath)
                        } else {
                            val cachePath = MyApplication.getContext().cacheDir.path + File.separator + AppConstant.pcmCache+File.separator + data.title + "_synthesizer.pcm"
                            // A different package whose synthesized file is already cached plays
                            // at once, with no new synthesis.
                            if (File(cachePath).exists()) {
                                playPcmFile(cachePath)
                                currSynthesizerPath = cachePath
                            } else {
                                //合成新声音
                                voiceName = data.title
                                // Set before speak because speak receives "$lastVoiceId" as an
                                // argument.
                                lastVoiceId = data.id
                                // When text from an earlier recognition exists, it is synthesized
                                // directly. Otherwise the recording is recognized first, and
                                // startVoiceToText then synthesizes the result.
                                if (currResult.isNotBlank()) {
                                    //根据上一次语音识别结果合成
                                    TextToVoiceUtils.instance.speak(currResult, voiceName ?: "", "$lastVoiceId",object:TextToVoiceUtils.TextToVoiceListener{
                                        override fun onStart() {
                                        }

                                        override fun onFinish(path: String) {
                                            currSynthesizerPath = path
                                        }
                                    })
                                } else {
                                    startVoiceToText(currPcmPath)
                                }
                            }
                        }
                        // The selection and redraw happen right away, while synthesis may still be
                        // running. Until onFinish fires, currSynthesizerPath keeps its previous
                        // value.
                        voiceName = data.title
                        lastVoiceId = data.id
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * On success the list is stored in the shared VoiceLiveData so a later initData can reuse it.
     * The first id, or 0, becomes the selection, and the grid list is replaced. On failure a toast
     * is shown.
     */
    private fun getVoice() {
        Api.getVoice().request().compose(RxUtils.rxTranslate2Bean(VoiceResponse::class.java)).transform(this)
            .subscribeTo({
                hideLoadingView()
                ToastUtils.showShort("加载失败")
            }, onSubscribe = {
                showLoadingView()
            }) {
                hideLoadingView()
                VoiceLiveData.get().value = it.voice ?: arrayListOf()
                lastVoiceId = it.voice?.firstOrNull()?.id?:0
                adapter.setList(it.voice)
            }
    }

    override fun initListener() {
        binding.run {
            ivStartRecord.setOnClickListener {
                // The button toggles. While recording it stops the recorder; otherwise it requests
                // RECORD_AUDIO, with an explanation dialog, and starts a new recording.
                if (recording) {
                    pcmRecord?.stopRecording()
                    recording = false
                } else {
                PermissionX.init(this@RecordVoiceFragment)
                    .permissions(Manifest.permission.RECORD_AUDIO)
                    .onExplainRequestReason { scope, deniedList ->
                        scope.showRequestReasonDialog(RequestRecordDialog())
                    }
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            // A new recorder is created for each recording. Its stop callback
                            // drives playback or recognition.
                            pcmRecord = AudioRecordPcm()
                            pcmRecord?.setRecordListener(object : IAudioRecord.RecordListener {
                                override fun volume(volume: Int) {

                                }

                                override fun start() {
                                    // The previous results are cleared, and the cached pcm files
                                    // are deleted before the new recording is written.
                                    currResult = ""
                                    recording = true
                                    currPcmPath = ""
                                    currSynthesizerPath = ""
                                    deleteAllVoiceFile()
                                    GlideUtils.load(context,R.drawable.start_record_progress,binding.ivRecordProgress)
                                    GlideUtils.load(context,R.mipmap.ic_stop_record_custom,binding.ivStartRecord)
                                    binding.tvStop.text = "停止录音"
                                }

                                // Restores the idle UI and keeps the output path. The raw
                                // selection (-1) plays immediately; any other package goes through
                                // recognition and then synthesis.
                                override fun stop(outPath: String) {
                                    binding.tvStop.text = "开始说话"
                                    recording = false
                                    currPcmPath = outPath
                                    GlideUtils.load(context,R.mipmap.ic_record_progress,binding.ivRecordProgress)
                                    GlideUtils.load(context,R.mipmap.ic_start_record_custom,binding.ivStartRecord)
                                    if (lastVoiceId == -1) {
                                        playPcmFile(outPath)
                                    } else {
                                        startVoiceToText(outPath)
                                    }
                                }

                                override fun onTimer(timeS: Int) {
                                    // The recorder reports seconds, which are converted to
                                    // milliseconds for formatting, for example 65 becomes 65000.
                                    binding.tvTime.text = TimeUtils.stringForTime(timeS * 1000L)
                                    currTime = timeS
                                }
                            })
                            // The file is named after voiceName, for example
                            // <pcmCache>/default.pcm before any package has been clicked.
                            val outPath = MyApplication.getContext().cacheDir.path + File.separator + AppConstant.pcmCache + File.separator+"$voiceName"+".pcm"
                            FileUtils.createOrExistsFile(outPath);
                            pcmRecord?.startRecording(
                                outPath,
                                lifecycleScope
                            )
                        }
                    }
                }
            }
            tvSave.setOnClickListener {
                // Uses the same rule as playback: -1 saves the raw recording, and any other
                // selection saves the synthesized file.
                val path = if (lastVoiceId == -1) currPcmPath else currSynthesizerPath
                if (path.isBlank()) {
                    ToastUtils.showShort("请先录制音频")
                } else {
                    // A reported duration of 0 is passed as 1, so the dialog always receives at
                    // least one second.
                    SaveRecordDialog.newInstance(path,
                        if (currTime == 0) 1 else currTime
                    ).show(childFragmentManager,"SaveRecordDialog")
                }
            }
            tvSend.setOnClickListener {
                val path = if (lastVoiceId == -1) currPcmPath else currSynthesizerPath
                if (path.isBlank()) {
                    ToastUtils.showShort("请先录制音频")
                } else {
                    // The flag defaults to false, so the confirmation dialog appears until it is
                    // set. The dialog's onClick reads the path again at click time rather than
                    // using the path captured here.
                    if(!SPStaticUtils.getBoolean(AppConstant.NO_REMIND_SEND,false)) {
                        SendVoiceDialog().apply {
                            setListener(object :
                                DialogAction.ActionListener {
                                override fun onClick() {
                                    ShareVoiceDialog.newInstance(if (lastVoiceId == -1) currPcmPath else currSynthesizerPath)
                                        .show(this@RecordVoiceFragment.childFragmentManager, "ShareVoiceDialog")
                                }
                            })
                        }.show(childFragmentManager, "SendVoiceDialog")
                    } else {
                        ShareVoiceDialog.newInstance(path).show(childFragmentManager, "ShareVoiceDialog")
                    }
                }
            }
        }
    }

    /**
     * Runs recognition on the file at path. onStart shows the loading view and clears currResult.
     * A blank result shows a toast and synthesizes nothing. Otherwise the text is stored and
     * synthesized with TextToVoiceUtils2, using the current voiceName and lastVoiceId, and the
     * resulting path is stored in currSynthesizerPath.
     */
    private fun startVoiceToText(path:String){
        RecordToTextUtils2.instance.start(object: RecordToTextUtils2.RecordToTextListener {
            override fun onStart() {
                showLoadingView()
                currResult = ""
            }

            override fun onResult(result: String?) {
                hideLoadingView()
                if(result.isNullOrBlank()) {
                    ToastUtils.showShort("没有内容，请重新录音")
                } else {
                    currResult = result
                    TextToVoiceUtils2.instance.speak(result,voiceName?:"","$lastVoiceId",object:TextToVoiceUtils2.TextToVoiceListener{
                        override fun onStart() {
                        }

                        override fun onFinish(path: String) {
                            currSynthesizerPath = path
                        }
                    })
                }
            }
            override fun onStop() {
            }

            override fun onTimer(timeS: Long) {
            }
        }, path)
    }
    /**
     * Created lazily on the first playback and then reused for every clip.
     */
    private var pcmAudioPlayer: PcmAudioPlayer? = null
    /**
     * Does nothing when no clip has been played yet, because the player is still null.
     */
    private fun stopPlayPcmFile(){
        pcmAudioPlayer?.clearData()
    }

    private fun playPcmFile(path:String) {
        if (pcmAudioPlayer  == null) {
            pcmAudioPlayer = PcmAudioPlayer(object :PcmAudioPlayer.onReadCompleteListener{
                override fun onReadComplete(path: String) {

                }

                override fun onReadComplete() {
                }
            })
        }
        val file = File(path)
        // Drops the previous clip's data before the new one is queued. The whole file is read into
        // memory first.
        pcmAudioPlayer?.clearData()
        pcmAudioPlayer?.setAudioData(FileUtils.toByteArray(FileInputStream(file)),path)
    }

    /**
     * Empties the whole cache folder, so synthesized files from the previous recording are not
     * found by title and replayed for the new one.
     */
    private fun deleteAllVoiceFile() {
        val dirPath = MyApplication.getContext().cacheDir.path + File.separator + AppConstant.pcmCache
        FileUtils.deleteAllInDir(File(dirPath))
    }
}
