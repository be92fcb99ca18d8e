/*
 * Shows a bottom-sheet grid of apps that a voice file can be sent to. loadApps builds the list on
 * the IO dispatcher from SettingManager's fixed send apps, then the user-added packages that are
 * still installed, then a blank-package "add" entry, and hands it to the adapter on the main
 * thread. Tapping a real app opens that package, starts AutoSendService with the "filePath"
 * argument and closes the dialog. Tapping the add entry opens AddShareAppDialog, and package names
 * posted to AddAppLiveData are inserted just ahead of the add entry.
 */
package com.lorlaza.realtime.ui.dialog

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.melmezo.core.base.BaseBindingBottomDialogFragment
import com.melmezo.core.base.adapter.BaseAdapter
import com.melmezo.core.utils.GlideUtils
import com.melmezo.core.utils.gone
import com.melmezo.core.utils.grid
import com.melmezo.core.utils.gridDecoration
import com.melmezo.core.utils.setup
import com.lorlaza.realtime.MyApplication
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.DialogShareVoiceBinding
import com.lorlaza.realtime.livedata.AddAppLiveData
import com.lorlaza.realtime.model.AppInfo
import com.lorlaza.realtime.service.AutoSendService
import com.lorlaza.realtime.util.PackageUtil
import com.lorlaza.realtime.util.SettingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.niunaijun.blackbox.BlackBoxCore

class ShareVoiceDialog : BaseBindingBottomDialogFragment() {
    private lateinit var binding: DialogShareVoiceBinding
    /**
     * Assigned inside the setup block in initData, which runs before the observer and loadApps,
     * the two places that use it.
     */
    private lateinit var adapter: BaseAdapter<AppInfo>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_share_voice, container, false)
        return binding.root
    }

    override fun initView() = Unit

    override fun initData() {
        binding.recyclerView.grid(3).gridDecoration(3, 48, false).setup<AppInfo>(
            R.layout.adapter_share_app_item
        ) {
            adapter = this
            onBind { holder, item ->
                GlideUtils.load(
                    context, item.icon, holder.getView<ImageView>(R.id.imageView)
                )
            }
            onItemClick { position, view ->
                val item = getItem(position)
                // An entry without a package name is the "add app" button
                if (item.packageName.isBlank()) {
                    AddShareAppDialog().show(childFragmentManager, "AddShareAppDialog")
                } else {
                    PackageUtil.gotoPackage(item.packageName)
                    // The path comes from the bundle set in newInstance, so it is null if the
                    // dialog was built without it.
                    AutoSendService.start(context, arguments?.getString("filePath"))
                    dismissAllowingStateLoss()
                }
            }
        }

        AddAppLiveData.get().observeInFragment(this, Observer<String> { packageName ->
            lifecycleScope.launch(Dispatchers.IO) {
                // Package info comes from the app context's package manager, while the label and
                // icon are loaded through BlackBoxCore's package manager.
                val packInfo = MyApplication.getContext().packageManager.getPackageInfo(packageName, 0)
                val applicationInfo = packInfo.applicationInfo
                val packageManager = BlackBoxCore.getPackageManager()

                val appInfo = AppInfo(
                    applicationInfo.loadLabel(packageManager).toString(),
                    applicationInfo.loadIcon(packageManager),
                    packageName,
                    "",
                    false
                )
                // The adapter is changed only on the main thread. With two apps plus the add
                // entry, data.size is 3, so the new app goes in at index 2 and the add entry moves
                // to index 3.
                withContext(Dispatchers.Main) {
                    // Insert before the trailing "add app" entry
                    adapter.addData(adapter.data.size - 1, appInfo)
                }
            }
        })

        loadApps()
    }

    private fun loadApps() {
        // Order in the grid is fixed send apps first, then added apps in the order getAddedApps
        // returns them, then the add entry last.
        val appList = mutableListOf<AppInfo>()
        appList.addAll(SettingManager.sendVoiceApps)
        lifecycleScope.launch(Dispatchers.IO) {
            SettingManager.getAddedApps().forEach {
                // An added package that is no longer installed here is left out.
                val packInfo = try {
                    MyApplication.getContext().packageManager.getPackageInfo(it, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    // Skips only this package; the loop goes on with the rest.
                    return@forEach
                }
                val applicationInfo = packInfo.applicationInfo
                val packageManager = BlackBoxCore.getPackageManager()
                appList.add(
                    AppInfo(applicationInfo.loadLabel(packageManager).toString(),
                        applicationInfo.loadIcon(packageManager),
                        it, "", false))
            }
            // The blank label and blank package name mark this as the add entry that onItemClick
            // checks with isBlank.
            appList.add(AppInfo("",
                ContextCompat.getDrawable(MyApplication.getContext(), R.mipmap.ic_add_send_app)!!,
                "", "", false))
            withContext(Dispatchers.Main) {
                // The progress bar stays visible until the whole list is ready.
                binding.progressBar.gone()
                adapter.setList(appList)
            }
        }
    }

    override fun initListener() {
    }

    companion object {
        fun newInstance(filePath: String): ShareVoiceDialog {
            return ShareVoiceDialog().apply {
                // Stores the path under the same "filePath" key that onItemClick reads.
                arguments = bundleOf("filePath" to filePath)
            }
        }
    }
}
