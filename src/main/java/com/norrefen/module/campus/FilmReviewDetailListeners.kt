package com.norrefen.module.campus

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fennenex.preview.PreviewTools
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.adapter.OnSingleViewClickListener
import com.norrefen.bean.FollowStatusVO
import com.norrefen.bean.LikeStatusVO
import com.norrefen.bean.PageVO
import com.norrefen.dialog.CommentInputDialog
import com.norrefen.dialog.ReplyDialog
import com.norrefen.net.campus.CommentDeleteObserver
import com.norrefen.net.campus.CommentLikeObserver
import com.norrefen.net.campus.CommentPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import core.app.net.ApiObserver

/** Taps in a comment row (isMain) or a reply row of a film review: like, delete, replies / reply. */
class CommentClickListener(private val a: FilmReviewDetailActivity, private val isMain: Boolean = true) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        val list = if (isMain) a.commentList else a.replyList
        val c = list.getOrNull(position) ?: return
        when (view.id) {
            R.id.iv_comment_like -> FilmReviewDetailActivity.likeComment(a, isMain, position)
            R.id.tv_delete -> CommentPresenter(CommentDeleteObserver(list, if (isMain) a.commentAdapter else a.replyAdapter, position))
                .operate(c.id, "2")
            R.id.tv_reply -> if (!isMain) reply() else {
                a.selectedComment = c
                a.commentPage = c.id
                a.replyPageIndex = 1
                a.loadingMoreReplies = false
                a.replyAdapter.setOnSingleViewClickListener(CommentClickListener(a, false))
                val dialog = ReplyDialog(a, c, a.replyAdapter, {
                    a.replyPageIndex = 1
                    a.loadingMoreReplies = false
                    a.loadReplies()
                }, {
                    a.loadingMoreReplies = true
                    a.replyPageIndex++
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
class RefreshListener(private val a: FilmReviewDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        a.pageIndex = 1
        a.loadingMore = false
        a.loadComments()
    }
}

/** Load more: the next page of comments. */
class LoadMoreListener(private val a: FilmReviewDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        a.loadingMore = true
        a.pageIndex++
        a.loadComments()
    }
}

/** A comment's (isComment) or reply's like was toggled. */
class LikeCommentCallback(isComment: Boolean, activity: FilmReviewDetailActivity, position: Int) : CommentLikeObserver(
    if (isComment) activity.commentList else activity.replyList,
    if (isComment) activity.commentAdapter else activity.replyAdapter, position
)

/** Opens the preview of images. */
class PicPreviewListener(private val a: FilmReviewDetailActivity, private val images: MutableList<String>) : View.OnClickListener {
    override fun onClick(v: View) = PreviewTools.startImagePreview(a, ArrayList(images), v, 0)
}

/** The author was followed or unfollowed: the review reloads with the new state. */
class FollowCallback(private val a: FilmReviewDetailActivity) : ApiObserver<FollowStatusVO>() {
    override fun onSuccess(data: FollowStatusVO?, page: PageVO?) = a.loadFilmReview("")
    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** The review's like was toggled. */
class ActionCallback(private val a: FilmReviewDetailActivity) : ApiObserver<LikeStatusVO>() {
    override fun onSuccess(data: LikeStatusVO?, page: PageVO?) {
        a.findViewById<ImageView>(R.id.iv_like).setImageResource(if (data?.status == "1") R.mipmap.follow_ico else R.mipmap.like_ico)
        a.findViewById<TextView>(R.id.tv_like_count).text = "赞 " + (data?.likeNum ?: 0)
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Sends the comment, or the reply to selectedComment, then reloads the comments and the count. */
class CommentSendListener(private val a: FilmReviewDetailActivity) : CommentInputDialog.SubmitCallback {
    override fun onSubmit(content: String) {
        val parent = a.selectedComment
        CommentPresenter(object : ApiObserver<Any>() {
            override fun onSuccess(data: Any?, page: PageVO?) {
                ToastUtils.show("评论成功")
                if (parent != null) {
                    a.replyPageIndex = 1
                    a.loadingMoreReplies = false
                    a.loadReplies()
                }
                a.pageIndex = 1
                a.loadingMore = false
                a.loadComments()
                a.loadFilmReview("")
            }

            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).addComment(a.filmReviewId, 1, content, parent?.id ?: 0)
    }
}

/** Closes the more sheet. */
open class CancelMoreListener(private val a: FilmReviewDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        a.moreDialog?.dismiss()
    }
}

class CloseMoreListener(a: FilmReviewDetailActivity) : CancelMoreListener(a)

/** Closes the share sheet. */
open class CancelShareListener(private val a: FilmReviewDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        a.shareDialog?.dismiss()
    }
}

class CloseShareListener(a: FilmReviewDetailActivity) : CancelShareListener(a)
