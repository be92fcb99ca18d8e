/*
 * Shows a centred dialog that asks for a name and then copies a recording file into a cache
 * subfolder under that name. The caller builds it with newInstance, which stores the source path
 * and a time value in the fragment arguments. The confirm button reads them back, runs the copy on
 * an IO coroutine, and then switches to the main thread to show a toast and dismiss.
 */
package com.lorlaza.realtime.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.melmezo.core.base.BaseBindingCenterDialogFragment
import com.melmezo.core.utils.KeyboardUtils
import com.melmezo.core.utils.ToastUtils
import com.lorlaza.realtime.MyApplication
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.DialogSaveRecordBinding
import com.lorlaza.realtime.util.AppConstant
import com.lorlaza.realtime.util.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaveRecordDialog : BaseBindingCenterDialogFragment() {

    private lateinit var binding: DialogSaveRecordBinding

    companion object {
        /**
         * The fragment arguments hold path and time, so they survive re-creation of the fragment;
         * the keys must match the ones read in the confirm listener.
         */
        fun newInstance(path: String, time: Int): SaveRecordDialog {
            val dialog = SaveRecordDialog()
            val args = Bundle()
            args.putString("path", path)
            args.putInt("time", time)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_save_record, container, false)
        return binding.root
    }

    override fun initView() {
    }

    override fun initListener() {

        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnConfirm.setOnClickListener {
            val name = binding.etName.text.toString()
            // A name that is empty or only whitespace shows a toast and keeps the dialog open, so
            // no copy starts.
            if (name.isBlank()) {
                ToastUtils.showShort("请输入名称")
                return@setOnClickListener
            }

            // If the arguments exist but have no time, the value is 0. For example, name "take"
            // with time 12 gives take_12.pcm.
            val time = arguments?.getInt("time", 0)
            val path = arguments?.getString("path") ?: ""
            // lifecycleScope ties the coroutine to this fragment, so it is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                // Copy the recording into the cache's "minerecord" folder as <name>_<time>.pcm
                val cacheDir = MyApplication.getContext().cacheDir
                FileUtils.copy(path, cacheDir.path + File.separator + AppConstant.MINE_RECORD + File.separator + name + "_" + time + ".pcm")

                // The toast and the dismiss must run on the main thread, so they switch back only
                // after the copy has returned.
                withContext(Dispatchers.Main) {
                    ToastUtils.showSuccessToast("已保存至我的声音")
                    dismissAllowingStateLoss()
                }
            }
        }

        // The soft keyboard for the name field is posted 200 ms later on the view's queue, not
        // shown at once.
        binding.etName.postDelayed({
            KeyboardUtils.showSoftInput(binding.etName)
        }, 200)
    }

    override fun initData() {
    }
}
