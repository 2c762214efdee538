/*
 * Bottom-sheet dialogs for comments, built by the private sheet helper, which sets the layout,
 * anchors the window to the bottom at full width and lets an outside tap cancel it.
 * CommentInputDialog is a DialogFragment that passes trimmed, non-empty text to its SubmitCallback
 * and then closes. ReplyDialog is a plain Dialog whose refresh, load-more and reply actions are
 * lambdas from the caller, and it exposes its refresh layout to that caller.
 */
package com.norrefen.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.adapter.RAdapter
import com.norrefen.bean.CommentDetailVO
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** A bottom text box with a send button; the text goes to submitCallback. */
class CommentInputDialog(private val title: String = "", private val submitCallback: SubmitCallback? = null) : DialogFragment() {
    interface SubmitCallback {
        fun onSubmit(content: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = bottomSheet(requireActivity(), R.layout.dialog_campus_comment_input)
        // Asks for the soft keyboard to be shown as soon as the dialog appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.findViewById<TextView>(R.id.tv_input_title).text = title
        val input = dialog.findViewById<EditText>(R.id.et_comment)
        dialog.findViewById<View>(R.id.tv_send).setOnClickListener {
            val text = input.text.toString().trim()
            // Whitespace-only input counts as empty: a toast shows and the dialog stays open.
            if (text.isEmpty()) ToastUtils.show("请输入评论内容") else {
                submitCallback?.onSubmit(text)
                dismiss()
            }
        }
        return dialog
    }
}

/** The replies of one comment in a bottom sheet: pull to refresh, load more, and a reply button. */
class ReplyDialog(
    activity: Activity, comment: CommentDetailVO, adapter: RAdapter<CommentDetailVO>,
    refresh: () -> Unit, loadMore: () -> Unit, reply: () -> Unit
) : Dialog(activity, R.style.ActionSheetDialogStyle) {
    /**
     * Exposed so the owner that loads the replies can reach the refresh layout.
     */
    val refreshLayout: SmartRefreshLayout

    init {
        sheet(this, R.layout.dialog_campus_replies)
        findViewById<TextView>(R.id.tv_dialog_title).text = comment.userName + "：" + comment.releContent
        refreshLayout = findViewById(R.id.dialog_refresh)
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
        findViewById<RecyclerView>(R.id.rv_reply).let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
        }
        findViewById<View>(R.id.tv_reply_input).setOnClickListener { reply() }
        findViewById<View>(R.id.iv_dialog_close).setOnClickListener { dismiss() }
    }
}

/**
 * ReplyDialog calls sheet on itself because it is already a Dialog; this wrapper creates the
 * Dialog first.
 */
private fun bottomSheet(activity: Activity, layout: Int) = sheet(Dialog(activity, R.style.ActionSheetDialogStyle), layout)

private fun sheet(dialog: Dialog, layout: Int): Dialog {
    dialog.setContentView(layout)
    dialog.setCanceledOnTouchOutside(true)
    dialog.window?.setGravity(Gravity.BOTTOM)
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return dialog
}
