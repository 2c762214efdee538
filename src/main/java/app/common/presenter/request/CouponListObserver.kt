/*
 * Observer that passes a coupon-list answer on to whatever callback the originating ApiRequest
 * holds.
 */
package app.common.presenter.request

import app.common.callback.CouponListCallback
import com.norrefen.bean.CouponListVO
import com.norrefen.bean.PageVO
import com.norrefen.net.api.ApiRequest
import core.app.net.ApiObserver

/** The user's coupons to the request's CouponListCallback. */
class CouponListObserver(private val request: ApiRequest) : ApiObserver<CouponListVO>() {
    /**
     * The request's callback is cast to CouponListCallback on each answer, so a request built with
     * any other callback type throws ClassCastException at this point.
     */
    override fun onSuccess(data: CouponListVO?, page: PageVO?) = (request.callback as CouponListCallback).onCouponListLoaded(data)
    override fun onFailure(message: String?) = (request.callback as CouponListCallback).onCouponListError(message)
}
