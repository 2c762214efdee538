/*
 * Callbacks and listeners for the post detail screen, each holding the CircleReleDetailActivity
 * and reading or writing its fields. Two comment lists run side by side: the main list
 * (commentList, commentAdapter, page, loadingMore) and the reply dialog's list (dialogCommentList,
 * dialogCommentAdapter, dialogPage, dialogLoadingMore), and isMain picks between them. A refresh
 * resets the page to 1 and clears the flag before loading, while load more sets the flag and then
 * increments the page. selectedComment marks the comment whose reply dialog is open and decides
 * whether submitted text is sent as a reply.
 */
package com.app.module.campus

import android.view.View
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.adapter.OnSingleViewClickListener
import com.norrefen.bean.FollowStatusVO
import com.norrefen.bean.LikeStatusVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.ReleDetailVO
import com.norrefen.dialog.CommentInputDialog
import com.norrefen.dialog.ReplyDialog
import com.norrefen.module.campus.CircleReleDetailActivity
import com.norrefen.module.campus.ReleHeader
import com.norrefen.net.campus.CommentDeleteObserver
import com.norrefen.net.campus.CommentLikeObserver
import com.norrefen.net.campus.CommentPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import core.app.net.ApiObserver

/** The post: header, pictures, like and follow state. */
class ReleDetailCallback(private val activity: CircleReleDetailActivity) : ApiObserver<ReleDetailVO>() {
    override fun onSuccess(data: ReleDetailVO?, page: PageVO?) {
        // A null answer leaves the previous releDetailVO and header untouched.
        activity.releDetailVO = data ?: return
        ReleHeader.bind(activity, data, activity.picList, activity.picAdapter)
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Pull to refresh: the first page of comments again. */
class RefreshListener(private val activity: CircleReleDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // After pages 1 to 3 were loaded, a pull starts again from page 1 with loadingMore false.
        activity.page = 1
        activity.loadingMore = false
        activity.getCommentList()
    }
}

/** Load more: the next page of comments. */
class LoadMoreListener(private val activity: CircleReleDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadingMore = true
        // The flag is set before the page moves on, e.g. page 2 becomes 3.
        activity.page++
        activity.getCommentList()
    }
}

/** The post's like was toggled. */
class LikeCallback(private val activity: CircleReleDetailActivity) : ApiObserver<LikeStatusVO>() {
    /**
     * A missing status or count is passed on as "0" and 0.
     */
    override fun onSuccess(data: LikeStatusVO?, page: PageVO?) = ReleHeader.like(activity, data?.status ?: "0", data?.likeNum ?: 0)
    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** The author was followed or unfollowed ("1" following now). */
class FocusCallback(private val activity: CircleReleDetailActivity) : ApiObserver<FollowStatusVO>() {
    /**
     * The button is given the opposite of the returned followFlag: "1" passes "0", and anything
     * else, null included, passes "1".
     */
    override fun onSuccess(data: FollowStatusVO?, page: PageVO?) =
        ReleHeader.follow(activity.findViewById(R.id.tv_focus), if (data?.followFlag == "1") "0" else "1")

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** A comment (isMain) or reply was deleted: its row goes. */
class DeleteCommentCallback(isMain: Boolean, activity: CircleReleDetailActivity, position: Int) : CommentDeleteObserver(
    if (isMain) activity.commentList else activity.dialogCommentList,
    if (isMain) activity.commentAdapter else activity.dialogCommentAdapter, position
)

/** Taps in a comment row (isMain) or a reply row: like, delete, replies / reply. */
class CommentClickCallback(private val activity: CircleReleDetailActivity, private val isMain: Boolean = true) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        val list = if (isMain) activity.commentList else activity.dialogCommentList
        // A position outside the chosen list ignores the tap.
        val comment = list.getOrNull(position) ?: return
        when (view.id) {
            // The like observer gets the list and adapter that match isMain, plus the tapped
            // position.
            R.id.iv_comment_like -> CommentPresenter(CommentLikeObserver(list, if (isMain) activity.commentAdapter else activity.dialogCommentAdapter, position))
                .praise(comment.id, "2")
            // Deletion is left to the activity with the same isMain and position.
            R.id.tv_delete -> activity.mDeleteComment(isMain, position)
            // In the main list the reply button opens the replies dialog; inside the dialog it
            // opens the input box.
            R.id.tv_reply -> if (isMain) openReplies(position) else reply()
        }
    }

    /** The replies dialog of comment position. */
    private fun openReplies(position: Int) {
        // No bounds check is needed here because OnItemClick already returned for a missing
        // position.
        val comment = activity.commentList[position]
        // selectedComment stays set while the dialog is open, so CommentSubmitCallback sends text
        // as a reply to this comment; the dismiss listener clears it.
        activity.selectedComment = comment
        activity.commentId = comment.id
        activity.dialogPage = 1
        activity.dialogLoadingMore = false
        // The dialog adapter gets a listener with isMain false, so taps inside the dialog act on
        // dialogCommentList.
        activity.dialogCommentAdapter.setOnSingleViewClickListener(CommentClickCallback(activity, false))
        // The first lambda restarts the replies from page 1 and the second moves to the next page,
        // the same steps RefreshListener and LoadMoreListener take for the main list.
        val dialog = ReplyDialog(activity, comment, activity.dialogCommentAdapter, {
            activity.dialogPage = 1
            activity.dialogLoadingMore = false
            activity.getDialogCommentList()
        }, {
            activity.dialogLoadingMore = true
            activity.dialogPage++
            activity.getDialogCommentList()
        }, ::reply)
        dialog.setOnDismissListener { activity.selectedComment = null }
        activity.dialog = dialog
        // dialog and dialogRefreshLayout are stored on the activity before the first
        // getDialogCommentList call.
        activity.dialogRefreshLayout = dialog.refreshLayout
        dialog.show()
        // The first page of replies is requested after the dialog is shown.
        activity.getDialogCommentList()
    }

    /**
     * Each call builds a new CommentSubmitCallback, which reads selectedComment only when the text
     * is submitted.
     */
    private fun reply() = CommentInputDialog("回复评论", CommentSubmitCallback(activity)).show(activity.supportFragmentManager, "dialog")
}

/** Sends the comment, or the reply to selectedComment, then reloads the comments and the count. */
class CommentSubmitCallback(private val activity: CircleReleDetailActivity) : CommentInputDialog.SubmitCallback {
    override fun onSubmit(content: String) {
        // selectedComment is read once, at submit time, so closing the dialog before the answer
        // arrives does not change which lists are reloaded.
        val parent = activity.selectedComment
        // addComment gets the post id, 0, the text and the parent comment id, or 0 when no comment
        // is selected.
        CommentPresenter(object : ApiObserver<Any>() {
            override fun onSuccess(data: Any?, page: PageVO?) {
                ToastUtils.show("评论成功")
                // The reply list reloads only for a reply; both cases reload the main list from
                // page 1 and fetch the post again.
                if (parent != null) {
                    activity.dialogPage = 1
                    activity.dialogLoadingMore = false
                    activity.getDialogCommentList()
                }
                activity.page = 1
                activity.loadingMore = false
                activity.getCommentList()
                // A new ReleDetailCallback refills the header from the fetched post.
                CommentPresenter(ReleDetailCallback(activity)).getReleDetail(activity.releId, "")
            }

            // On failure nothing is reloaded.
            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).addComment(activity.releId, 0, content, parent?.id ?: 0)
    }
}

/** Closes the more sheet. */
open class CancelClickListener(private val activity: CircleReleDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing when moreDialog is null.
        activity.moreDialog?.dismiss()
    }
}

/**
 * Behaves exactly like CancelClickListener.
 */
class MoreCloseListener(activity: CircleReleDetailActivity) : CancelClickListener(activity)

/** Closes the share sheet. */
open class ShareCancelListener(private val activity: CircleReleDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing when shareDialog is null.
        activity.shareDialog?.dismiss()
    }
}

/**
 * Behaves exactly like ShareCancelListener.
 */
class ShareCloseListener(activity: CircleReleDetailActivity) : ShareCancelListener(activity)
