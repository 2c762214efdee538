/*
 * Callbacks and listeners for the film detail screen, holding FilmDetailActivity and setting its
 * fields and synthetic view properties. FilmDetailCallback fills the whole page from one
 * FilmDetailVO. The review listeners act on activity.reviews by position. After a follow or like
 * answer they change those review objects in place and call notifyDataSetChanged on reviewAdapter
 * instead of reloading. FilmStatusCallback only reports failed want-to-see changes.
 */
package com.app.module.film

import android.content.Intent
import android.view.View
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.adapter.OnItemListener
import com.norrefen.base.adapter.OnSingleViewClickListener
import com.norrefen.bean.CampusFilmReviewVO
import com.norrefen.bean.FilmDetailVO
import com.norrefen.bean.FollowStatusVO
import com.norrefen.bean.LikeStatusVO
import com.norrefen.bean.PageVO
import com.norrefen.module.campus.FilmReviewDetailActivity
import com.norrefen.module.film.FilmDetailActivity
import com.norrefen.net.api.ApiRequest
import com.norrefen.net.campus.CommentPresenter
import com.norrefen.utils.ImageLoader
import core.app.net.ApiObserver
import kotlinx.android.synthetic.main.activity_film_detail.*

/** Fills the film page: header, want-to-see state, actors, and plays the trailer. */
class FilmDetailCallback(private val activity: FilmDetailActivity) {
    fun onSuccess(film: FilmDetailVO?) {
        // A null film leaves the page as it was.
        film ?: return
        // status and type are set before updateWatchStatus is called, and type takes the film
        // name.
        activity.status = film.filmFlag
        activity.type = film.filmName
        activity.updateWatchStatus()
        activity.tv_film_name.text = film.filmName
        // Null fields show as the text "null" in this line, because string templates print null
        // that way.
        activity.tv_film_info.text = "${film.catalog} / ${film.duration} / ${film.country} / ${film.language}\n${film.openingDate} 上映"
        activity.tv_film_desc.text = film.description
        ImageLoader.instance.loadRoundCorner(activity, film.picture, 8, activity.iv_poster)
        // The actor list is replaced rather than appended to before the adapter is notified.
        activity.actors.clear()
        activity.actors.addAll(film.actorArray.orEmpty())
        activity.actorAdapter.notifyDataSetChanged()
        // The trailer plays only when filmVideo is non-empty; otherwise the player is left as it
        // was.
        if (!film.filmVideo.isNullOrEmpty()) {
            activity.video_view.setUrl(film.filmVideo)
            activity.video_view.start()
        }
    }

    fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Answer to a want-to-see change: only a refusal is told. */
class FilmStatusCallback : ApiObserver<Any>() {
    override fun onSuccess(data: Any?, page: PageVO?) {}
    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** A review tapped: remembers its row (for TYPE_UPDATE_REVIEW) and opens it. */
class ReviewItemClickListener(private val activity: FilmDetailActivity) : OnItemListener {
    override fun OnItemClick(position: Int) {
        // The row index is kept on the activity and is also sent as "postId", with the review's
        // filmId as "id" and "isList" true.
        activity.position = position
        activity.startActivity(Intent(activity, FilmReviewDetailActivity::class.java)
            .putExtra("id", activity.reviews[position].filmId).putExtra("isList", true).putExtra("postId", position))
    }
}

/** A review's follow button: follows or unfollows its author. */
class ReviewSingleViewClickListener(private val activity: FilmDetailActivity) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        // A tap on the like count goes to like, and any view other than tv_like_count or tv_focus
        // is ignored.
        if (view.id == R.id.tv_like_count) return like(activity.reviews[position])
        if (view.id != R.id.tv_focus) return
        val author = activity.reviews[position].userId
        ApiRequest(object : ApiObserver<FollowStatusVO>() {
            override fun onSuccess(data: FollowStatusVO?, page: PageVO?) {
                // Every review by the same author gets the new followFlag, so all of that author's
                // rows match; a null answer sets "0".
                activity.reviews.filter { it.userId == author }.forEach { it.followFlag = data?.followFlag ?: "0" }
                activity.reviewAdapter.notifyDataSetChanged()
            }

            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).followUser(author)
    }

    /** Likes the review, or takes the like back. */
    private fun like(review: CampusFilmReviewVO) {
        // praise is sent with the review's filmId and "1".
        CommentPresenter(object : ApiObserver<LikeStatusVO>() {
            override fun onSuccess(data: LikeStatusVO?, page: PageVO?) {
                // A null field in the answer keeps the review's current value.
                review.likeFlag = data?.status ?: review.likeFlag
                review.likeNum = data?.likeNum ?: review.likeNum
                activity.reviewAdapter.notifyDataSetChanged()
            }

            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).praise(review.filmId, "1")
    }
}
