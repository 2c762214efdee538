/*
 * Holds the callbacks and listeners that drive ReleDetailActivity. The detail load binds the
 * header and builds the report sheet. Comment-row taps like a comment, delete it, or open the
 * reply dialog. Refresh and load-more page the comments. Sends reload the comments, the replies
 * and the detail. All of them share state through the activity's public fields: pageNum/isLoadMore
 * for comments, replyPageNum/isReplyLoadMore for replies, and selectedComment, which decides
 * whether a send is a reply.
 */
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
class ReleDetailLoadCallback(private val activity: ReleDetailActivity) : ApiObserver<ReleDetailVO>() {
    override fun onSuccess(data: ReleDetailVO?, page: PageVO?) {
        // A null answer returns here, leaving the previous detail, the header and the report
        // dialog untouched.
        activity.releDetailVO = data ?: return
        ReleHeader.bind(activity, data, activity.picList, activity.picAdapter)
        // The flag is cleared only after a successful load.
        activity.isFirstLoad = false
        // The report sheet is rebuilt on every load, so it carries the content of the latest
        // detail.
        activity.reportDialog = AlertDialog.Builder(activity).setItems(arrayOf("举报")) { _, _ ->
            ActivityNavigator.with(activity).to(ReportActivity::class.java).addExtra("releId", activity.releId).putExtra("title", data.releContent).start()
        }.create()
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Taps in a comment row (isMain) or a reply row: like, delete, replies / reply. */
class CommentClickListener(private val activity: ReleDetailActivity, private val isMain: Boolean = true) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        // Reply rows index replyList and comment rows index commentList. A position outside the
        // list is ignored.
        val list = if (isMain) activity.commentList else activity.replyList
        val comment = list.getOrNull(position) ?: return
        when (view.id) {
            R.id.iv_comment_like -> ReleDetailActivity.praiseComment(activity, isMain, position)
            // The delete observer gets the same list, adapter and position, so it can drop the row
            // after the server answers; "2" is the operation passed for deletion.
            R.id.tv_delete -> CommentPresenter(CommentDeleteObserver(list, if (isMain) activity.commentAdapter else activity.replyAdapter, position))
                .operate(comment.id, "2")
            // In a reply row, "reply" opens the input directly. In a comment row, it first records
            // the comment and restarts reply paging at page 1, so later sends and reply pages
            // target it.
            R.id.tv_reply -> if (!isMain) reply() else {
                activity.selectedComment = comment
                activity.commentId = comment.id
                activity.replyPosition = position
                activity.replyPageNum = 1
                activity.isReplyLoadMore = false
                // Reply rows get a listener with isMain false, so their taps use replyList and
                // replyAdapter.
                activity.replyAdapter.setOnSingleViewClickListener(CommentClickListener(activity, false))
                // The first lambda reloads page 1 of the replies and the second loads the next
                // page. The reply function opens the input dialog.
                val dialog = ReplyDialog(activity, comment, activity.replyAdapter, {
                    activity.replyPageNum = 1
                    activity.isReplyLoadMore = false
                    activity.loadReplies()
                }, {
                    activity.isReplyLoadMore = true
                    activity.replyPageNum++
                    activity.loadReplies()
                }, ::reply)
                // Clearing selectedComment on dismiss makes later sends top-level comments again.
                dialog.setOnDismissListener { activity.selectedComment = null }
                activity.dialogRefreshLayout = dialog.refreshLayout
                dialog.show()
                // Replies are loaded after the dialog is shown, so its refresh layout is already
                // stored above.
                activity.loadReplies()
            }
        }
    }

    /**
     * The send listener reads selectedComment at submit time to decide between a comment and a
     * reply.
     */
    private fun reply() = CommentInputDialog("回复评论", CommentSendListener(activity)).show(activity.supportFragmentManager, "dialog")
}

/** Pull to refresh: the first page of comments again. */
class CommentRefreshListener(private val activity: ReleDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Page 1 and isLoadMore false tell loadComments to replace the list rather than append to
        // it.
        activity.pageNum = 1
        activity.isLoadMore = false
        activity.loadComments()
    }
}

/** Load more: the next page of comments. */
class CommentLoadMoreListener(private val activity: ReleDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number goes up before the load, e.g. from 1 to 2, and isLoadMore makes the
        // result append.
        activity.pageNum++
        activity.isLoadMore = true
        activity.loadComments()
    }
}

/** A comment's (isComment) or reply's like was toggled. */
class CommentPraiseCallback(isComment: Boolean, activity: ReleDetailActivity, position: Int) : CommentLikeObserver(
    if (isComment) activity.commentList else activity.replyList,
    if (isComment) activity.commentAdapter else activity.replyAdapter, position
)

/** The post's like was toggled. */
class RelePraiseCallback(private val activity: ReleDetailActivity) : ApiObserver<LikeStatusVO>() {
    /**
     * A null answer shows "not liked" and 0 likes.
     */
    override fun onSuccess(data: LikeStatusVO?, page: PageVO?) = ReleHeader.like(activity, data?.status ?: "0", data?.likeNum ?: 0)
    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** The author was followed or unfollowed ("1" following now). */
class FocusUserCallback(private val activity: ReleDetailActivity) : ApiObserver<FollowStatusVO>() {
    /**
     * Translates this answer's flag to the header's convention: "1" becomes "0" ("已关注"), and any
     * other value becomes "1" ("+ 关注"). "2" is never produced here.
     */
    override fun onSuccess(data: FollowStatusVO?, page: PageVO?) =
        ReleHeader.follow(activity.findViewById(R.id.tv_focus), if (data?.followFlag == "1") "0" else "1")

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Sends the comment, or the reply to selectedComment, then reloads the comments and the count. */
class CommentSendListener(private val activity: ReleDetailActivity) : CommentInputDialog.SubmitCallback {
    override fun onSubmit(content: String) {
        // The parent is captured now, so dismissing the reply dialog before the answer still
        // reloads its replies.
        val parent = activity.selectedComment
        CommentPresenter(object : ApiObserver<Any>() {
            override fun onSuccess(data: Any?, page: PageVO?) {
                ToastUtils.show("评论成功")
                if (parent != null) {
                    activity.replyPageNum = 1
                    activity.isReplyLoadMore = false
                    activity.loadReplies()
                }
                activity.pageNum = 1
                activity.isLoadMore = false
                activity.loadComments()
                // Refetching the detail refreshes the header's comment count and rebuilds the
                // report sheet.
                CommentPresenter(ReleDetailLoadCallback(activity)).getReleDetail(activity.releId, "")
            }

            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).addComment(activity.releId, 0, content, parent?.id ?: 0)
    }
}
