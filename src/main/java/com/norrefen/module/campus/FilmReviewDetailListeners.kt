/*
 * Listeners and observers for the film-review detail screen, all working through public state on
 * FilmReviewDetailActivity: the comment and reply lists and adapters, the page indices with their
 * loadingMore flags, selectedComment and the sheets. Paging follows one pattern throughout. A
 * refresh sets the index to 1 and the flag to false before loading, and a load-more sets the flag
 * to true and advances the index. selectedComment decides whether sent text is a reply: it is set
 * when a replies sheet opens and cleared when that sheet is dismissed.
 */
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
class CommentClickListener(private val activity: FilmReviewDetailActivity, private val isMain: Boolean = true) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        // isMain picks which list and adapter the tap applies to, and a position no longer in the
        // list is ignored.
        val list = if (isMain) activity.commentList else activity.replyList
        val comment = list.getOrNull(position) ?: return
        when (view.id) {
            R.id.iv_comment_like -> FilmReviewDetailActivity.likeComment(activity, isMain, position)
            R.id.tv_delete -> CommentPresenter(CommentDeleteObserver(list, if (isMain) activity.commentAdapter else activity.replyAdapter, position))
                .operate(comment.id, "2")
            // In a reply row the reply button opens the input at once; in a comment row it first
            // opens that comment's replies sheet.
            R.id.tv_reply -> if (!isMain) reply() else {
                // Resets the reply paging to its first page and gives the reply rows a non-main
                // listener before the sheet opens, so taps in those rows act on replyList.
                activity.selectedComment = comment
                activity.replyCommentId = comment.id
                activity.replyPageIndex = 1
                activity.loadingMoreReplies = false
                activity.replyAdapter.setOnSingleViewClickListener(CommentClickListener(activity, false))
                val dialog = ReplyDialog(activity, comment, activity.replyAdapter, {
                    activity.replyPageIndex = 1
                    activity.loadingMoreReplies = false
                    activity.loadReplies()
                }, {
                    activity.loadingMoreReplies = true
                    activity.replyPageIndex++
                    activity.loadReplies()
                }, ::reply)
                // Clearing selectedComment on dismiss makes the next sent text a top-level comment
                // again.
                dialog.setOnDismissListener { activity.selectedComment = null }
                activity.dialogRefreshLayout = dialog.refreshLayout
                dialog.show()
                // The first page of replies is requested right after the sheet shows, with the
                // paging reset above.
                activity.loadReplies()
            }
        }
    }

    /**
     * Text typed here goes to CommentSendListener, which replies to selectedComment if one is set.
     */
    private fun reply() = CommentInputDialog("回复评论", CommentSendListener(activity)).show(activity.supportFragmentManager, "dialog")
}

/** Pull to refresh: the first page of comments again. */
class RefreshListener(private val activity: FilmReviewDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.pageIndex = 1
        activity.loadingMore = false
        activity.loadComments()
    }
}

/** Load more: the next page of comments. */
class LoadMoreListener(private val activity: FilmReviewDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadingMore = true
        activity.pageIndex++
        activity.loadComments()
    }
}

/** A comment's (isComment) or reply's like was toggled. */
class LikeCommentCallback(isComment: Boolean, activity: FilmReviewDetailActivity, position: Int) : CommentLikeObserver(
    if (isComment) activity.commentList else activity.replyList,
    if (isComment) activity.commentAdapter else activity.replyAdapter, position
)

/** Opens the preview of images. */
class PicPreviewListener(private val activity: FilmReviewDetailActivity, private val images: MutableList<String>) : View.OnClickListener {
    override fun onClick(v: View) = PreviewTools.startImagePreview(activity, ArrayList(images), v, 0)
}

/** The author was followed or unfollowed: the review reloads with the new state. */
class FollowCallback(private val activity: FilmReviewDetailActivity) : ApiObserver<FollowStatusVO>() {
    override fun onSuccess(data: FollowStatusVO?, page: PageVO?) = activity.loadFilmReview("")
    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** The review's like was toggled. */
class ActionCallback(private val activity: FilmReviewDetailActivity) : ApiObserver<LikeStatusVO>() {
    override fun onSuccess(data: LikeStatusVO?, page: PageVO?) {
        // Status "1" shows follow_ico; any other status, or null data, shows like_ico. A missing
        // likeNum shows as 0.
        activity.findViewById<ImageView>(R.id.iv_like).setImageResource(if (data?.status == "1") R.mipmap.follow_ico else R.mipmap.like_ico)
        activity.findViewById<TextView>(R.id.tv_like_count).text = "赞 " + (data?.likeNum ?: 0)
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Sends the comment, or the reply to selectedComment, then reloads the comments and the count. */
class CommentSendListener(private val activity: FilmReviewDetailActivity) : CommentInputDialog.SubmitCallback {
    override fun onSubmit(content: String) {
        // selectedComment is read once at send time, so closing the sheet while the request runs
        // does not change what the success handler reloads.
        val parent = activity.selectedComment
        // The comment is added with filmReviewId, 1, the text, and the parent's id, or 0 when
        // there is no parent.
        CommentPresenter(object : ApiObserver<Any>() {
            override fun onSuccess(data: Any?, page: PageVO?) {
                ToastUtils.show("评论成功")
                if (parent != null) {
                    activity.replyPageIndex = 1
                    activity.loadingMoreReplies = false
                    activity.loadReplies()
                }
                // Every success restarts the comments at page 1 and reloads the review; a reply
                // also reloads the replies.
                activity.pageIndex = 1
                activity.loadingMore = false
                activity.loadComments()
                activity.loadFilmReview("")
            }

            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).addComment(activity.filmReviewId, 1, content, parent?.id ?: 0)
    }
}

/** Closes the more sheet. */
open class CancelMoreListener(private val activity: FilmReviewDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.moreDialog?.dismiss()
    }
}

/**
 * Behaves the same as CancelMoreListener under another name; CloseShareListener does likewise for
 * the share sheet.
 */
class CloseMoreListener(activity: FilmReviewDetailActivity) : CancelMoreListener(activity)

/** Closes the share sheet. */
open class CancelShareListener(private val activity: FilmReviewDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.shareDialog?.dismiss()
    }
}

class CloseShareListener(activity: FilmReviewDetailActivity) : CancelShareListener(activity)
