package com.melmezo.core.listener

interface DialogAction {
    /** The dialog's confirm action. */
    interface ActionListener {
        /**
         * Called on confirm; MsgHintDialog runs it before dismissing.
         */
        fun onClick()
    }
}
