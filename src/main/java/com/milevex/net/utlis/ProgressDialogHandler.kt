/*
 * Runs on a Handler tied to the main looper, so code on any thread can send it messages while the
 * ProgressDialog is only touched on the UI thread. handleMessage keeps at most one dialog in the
 * dialog field and ignores message codes other than 1 and 2.
 */
package com.milevex.net.utlis

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.milevex.net.listener.ProgressCancelListener

/**
 * @function MyObserver 的加载框：消息1显示，消息2隐藏；可取消时取消即通知 ProgressCancelListener
 */
class ProgressDialogHandler @JvmOverloads constructor(
        private val context: Context?,
        private val cancelListener: ProgressCancelListener,
        private val cancelable: Boolean,
        private val loadMessage: String = "正在加载...") : Handler(Looper.getMainLooper()) {

    private var dialog: ProgressDialog? = null

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // A second show request while a dialog is up does nothing, and with a null context no
            // dialog is ever made.
            1 -> if (dialog == null && context != null) {
                dialog = ProgressDialog(context)
                dialog!!.setMessage(loadMessage)
                dialog!!.setCancelable(cancelable)
                // Cancelling the dialog only notifies the listener. The dialog field is cleared
                // later, when message 2 arrives.
                dialog!!.setOnCancelListener { cancelListener.onCancelProgress() }
                dialog!!.show()
            }
            2 -> {
                dialog?.dismiss()
                // Clearing the field lets the next message 1 build a fresh dialog. A hide with no
                // dialog does nothing.
                dialog = null
            }
        }
    }
}
