package app.common.api

import com.norrefen.bean.CouponListVO
import com.norrefen.bean.CouponVO
import com.norrefen.bean.FollowStatusVO
import com.norrefen.bean.FollowVO
import com.norrefen.bean.MajorVO
import com.norrefen.bean.OrderStatusVO
import com.norrefen.bean.OtherHomeVO
import com.norrefen.bean.ResultVO
import com.norrefen.bean.SchoolVO
import com.norrefen.bean.UserInfoVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Account endpoints; each body is a ParamEncoder envelope as JSON.
 */
interface ApiService {
    /** params: mobile. */
    @POST("user/sendCode")
    fun sendCode(@Body body: RequestBody): Observable<ResultVO<Any>>

    /** params: mobile, code, longtitude, latitude. */
    @POST("user/login")
    fun login(@Body body: RequestBody): Observable<ResultVO<UserInfoVO>>

    /** params: code (the WeChat auth code), alias, picture, longtitude, latitude. */
    @POST("user/wechatLogin")
    fun wechatLogin(@Body body: RequestBody): Observable<ResultVO<UserInfoVO>>

    /** params: userId; follows, or unfollows when already following. */
    @POST("user/follow")
    fun follow(@Body body: RequestBody): Observable<ResultVO<FollowStatusVO>>

    /** params: followType "0" the users I follow, "1" my fans. */
    @POST("user/followList")
    fun getFollowList(@Body body: RequestBody): Observable<ResultVO<List<FollowVO>>>
    /** Plain JSON {orderId} (no envelope): the order's pay state and the points it earned. */
    @POST("order/payResult")
    fun getOrderPayResult(@Body body: RequestBody): Observable<ResultVO<OrderStatusVO>>

    /** The user's coupons, usable and not. */
    @POST("coupon/list")
    fun couponList(@Body body: RequestBody): Observable<ResultVO<CouponListVO>>

    /** params: code; the coupon the redeem code gives. */
    @POST("coupon/redeem")
    fun redeemCoupon(@Body body: RequestBody): Observable<ResultVO<CouponVO>>

    /** Profile endpoints. */
    @POST("user/update")
    fun update(@Body body: RequestBody): Observable<ResultVO<UserInfoVO>>

    @POST("user/info")
    fun info(@Body body: RequestBody): Observable<ResultVO<UserInfoVO>>

    @POST("school/majorList")
    fun majorList(@Body body: RequestBody): Observable<ResultVO<List<MajorVO>>>

    @POST("school/list")
    fun schools(@Body body: RequestBody): Observable<ResultVO<List<SchoolVO>>>

    @POST("user/realName")
    fun realName(@Body body: RequestBody): Observable<ResultVO<UserInfoVO>>

    @POST("user/cancel")
    fun cancel(@Body body: RequestBody): Observable<ResultVO<Any>>

    @POST("user/home")
    fun home(@Body body: RequestBody): Observable<ResultVO<OtherHomeVO>>
}
