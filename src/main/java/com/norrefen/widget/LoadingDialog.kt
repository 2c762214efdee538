package com.norrefen.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * A loading dialog per screen (show / dismiss), and a confirm dialog.
 */
object LoadingDialog {
    private val dialogs = mutableMapOf<Context, Dialog>()

    fun interface OnConfirmListener {
        fun onConfirm()
    }

    fun interface OnCancelListener {
        fun onCancel()
    }

    /** Shows a non-cancelable loading dialog with msg on the screen ctx; tag names it in logs. */
    fun show(ctx: Context, msg: String, tag: String) {
        dismiss(ctx)
        val layout = LinearLayout(ctx)
        layout.gravity = Gravity.CENTER
        layout.setPadding(48, 48, 48, 48)
        layout.addView(ProgressBar(ctx))
        if (msg.isNotEmpty()) layout.addView(TextView(ctx).apply { text = msg; setPadding(24, 0, 0, 0) })
        val dialog = Dialog(ctx)
        dialog.setContentView(layout)
        dialog.setCancelable(false)
        dialog.show()
        dialogs[ctx] = dialog
        com.norrefen.utils.Logger.log("LoadingDialog show $tag")
    }

    /**
     * A confirm dialog: title, content, confirm and cancel buttons (empty texts give 确定 / 取消).
     * hideCancel drops the cancel button, cancelable lets back close it, autoDismiss closes it on
     * either button.
     */
    fun show(ctx: Context, title: String, content: String, onConfirm: OnConfirmListener?,
             onCancel: OnCancelListener?, gravity: Int, confirmText: String, cancelText: String,
             hideCancel: Boolean, cancelable: Boolean, autoDismiss: Boolean) {
        val builder = AlertDialog.Builder(ctx).setMessage(content).setCancelable(cancelable)
        if (title.isNotEmpty()) builder.setTitle(title)
        builder.setPositiveButton(confirmText.ifEmpty { "确定" }) { d, _ ->
            if (autoDismiss) d.dismiss()
            onConfirm?.onConfirm()
        }
        if (!hideCancel) builder.setNegativeButton(cancelText.ifEmpty { "取消" }) { d, _ ->
            if (autoDismiss) d.dismiss()
            onCancel?.onCancel()
        }
        builder.show()
    }

    fun dismiss(ctx: Context) {
        dialogs.remove(ctx)?.let { if (it.isShowing) it.dismiss() }
    }
}
