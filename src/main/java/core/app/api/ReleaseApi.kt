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
    @POST("circle/detail") fun getCircleDetail(@Body b: RequestBody): Observable<ResultVO<CircleInfo>>
    @POST("circle/dynamicList") fun getDynamicList(@Body b: RequestBody): Observable<ResultVO<List<GroupDynamicVO>>>
    @POST("campus/releaseCircle") fun releaseCircle(@Body b: RequestBody): Observable<ResultVO<Any>>
    @POST("campus/releDetail") fun releDetail(@Body b: RequestBody): Observable<ResultVO<ReleDetailVO>>
    @POST("campus/reviewDetail") fun reviewDetail(@Body b: RequestBody): Observable<ResultVO<FilmReviewDetailVO>>
    @POST("campus/commentList") fun commentList(@Body b: RequestBody): Observable<ResultVO<List<CommentDetailVO>>>
    @POST("campus/reviewCommentList") fun reviewCommentList(@Body b: RequestBody): Observable<ResultVO<List<CommentDetailVO>>>
    @POST("campus/replyList") fun replyList(@Body b: RequestBody): Observable<ResultVO<List<CommentDetailVO>>>
    @POST("campus/addComment") fun addComment(@Body b: RequestBody): Observable<ResultVO<Any>>
    @POST("campus/like") fun like(@Body b: RequestBody): Observable<ResultVO<LikeStatusVO>>
    @POST("campus/deleteComment") fun deleteComment(@Body b: RequestBody): Observable<ResultVO<LikeStatusVO>>
    @POST("campus/topics") fun topics(@Body b: RequestBody): Observable<ResultVO<List<TopicVO>>>
    @POST("campus/release") fun release(@Body b: RequestBody): Observable<ResultVO<Any>>
    @POST("campus/releaseReview") fun releaseReview(@Body b: RequestBody): Observable<ResultVO<Any>>
    @POST("campus/report") fun report(@Body b: RequestBody): Observable<ResultVO<Any>>
    @POST("circle/signOff") fun signOff(@Body b: RequestBody): Observable<ResultVO<Any>>
    @POST("circle/create") fun createGroup(@Body b: RequestBody): Observable<ResultVO<Any>>
    @POST("circle/members") fun members(@Body b: RequestBody): Observable<ResultVO<List<ReportVO>>>

    @POST("campus/circles")
    fun circles(@Body body: RequestBody): Observable<ResultVO<FindCircleVO>>

    @POST("campus/recommend")
    fun recommend(@Body body: RequestBody): Observable<ResultVO<List<CampusRecommendVO>>>
}
