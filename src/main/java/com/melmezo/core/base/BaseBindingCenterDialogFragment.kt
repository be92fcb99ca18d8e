package com.melmezo.core.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.melmezo.core.R

/**
 * Centred dialog (80% of the screen width) whose subclass inflates its binding in onCreateView;
 * initView, initData and initListener run once the view exists.
 */
abstract class BaseBindingCenterDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initListener()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Set in onStart, once the dialog window exists. E.g. a 1080 px screen gives an 864 px
            // width, and the height follows the content.
            it.setLayout((resources.displayMetrics.widthPixels * 0.8f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()
}
