package com.norrefen.module.film

import android.app.AlertDialog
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
import com.norrefen.module.campus.ReleHeader
import com.norrefen.module.campus.ReportActivity
import com.norrefen.net.campus.CommentDeleteObserver
import com.norrefen.net.campus.CommentLikeObserver
import com.norrefen.net.campus.CommentPresenter
import com.norrefen.utils.ActivityNavigator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import core.app.net.ApiObserver

/** The post: header, pictures, like and follow state; the more sheet's report entry. */
class ReleDetailLoadCallback(private val a: ReleDetailActivity) : ApiObserver<ReleDetailVO>() {
    override fun onSuccess(data: ReleDetailVO?, page: PageVO?) {
        a.releDetailVO = data ?: return
        ReleHeader.bind(a, data, a.picList, a.picAdapter)
        a.isFirstLoad = false
        a.reportDialog = AlertDialog.Builder(a).setItems(arrayOf("举报")) { _, _ ->
            ActivityNavigator.with(a).to(ReportActivity::class.java).addExtra("releId", a.releId).putExtra("title", data.releContent).start()
        }.create()
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Taps in a comment row (isMain) or a reply row: like, delete, replies / reply. */
class CommentClickListener(private val a: ReleDetailActivity, private val isMain: Boolean = true) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        val list = if (isMain) a.commentList else a.replyList
        val c = list.getOrNull(position) ?: return
        when (view.id) {
            R.id.iv_comment_like -> ReleDetailActivity.praiseComment(a, isMain, position)
            R.id.tv_delete -> CommentPresenter(CommentDeleteObserver(list, if (isMain) a.commentAdapter else a.replyAdapter, position))
                .operate(c.id, "2")
            R.id.tv_reply -> if (!isMain) reply() else {
                a.selectedComment = c
                a.commentId = c.id
                a.replyPosition = position
                a.replyPageNum = 1
                a.isReplyLoadMore = false
                a.replyAdapter.setOnSingleViewClickListener(CommentClickListener(a, false))
                val dialog = ReplyDialog(a, c, a.replyAdapter, {
                    a.replyPageNum = 1
                    a.isReplyLoadMore = false
                    a.loadReplies()
                }, {
                    a.isReplyLoadMore = true
                    a.replyPageNum++
                    a.loadReplies()
                }, ::reply)
                dialog.setOnDismissListener { a.selectedComment = null }
                a.dialogRefreshLayout = dialog.refreshLayout
                dialog.show()
                a.loadReplies()
            }
        }
    }

    private fun reply() = CommentInputDialog("回复评论", CommentSendListener(a)).show(a.supportFragmentManager, "dialog")
}

/** Pull to refresh: the first page of comments again. */
class CommentRefreshListener(private val a: ReleDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        a.pageNum = 1
        a.isLoadMore = false
        a.loadComments()
    }
}

/** Load more: the next page of comments. */
class CommentLoadMoreListener(private val a: ReleDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        a.pageNum++
        a.isLoadMore = true
        a.loadComments()
    }
}

/** A comment's (isComment) or reply's like was toggled. */
class CommentPraiseCallback(isComment: Boolean, activity: ReleDetailActivity, position: Int) : CommentLikeObserver(
    if (isComment) activity.commentList else activity.replyList,
    if (isComment) activity.commentAdapter else activity.replyAdapter, position
)

/** The post's like was toggled. */
class RelePraiseCallback(private val a: ReleDetailActivity) : ApiObserver<LikeStatusVO>() {
    override fun onSuccess(data: LikeStatusVO?, page: PageVO?) = ReleHeader.like(a, data?.status ?: "0", data?.likeNum ?: 0)
    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** The author was followed or unfollowed ("1" following now). */
class FocusUserCallback(private val a: ReleDetailActivity) : ApiObserver<FollowStatusVO>() {
    override fun onSuccess(data: FollowStatusVO?, page: PageVO?) =
        ReleHeader.follow(a.findViewById(R.id.tv_focus), if (data?.followFlag == "1") "0" else "1")

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Sends the comment, or the reply to selectedComment, then reloads the comments and the count. */
class CommentSendListener(private val a: ReleDetailActivity) : CommentInputDialog.SubmitCallback {
    override fun onSubmit(content: String) {
        val parent = a.selectedComment
        CommentPresenter(object : ApiObserver<Any>() {
            override fun onSuccess(data: Any?, page: PageVO?) {
                ToastUtils.show("评论成功")
                if (parent != null) {
                    a.replyPageNum = 1
                    a.isReplyLoadMore = false
                    a.loadReplies()
                }
                a.pageNum = 1
                a.isLoadMore = false
                a.loadComments()
                CommentPresenter(ReleDetailLoadCallback(a)).getReleDetail(a.releId, "")
            }

            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).addComment(a.releId, 0, content, parent?.id ?: 0)
    }
}
