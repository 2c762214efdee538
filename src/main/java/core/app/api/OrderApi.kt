package core.app.api

import com.norrefen.bean.LockSeatOrderVO
import com.norrefen.bean.MineOrderDetailVO
import com.norrefen.bean.OrderDetailVO
import com.norrefen.bean.OrderPayInfoVO
import com.norrefen.bean.OrdersRefundVO
import com.norrefen.bean.PaidInfoVO
import com.norrefen.bean.ResultVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Ticket order endpoints.
 */
interface OrderApi {
    /** params: seqno, seats [LockSeatInfoVO]; holds the seats in a new unpaid order. */
    @POST("order/lockSeat")
    fun lockSeats(@Body body: RequestBody): Observable<ResultVO<LockSeatOrderVO>>

    /** params: orderId, orderType, cardNumbers, filmGiftId, pointsFlag; prices the order. */
    @POST("order/paidInfo")
    fun getPaidInfo(@Body body: RequestBody): Observable<ResultVO<PaidInfoVO>>

    /** params: orderId, orderPayFlag; what the pay type needs to pay the order. */
    @POST("order/pay")
    fun pay(@Body body: RequestBody): Observable<ResultVO<OrderPayInfoVO>>

    /** params: orderId. */
    @POST("order/detail")
    fun getOrderDetail(@Body body: RequestBody): Observable<ResultVO<OrderDetailVO>>

    /** params: orderId. */
    @POST("order/refund")
    fun refund(@Body body: RequestBody): Observable<ResultVO<OrdersRefundVO>>

    /** params: type ("0" all, "2" to review); paged. */
    @POST("order/list")
    fun getOrderList(@Body body: RequestBody): Observable<ResultVO<List<MineOrderDetailVO>>>
}
