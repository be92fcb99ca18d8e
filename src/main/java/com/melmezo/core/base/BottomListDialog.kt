/*
 * Builds a bottom sheet that lists strings, where tapping a row reports its position and text to
 * an optional listener and then closes the sheet. Builder collects the rows and listener; create
 * inflates the layout, makes the cancel button dismiss the sheet, and binds the rows through the
 * project's RecyclerView setup helper.
 */
package com.melmezo.core.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melmezo.core.R
import com.melmezo.core.utils.linear
import com.melmezo.core.utils.setup

/**
 * 底部列表弹窗
 */
class BottomListDialog(context: Context) : BottomSheetDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each setter returns the same Builder so calls chain; both setData overloads append to one
     * list, so setData("a") then setData("b") gives two rows, not one.
     */
    class Builder(private val context: Context) {
        private var title: String? = null
        private var listener: ItemClickListener? = null
        private val data = ArrayList<String>()
        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setData(vararg data: String): Builder {
            data.forEach {
                this.data.add(it)
            }
            return this
        }

        fun setItemClickListener(listener: ItemClickListener): Builder {
            this.listener = listener
            return this
        }

        fun setData(list: ArrayList<String>): Builder {
            this.data.addAll(list)
            return this
        }

        fun create(): BottomListDialog {
            val dialog = BottomListDialog(context)
            // Inflated with no parent, then passed to setContentView, which places it inside the
            // sheet.
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list, null)
            dialog.setContentView(view)
            val button: TextView = view.findViewById(R.id.tvCancel)
            val rvList: RecyclerView = view.findViewById(R.id.recyclerView)
            button.setOnClickListener {
                dialog.dismiss()
            }
            rvList.linear().setup(R.layout.adapter_bottom_list_item, data) {
                onBind { holder, item ->
                    holder.setText(R.id.textView, item)
                }
                onItemClick { position, _ ->
                    listener?.onItemClick(position, this@setup.data[position])
                    dialog.dismiss()
                }
            }
            return dialog
        }
    }

    interface ItemClickListener {
        /**
         * position is the row index in the list and text is that row's string.
         */
        fun onItemClick(position: Int, text: String)
    }
}
