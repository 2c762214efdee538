/*
 * Applies a server answer to one comment row in a shared list and adapter, using the position
 * captured when the request was sent. The like observer updates that row in place. The delete
 * observer removes the row. Both toast the failure message. Both classes are open, so screens can
 * extend them.
 */
package com.norrefen.net.campus

import com.hjq.toast.ToastUtils
import com.norrefen.base.adapter.RAdapter
import com.norrefen.bean.CommentDetailVO
import com.norrefen.bean.LikeStatusVO
import com.norrefen.bean.PageVO
import core.app.net.ApiObserver

/** A comment's like answer: the row at position shows the new state. */
open class CommentLikeObserver(
    private val list: MutableList<CommentDetailVO>, private val adapter: RAdapter<CommentDetailVO>, private val position: Int
) : ApiObserver<LikeStatusVO>() {
    override fun onSuccess(data: LikeStatusVO?, page: PageVO?) {
        // If the list has shrunk since the request, there is no row at position and the answer is
        // dropped.
        val c = list.getOrNull(position) ?: return
        // A null answer or a null status also returns early, so nothing changes and nothing is
        // redrawn.
        c.likeFlag = data?.status ?: return
        c.likeNum = data.likeNum
        adapter.notifyItemChanged(position)
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** A comment's delete answer: its row goes. */
open class CommentDeleteObserver(
    private val list: MutableList<CommentDetailVO>, private val adapter: RAdapter<CommentDetailVO>, private val position: Int
) : ApiObserver<LikeStatusVO>() {
    override fun onSuccess(data: LikeStatusVO?, page: PageVO?) {
        // The bounds check skips the removal if the row is already gone, but the redraw and the
        // success toast still happen.
        if (position in list.indices) list.removeAt(position)
        adapter.notifyDataSetChanged()
        ToastUtils.show("删除成功")
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)
}
