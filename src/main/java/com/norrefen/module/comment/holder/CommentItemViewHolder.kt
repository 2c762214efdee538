package com.norrefen.module.comment.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.CommentDetailVO
import com.norrefen.utils.ImageLoader
import com.norrefen.utils.visibaleOrGone

/**
 * A comment or reply row: author, text, time, likes, reply count. Taps on tv_reply, iv_like and
 * tv_delete (shown on the user's own comments) go to the adapter's OnSingleViewClickListener.
 */
@RLayout(R.layout.item_campus_comment)
open class CommentItemViewHolder(v: View) : RViewHolder<CommentDetailVO>(v) {
    override fun refresh() {
        val c = data ?: return
        ImageLoader.instance.loadCircle(context, c.userLogo, itemView.findViewById(R.id.iv_comment_avatar))
        text(R.id.tv_comment_name, c.userName)
        text(R.id.tv_comment_school, c.departName + c.entranceDate + "级")
        text(R.id.tv_comment_content, c.releContent)
        text(R.id.tv_comment_time, c.createDate)
        text(R.id.tv_like_num, c.likeNum.toString())
        val replies: List<CommentDetailVO>? = c.commentTwoList.takeUnless { it.isNullOrEmpty() } ?: c.movieCommentTwoDataList
        text(R.id.tv_reply, if (replies.isNullOrEmpty()) "回复" else "${replies.size}条回复")
        itemView.findViewById<View>(R.id.tv_author).visibaleOrGone(c.isAuthor == "1")
        itemView.findViewById<View>(R.id.tv_delete).visibaleOrGone(c.isOneself == "0")
        itemView.findViewById<ImageView>(R.id.iv_comment_like).setImageResource(if (c.likeFlag == "1") R.mipmap.follow_ico else R.mipmap.like_ico)
        for (id in intArrayOf(R.id.tv_reply, R.id.iv_comment_like, R.id.tv_delete)) {
            itemView.findViewById<View>(id).setOnClickListener { adapter?.getOnSingleViewClickListener()?.OnItemClick(it, adapterPosition) }
        }
    }

    private fun text(id: Int, s: String?) {
        itemView.findViewById<TextView>(id).text = s
    }
}

/** The same row in the other role (see the screens that use it). */
@RLayout(R.layout.item_campus_comment)
class DialogCommentViewHolder(v: View) : CommentItemViewHolder(v)
