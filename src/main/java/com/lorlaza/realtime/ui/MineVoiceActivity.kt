/*
 * Lists saved voice recordings from a folder in the app's cache directory and lets the user play,
 * share or delete each one. loadFiles scans that folder on the IO dispatcher, turns file names
 * into MineVoice rows, then gives them to the adapter on the main thread. currPlayPath is the
 * state shared between the bind callback, the play click and the player's completion callback:
 * rows compare their path to it to pick the pause or play icon. The player is created on the first
 * play and stopped in onDestroy.
 */
package com.lorlaza.realtime.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.melmezo.core.base.BaseBindingActivity
import com.melmezo.core.base.adapter.BaseAdapter
import com.melmezo.core.listener.DialogAction
import com.melmezo.core.utils.SPStaticUtils
import com.melmezo.core.utils.linear
import com.melmezo.core.utils.linearDecoration
import com.melmezo.core.utils.setup
import com.melmezo.core.utils.databinding.ActivityDataBindingDelegate
import com.lorlaza.realtime.MyApplication
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.ActivityMineVoiceBinding
import com.lorlaza.realtime.model.MineVoice
import com.lorlaza.realtime.ui.dialog.MsgHintDialog
import com.lorlaza.realtime.ui.dialog.SendVoiceDialog
import com.lorlaza.realtime.ui.dialog.ShareVoiceDialog
import com.lorlaza.realtime.util.AppConstant
import com.lorlaza.realtime.util.FileUtils
import com.lorlaza.realtime.util.PcmAudioPlayer
import com.lorlaza.realtime.util.TimeUtils
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineVoiceActivity: BaseBindingActivity() {
    private val binding: ActivityMineVoiceBinding by ActivityDataBindingDelegate(ActivityMineVoiceBinding::class.java, this)

    lateinit var adapter: BaseAdapter<MineVoice>

    lateinit var pcmAudioPlayer: PcmAudioPlayer
    var currPlayPath = ""

    override fun initData() {
        binding.recyclerView.linear().linearDecoration(8, false).setup(R.layout.adapter_mine_voice){
            // Kept so loadFiles can fill the list later; initData runs setup before loadFiles, so
            // the property is set before the main-thread block reads it.
            adapter = this
            // Only these registered child views trigger onItemChildClick below.
            addChildClickViewIds(R.id.ivShare, R.id.ivDelete, R.id.ivPlay)
            onBind { holder, item ->
                holder.setText(R.id.tvName, item.name)
                holder.setText(R.id.tvTime, item.time)
                val ivPlay = holder.getView<ImageView>(R.id.ivPlay)
                // Only the row whose path matches the current playback shows the pause icon; every
                // other row shows play.
                if(item.path == currPlayPath){
                    ivPlay.setImageResource(R.mipmap.ic_pause_voice)
                }else{
                    ivPlay.setImageResource(R.mipmap.ic_play)
                }
            }
            onItemChildClick { position, view ->
                val item = getItem(position)
                when(view.id){
                    R.id.ivDelete -> {
                        MsgHintDialog.Builder(this@MineVoiceActivity).setTitle("确定要删除该语音吗").setActionListener(object: DialogAction.ActionListener{
                            override fun onClick() {
                                // The position captured at click time is used after the dialog
                                // confirms, so the file is deleted first and then that row is
                                // removed.
                                FileUtils.delete(File(item.path ?: ""))
                                removeAt(position)
                            }
                        }).create().show()
                    }
                    R.id.ivShare -> {
                        // The flag defaults to false, so until it is set the SendVoiceDialog is
                        // shown first and the share dialog opens only from its confirm action.
                        if(!SPStaticUtils.getBoolean(AppConstant.NO_REMIND_SEND,false)){
                            SendVoiceDialog().apply {
                                setListener(object: DialogAction.ActionListener{
                                    override fun onClick() {
                                        ShareVoiceDialog.newInstance(item.path ?: "").show(supportFragmentManager, "ShareVoiceDialog")
                                    }
                                })
                            }.show(supportFragmentManager, "SendVoiceDialog")
                        }else{
                            ShareVoiceDialog.newInstance(item.path ?: "").show(supportFragmentManager, "ShareVoiceDialog")
                        }
                    }
                    R.id.ivPlay -> {
                        // Tapping the row that is already playing stops it: the path is cleared,
                        // queued audio is dropped if a player exists, and all rows are redrawn so
                        // the pause icon turns back to play.
                        if(currPlayPath == item.path){
                            currPlayPath = ""
                            if(this@MineVoiceActivity::pcmAudioPlayer.isInitialized){
                                pcmAudioPlayer.clearData()
                            }
                            notifyDataSetChanged()
                        }else{
                            if(!this@MineVoiceActivity::pcmAudioPlayer.isInitialized){
                                // Created once and reused for every later clip.
                                pcmAudioPlayer = PcmAudioPlayer(object: PcmAudioPlayer.onReadCompleteListener{
                                    override fun onReadComplete() {

                                    }

                                    // On completion the playing path is cleared and the redraw is
                                    // posted to the UI thread, because adapter updates must run
                                    // there.
                                    override fun onReadComplete(path: String?) {
                                        currPlayPath = ""
                                        runOnUiThread {
                                            notifyDataSetChanged()
                                        }
                                    }

                                })
                            }
                            // The path is set before the redraw so the new row shows pause and the
                            // previous row returns to play. clearData then drops the old clip
                            // before the new file is read fully into memory and queued.
                            currPlayPath = item.path ?: ""
                            notifyDataSetChanged()
                            pcmAudioPlayer.clearData()
                            pcmAudioPlayer.setAudioData(
                                FileUtils.toByteArray(
                                    FileInputStream(
                                        File(
                                            item.path ?: ""
                                        )
                                    )
                                ), item.path
                            )
                        }
                    }
                }
            }
        }

        loadFiles()
    }

    private fun loadFiles() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Recordings are read from a subfolder of cacheDir named by AppConstant.MINE_RECORD.
            val dir = File(MyApplication.getContext().cacheDir.path + File.separator + AppConstant.MINE_RECORD)
            val list = FileUtils.listFilesInDir(dir)
            val voiceList = arrayListOf<MineVoice>()
            // File names are expected as "<name>_<seconds>"
            list.forEach {
                val name = FileUtils.getFileNameNoExtension(it)
                val split = name.split("_")
                // A name needs exactly one underscore. For example "hello_65" gives the name
                // "hello" and 65 * 1000 = 65000 ms for stringForTime. A non-numeric second part
                // throws inside the try, and that file is skipped.
                if(split.count() == 2){
                    try{
                        voiceList.add(MineVoice(split[0], time = TimeUtils.stringForTime(split[1].toLong() * 1000L), path = it.path))
                    }catch (ex: Exception){
                        ex.printStackTrace()
                    }
                }
            }
            // Views and the adapter are touched only after switching back to the main thread.
            withContext(Dispatchers.Main){
                val emptyView = LayoutInflater.from(this@MineVoiceActivity).inflate(R.layout.empty_view, binding.recyclerView.parent as ViewGroup, false)
                emptyView.findViewById<TextView>(R.id.tvContent).text = "还没有声音哦！"
                // The empty view is set only when no file parsed; otherwise setList fills the
                // list.
                if(voiceList.isEmpty()){
                    adapter.setEmptyView(emptyView)
                }else{
                    adapter.setList(voiceList)
                }
            }
        }
    }

    override fun initView() {
        binding.toolBar.tvTitle.text = "我的声音"
    }

    override fun initListener() {
    }

    override fun onDestroy() {
        // The player holds an AudioTrack and a polling timer until it is stopped.
        if (this::pcmAudioPlayer.isInitialized) pcmAudioPlayer.stop()
        // The player is stopped before the base class finishes its teardown.
        super.onDestroy()
    }
}
