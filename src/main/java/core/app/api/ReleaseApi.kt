/*
 * Declares the Retrofit endpoints for campus posts, film reviews, comments, likes, reports and
 * circles. Every call is a POST whose whole body is one prebuilt RequestBody, such as one made by
 * jsonBody, and returns an RxJava Observable of the ResultVO envelope that ApiObserver unwraps.
 * The base URL is not fixed here; it comes from the RetrofitClient.create call that builds the
 * service.
 */
package core.app.api

import com.norrefen.bean.CampusRecommendVO
import com.norrefen.bean.CircleInfo
import com.norrefen.bean.CommentDetailVO
import com.norrefen.bean.FilmReviewDetailVO
import com.norrefen.bean.FindCircleVO
import com.norrefen.bean.GroupDynamicVO
import com.norrefen.bean.LikeStatusVO
import com.norrefen.bean.ReleDetailVO
import com.norrefen.bean.ReportVO
import com.norrefen.bean.ResultVO
import com.norrefen.bean.TopicVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Campus and circle endpoints. */
interface ReleaseApi {
    @POST("circle/detail") fun getCircleDetail(@Body body: RequestBody): Observable<ResultVO<CircleInfo>>
    @POST("circle/dynamicList") fun getDynamicList(@Body body: RequestBody): Observable<ResultVO<List<GroupDynamicVO>>>
    /**
     * The endpoints typed ResultVO<Any> (releaseCircle, addComment, release, releaseReview,
     * report, signOff, createGroup) carry no typed data, so an ApiObserver<Any> gets the result
     * code and message plus an untyped data value.
     */
    @POST("campus/releaseCircle") fun releaseCircle(@Body body: RequestBody): Observable<ResultVO<Any>>
    @POST("campus/releDetail") fun releDetail(@Body body: RequestBody): Observable<ResultVO<ReleDetailVO>>
    @POST("campus/reviewDetail") fun reviewDetail(@Body body: RequestBody): Observable<ResultVO<FilmReviewDetailVO>>
    /**
     * commentList, reviewCommentList and replyList all answer with a list of CommentDetailVO.
     */
    @POST("campus/commentList") fun commentList(@Body body: RequestBody): Observable<ResultVO<List<CommentDetailVO>>>
    @POST("campus/reviewCommentList") fun reviewCommentList(@Body body: RequestBody): Observable<ResultVO<List<CommentDetailVO>>>
    @POST("campus/replyList") fun replyList(@Body body: RequestBody): Observable<ResultVO<List<CommentDetailVO>>>
    @POST("campus/addComment") fun addComment(@Body body: RequestBody): Observable<ResultVO<Any>>
    @POST("campus/like") fun like(@Body body: RequestBody): Observable<ResultVO<LikeStatusVO>>
    /**
     * deleteComment answers with a LikeStatusVO, the same type that like returns.
     */
    @POST("campus/deleteComment") fun deleteComment(@Body body: RequestBody): Observable<ResultVO<LikeStatusVO>>
    @POST("campus/topics") fun topics(@Body body: RequestBody): Observable<ResultVO<List<TopicVO>>>
    @POST("campus/release") fun release(@Body body: RequestBody): Observable<ResultVO<Any>>
    @POST("campus/releaseReview") fun releaseReview(@Body body: RequestBody): Observable<ResultVO<Any>>
    @POST("campus/report") fun report(@Body body: RequestBody): Observable<ResultVO<Any>>
    @POST("circle/signOff") fun signOff(@Body body: RequestBody): Observable<ResultVO<Any>>
    @POST("circle/create") fun createGroup(@Body body: RequestBody): Observable<ResultVO<Any>>
    @POST("circle/members") fun members(@Body body: RequestBody): Observable<ResultVO<List<ReportVO>>>

    /**
     * circles answers with a single FindCircleVO, not a list.
     */
    @POST("campus/circles")
    fun circles(@Body body: RequestBody): Observable<ResultVO<FindCircleVO>>

    @POST("campus/recommend")
    fun recommend(@Body body: RequestBody): Observable<ResultVO<List<CampusRecommendVO>>>
}
