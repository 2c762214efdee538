package common.app.api

import com.norrefen.bean.CouponListVO
import com.norrefen.bean.ResultVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Coupons for an order.
 */
interface CouponApi {
    /** Plain JSON {orderId} (no envelope): the order owner's coupons, usable for it or not (cardStatus "3" = on this order). */
    @POST("order/coupons")
    fun getCoupons(@Body body: RequestBody): Observable<ResultVO<CouponListVO>>
}
