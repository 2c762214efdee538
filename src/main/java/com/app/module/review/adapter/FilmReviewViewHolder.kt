/*
 * Binds one CampusFilmReviewVO into its row on each refresh: avatar, name, school and department,
 * text, time, the like and comment counts, the first photo and a follow label. The follow label
 * and the like count both send their clicks to the adapter's single-view listener with
 * bindingAdapterPosition, so that listener tells them apart by view id. Nothing is drawn when data
 * is null.
 */
package com.app.module.review.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.CampusFilmReviewVO
import com.norrefen.manager.user.UserSession
import com.norrefen.utils.ImageLoader
import com.norrefen.utils.visibaleOrGone

/** A film review: author, follow button (to the adapter's view listener), text, first photo, counts. */
@RLayout(R.layout.item_film_review)
class FilmReviewViewHolder(v: View) : RViewHolder<CampusFilmReviewVO>(v) {
    /**
     * Looks the TextView up by id, sets its text and returns it, so a caller can keep configuring
     * the view, as the follow label does.
     */
    private fun text(id: Int, s: String?) = itemView.findViewById<TextView>(id).also { it.text = s }

    override fun refresh() {
        val review = data ?: return
        ImageLoader.instance.loadCircle(context, review.userLogo, itemView.findViewById(R.id.iv_avatar))
        text(R.id.tv_name, review.userName)
        text(R.id.tv_school, "${review.schoolName} ${review.departName}")
        text(R.id.tv_content, review.releContent)
        text(R.id.tv_time, review.createDate)
        text(R.id.tv_like_count, "赞 ${review.likeNum}")
        text(R.id.tv_comment_count, "评论 ${review.commentNum}")
        // Only the first entry of the comma-separated list is shown: "a.jpg,b.jpg" shows a.jpg. A
        // null or empty photo gives "" (splitting "" yields [""]), which hides the image.
        val photo = review.photo.orEmpty().split(",").first()
        itemView.findViewById<ImageView>(R.id.iv_photo).visibaleOrGone(photo.isNotEmpty())
        if (photo.isNotEmpty()) ImageLoader.instance.loadRoundCorner(context, photo, 6, itemView.findViewById(R.id.iv_photo))
        val focus = text(R.id.tv_focus, if (review.followFlag == "1") "已关注" else "关注")
        // The label is hidden on the user's own review. When logged out, userInfo is null, so the
        // label shows unless the review's userId is also null.
        focus.visibaleOrGone(UserSession.userInfo?.userId != review.userId)
        focus.setOnClickListener { adapter?.getOnSingleViewClickListener()?.OnItemClick(it, bindingAdapterPosition) }
        itemView.findViewById<View>(R.id.tv_like_count).setOnClickListener {
            adapter?.getOnSingleViewClickListener()?.OnItemClick(it, bindingAdapterPosition)
        }
    }
}
