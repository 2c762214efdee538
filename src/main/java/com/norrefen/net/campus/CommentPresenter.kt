package com.norrefen.net.campus

import app.common.network.ParamEncoder
import com.norrefen.bean.CommentDetailVO
import com.norrefen.bean.FilmReviewDetailVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.ResultVO
import com.norrefen.bean.TopicVO
import com.norrefen.callback.FilmReviewCallback
import com.norrefen.callback.ReleCommentCallback
import core.app.api.ReleaseApi
import core.app.callback.CircleCallback
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain
import io.reactivex.Observable

/**
 * Campus requests: posts, film reviews, comments, likes, topics, publishing, circles. Each result goes
 * to view: an ApiObserver of the result type, or the callback interface the member names.
 */
@Suppress("UNCHECKED_CAST")
class CommentPresenter(val view: Any) {
    /** For requestTopics: the topics go to onTopics. */
    constructor(onTopics: (List<TopicVO>?) -> Unit) : this(onTopics as Any)

    private val api get() = RetrofitClient.getInstance().create(BASE_URL, ReleaseApi::class.java)

    private fun body(vararg p: Pair<String, Any?>, page: Int = 0) = jsonBody(
        if (page > 0) ParamEncoder().buildPageParams(hashMapOf(*p), true, page, PAGE_SIZE) else ParamEncoder().encode(hashMapOf(*p), 0, 0)
    )

    private fun <T> observer(ok: (T?, PageVO?) -> Unit, fail: (String?) -> Unit) = object : ApiObserver<T>() {
        override fun onSuccess(data: T?, page: PageVO?) = ok(data, page)
        override fun onFailure(message: String?) = fail(message)
    }

    /** view is an ApiObserver<T> */
    private fun <T : Any> Observable<ResultVO<T>>.toView() = onMain().subscribe(view as ApiObserver<T>)

    /** view is a ReleCommentCallback */
    private fun Observable<ResultVO<List<CommentDetailVO>>>.toComments() =
        (view as ReleCommentCallback).let { onMain().subscribe(observer(it::onSuccess, it::onFailure)) }

    private fun Observable<ResultVO<Any>>.toCircle() =
        (view as CircleCallback).let { onMain().subscribe(observer<Any>({ _, _ -> it.onSuccess() }, it::onError)) }

    /** A post (circle posts too) → ApiObserver<ReleDetailVO>. */
    fun getReleDetail(releId: Int, type: String) = api.releDetail(body("id" to releId, "type" to type)).toView()

    fun getFilmReviewDetail(id: Int, type: String) = (view as FilmReviewCallback).let {
        api.reviewDetail(body("id" to id, "type" to type)).onMain().subscribe(observer<FilmReviewDetailVO>({ d, _ -> it.onSuccess(d) }, it::onError))
    }

    fun getCommentList(releId: Int, page: Int) = api.commentList(body("releId" to releId, page = page)).toComments()

    fun getFilmReviewComments(id: Int, page: Int) = api.reviewCommentList(body("id" to id, page = page)).toComments()

    /** Replies to commentId (type 0 a post's comment, 1 a film review's). */
    fun getReplyList(commentId: Int, type: Int, page: Int) =
        api.replyList(body("commentId" to commentId, "type" to type, page = page)).toComments()

    /** Likes, or takes back the like: type "0" post, "1" film review, "2" post comment, "3" review comment → ApiObserver<LikeStatusVO>. */
    fun praise(id: Int, type: String) = api.like(body("id" to id, "type" to type)).toView()

    /** "0" likes the post, "2" deletes the (own) comment id. */
    fun operate(id: Int, type: String) = if (type == "2") api.deleteComment(body("id" to id)).toView() else praise(id, type)

    /** A comment on a post (type 0) or film review (type 1), or a reply when parentId is not 0 → ApiObserver<Any>. */
    fun addComment(targetId: Int, type: Int, content: String, parentId: Int) =
        api.addComment(body("targetId" to targetId, "type" to type, "releContent" to content, "parentId" to parentId)).toView()

    fun requestTopics(page: Int) = (view as (List<TopicVO>?) -> Unit).let {
        api.topics(body("page" to page)).onMain().subscribe(observer<List<TopicVO>>({ d, _ -> it(d) }, { _ -> it(null) }))
    }

    fun releaseTopic(type: String, topicId: String, anonymousFlag: String, photo: String, position: String, content: String) =
        api.release(body("type" to type, "topicId" to topicId, "anonymousFlag" to anonymousFlag, "photo" to photo,
            "relePosition" to position, "releContent" to content)).toView()

    fun filmData(filmId: String, photo: String, content: String, orderId: String) =
        api.releaseReview(body("filmId" to filmId, "photo" to photo, "releContent" to content, "orderId" to orderId)).toView()

    fun report(releId: Int, reasons: String, content: String) =
        api.report(body("releId" to releId, "reasons" to reasons, "content" to content)).toView()

    /** Joins (flag "0") or leaves ("1") a circle → CircleCallback.onSuccess(). */
    fun signOff(circleId: Int, flag: String) = api.signOff(body("circleId" to circleId, "flag" to flag)).toCircle()

    /** A new circle, waiting for review → ApiObserver<Any>. */
    fun createGroup(name: String, cover: String, background: String, alumnusFlag: String, introduction: String) =
        api.createGroup(body("circleName" to name, "pic" to cover, "backPic" to background, "alumnusFlag" to alumnusFlag,
            "briefDuction" to introduction)).toView()

    /** A circle's members (report = the name shown) → ApiObserver<List<ReportVO>>. */
    fun getMembers(circleId: Int, page: Int) = api.members(body("circleId" to circleId, page = page)).toView()

    companion object {
        const val BASE_URL = "https://api.school.example"
        const val PAGE_SIZE = 10
    }
}
