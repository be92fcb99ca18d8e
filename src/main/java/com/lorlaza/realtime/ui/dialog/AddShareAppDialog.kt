/*
 * Shows a full-screen bottom sheet that lists apps from BlackBoxCore's package manager in a
 * five-column grid and lets the user pick one to add. initData first builds the grid adapter and
 * keeps it in the adapter field, then calls loadApps. loadApps builds AppInfo entries on the IO
 * dispatcher and passes them to that adapter on the main thread. Tapping an item saves its package
 * through SettingManager, posts it on AddAppLiveData and closes the dialog.
 */
package com.lorlaza.realtime.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.melmezo.core.base.BaseBindingBottomDialogFragment
import com.melmezo.core.base.adapter.BaseAdapter
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.ToastUtils
import com.melmezo.core.utils.gone
import com.melmezo.core.utils.grid
import com.melmezo.core.utils.gridDecoration
import com.melmezo.core.utils.invisible
import com.melmezo.core.utils.setup
import com.melmezo.core.utils.visible
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.DialogAddShareAppBinding
import com.lorlaza.realtime.livedata.AddAppLiveData
import com.lorlaza.realtime.model.AppInfo
import com.lorlaza.realtime.util.SettingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.niunaijun.blackbox.BlackBoxCore

class AddShareAppDialog : BaseBindingBottomDialogFragment() {

    private lateinit var binding: DialogAddShareAppBinding
    /**
     * Assigned inside the setup block in initData, so it is set before loadApps's main-thread step
     * calls setList on it.
     */
    private lateinit var adapter: BaseAdapter<AppInfo>

    override fun needFullscreen(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_add_share_app, container, false)

        return binding.root
    }

    override fun initView() {

    }

    override fun initData() {
        binding.recyclerView.grid(5)
            .gridDecoration(5, 16, false)
            .setup<AppInfo>(R.layout.adapter_add_app_item) {
                // Must run before loadApps delivers its list, which initData ensures by calling
                // loadApps only after setup returns.
                adapter = this
                onBind { holder, item ->
                    // Placeholder entries with a blank name keep their grid cell but stay hidden
                    if (item.name.isBlank()) {
                        holder.itemView.invisible()
                    } else {
                        holder.itemView.visible()
                        GlideUtils.load(context, item.icon, holder.getView<ImageView>(R.id.imageView))
                        holder.setText(R.id.tvName, item.name)
                    }
                }
                onItemClick { position, v ->
                    val item = getItem(position)
                    // SettingManager.addApp runs off the main thread; the LiveData value is set on
                    // Main because setValue must be called there, and dismissAllowingStateLoss
                    // still closes the dialog if its state was already saved.
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            SettingManager.addApp(item.packageName)
                            withContext(Dispatchers.Main) {
                                AddAppLiveData.get().value = item.packageName
                                dismissAllowingStateLoss()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.showShort("添加失败：${e.message}")
                        }
                    }
                }
            }
        loadApps()
    }

    override fun initListener() {
    }

    private fun loadApps() {
        binding.progressBar.visible()
        lifecycleScope.launch(Dispatchers.IO) {
            // Label and icon are loaded for every installed app here on IO, so a long list does
            // not block the main thread.
            val installedApps = BlackBoxCore.getPackageManager().getInstalledApplications(0)
            val dataList = arrayListOf<AppInfo>()
            for (app in installedApps) {
                dataList.add(AppInfo(
                    app.loadLabel(BlackBoxCore.getPackageManager()).toString(),
                    app.loadIcon(BlackBoxCore.getPackageManager()),
                    app.packageName ?: "",
                    "", false))
            }
            // The progress bar is hidden and the whole list replaced in one main-thread step; with
            // no apps, the grid is simply empty.
            withContext(Dispatchers.Main) {
                binding.progressBar.gone()
                adapter.setList(dataList)
            }
        }
    }


}
