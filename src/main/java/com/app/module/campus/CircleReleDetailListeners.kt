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
class ReleDetailCallback(private val a: CircleReleDetailActivity) : ApiObserver<ReleDetailVO>() {
    override fun onSuccess(data: ReleDetailVO?, page: PageVO?) {
        a.releDetailVO = data ?: return
        ReleHeader.bind(a, data, a.picList, a.picAdapter)
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Pull to refresh: the first page of comments again. */
class RefreshListener(private val a: CircleReleDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        a.page = 1
        a.loadingMore = false
        a.getCommentList()
    }
}

/** Load more: the next page of comments. */
class LoadMoreListener(private val a: CircleReleDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        a.loadingMore = true
        a.page++
        a.getCommentList()
    }
}

/** The post's like was toggled. */
class LikeCallback(private val a: CircleReleDetailActivity) : ApiObserver<LikeStatusVO>() {
    override fun onSuccess(data: LikeStatusVO?, page: PageVO?) = ReleHeader.like(a, data?.status ?: "0", data?.likeNum ?: 0)
    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** The author was followed or unfollowed ("1" following now). */
class FocusCallback(private val a: CircleReleDetailActivity) : ApiObserver<FollowStatusVO>() {
    override fun onSuccess(data: FollowStatusVO?, page: PageVO?) =
        ReleHeader.follow(a.findViewById(R.id.tv_focus), if (data?.followFlag == "1") "0" else "1")

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** A comment (isMain) or reply was deleted: its row goes. */
class DeleteCommentCallback(isMain: Boolean, activity: CircleReleDetailActivity, position: Int) : CommentDeleteObserver(
    if (isMain) activity.commentList else activity.dialogCommentList,
    if (isMain) activity.commentAdapter else activity.dialogCommentAdapter, position
)

/** Taps in a comment row (isMain) or a reply row: like, delete, replies / reply. */
class CommentClickCallback(private val a: CircleReleDetailActivity, private val isMain: Boolean = true) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        val list = if (isMain) a.commentList else a.dialogCommentList
        val c = list.getOrNull(position) ?: return
        when (view.id) {
            R.id.iv_comment_like -> CommentPresenter(CommentLikeObserver(list, if (isMain) a.commentAdapter else a.dialogCommentAdapter, position))
                .praise(c.id, "2")
            R.id.tv_delete -> a.mDeleteComment(isMain, position)
            R.id.tv_reply -> if (isMain) openReplies(position) else reply()
        }
    }

    /** The replies dialog of comment position. */
    private fun openReplies(position: Int) {
        val c = a.commentList[position]
        a.selectedComment = c
        a.commentId = c.id
        a.dialogPage = 1
        a.dialogLoadingMore = false
        a.dialogCommentAdapter.setOnSingleViewClickListener(CommentClickCallback(a, false))
        val dialog = ReplyDialog(a, c, a.dialogCommentAdapter, {
            a.dialogPage = 1
            a.dialogLoadingMore = false
            a.getDialogCommentList()
        }, {
            a.dialogLoadingMore = true
            a.dialogPage++
            a.getDialogCommentList()
        }, ::reply)
        dialog.setOnDismissListener { a.selectedComment = null }
        a.dialog = dialog
        a.dialogRefreshLayout = dialog.refreshLayout
        dialog.show()
        a.getDialogCommentList()
    }

    private fun reply() = CommentInputDialog("回复评论", CommentSubmitCallback(a)).show(a.supportFragmentManager, "dialog")
}

/** Sends the comment, or the reply to selectedComment, then reloads the comments and the count. */
class CommentSubmitCallback(private val a: CircleReleDetailActivity) : CommentInputDialog.SubmitCallback {
    override fun onSubmit(content: String) {
        val parent = a.selectedComment
        CommentPresenter(object : ApiObserver<Any>() {
            override fun onSuccess(data: Any?, page: PageVO?) {
                ToastUtils.show("评论成功")
                if (parent != null) {
                    a.dialogPage = 1
                    a.dialogLoadingMore = false
                    a.getDialogCommentList()
                }
                a.page = 1
                a.loadingMore = false
                a.getCommentList()
                CommentPresenter(ReleDetailCallback(a)).getReleDetail(a.releId, "")
            }

            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).addComment(a.releId, 0, content, parent?.id ?: 0)
    }
}

/** Closes the more sheet. */
open class CancelClickListener(private val a: CircleReleDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        a.moreDialog?.dismiss()
    }
}

class MoreCloseListener(a: CircleReleDetailActivity) : CancelClickListener(a)

/** Closes the share sheet. */
open class ShareCancelListener(private val a: CircleReleDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        a.shareDialog?.dismiss()
    }
}

class ShareCloseListener(a: CircleReleDetailActivity) : ShareCancelListener(a)
