/*
 * Rationale dialog for the PermissionX library that explains the overlay permission
 * SYSTEM_ALERT_WINDOW; the library takes its confirm and cancel views to go on with or drop the
 * request. The view comes from data binding in onCreateView, and the button getters read that
 * binding, so they may only be called after the view is inflated.
 */
package com.lorlaza.realtime.ui.dialog

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.lorlaza.realtime.R
import com.lorlaza.realtime.databinding.DialogRequestFloatBinding
import com.permissionx.guolindev.dialog.RationaleDialogFragment

class RequestFloatDialog : RationaleDialogFragment() {

    private lateinit var binding: DialogRequestFloatBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    /**
     * The window is sized here, once the dialog window exists: on a 1080 px wide screen, 1080 ×
     * 0.8 gives 864 px, and the height wraps the content; if context is null the method returns
     * and the window keeps its style's size.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            val params = attributes
            val displayMetrics = this@RequestFloatDialog.context?.resources?.displayMetrics ?: return
            params.width = (displayMetrics.widthPixels * initDialogWidth()).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }
    }

    open fun initDialogWidth(): Float = 0.8f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_request_float, container, false)
        return binding.root
    }

    override fun getPositiveButton(): View {
        return binding.btnConfirm
    }

    override fun getNegativeButton(): View {
        return binding.btnCancel
    }

    override fun getPermissionsToRequest(): MutableList<String> {
        return arrayListOf<String>().apply {
            add(Manifest.permission.SYSTEM_ALERT_WINDOW)
        }
    }

}
