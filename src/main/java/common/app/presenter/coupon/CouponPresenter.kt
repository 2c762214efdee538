package common.app.presenter.coupon

import com.norrefen.bean.CouponListVO
import com.norrefen.bean.PageVO
import common.app.module.order.CouponCallback
import core.app.net.ApiObserver

/** An order's coupons request: its callback, which is also told when the request starts. */
class CouponPresenter(val callback: CouponCallback) {
    val retrofitNetProvider: Any get() = callback
}

/** The order's coupons to the presenter's callback. */
class CouponSubscriber(private val presenter: CouponPresenter) : ApiObserver<CouponListVO>() {
    override fun onSuccess(data: CouponListVO?, page: PageVO?) = presenter.callback.onCoupons(data)
    override fun onFailure(message: String?) = presenter.callback.onError(message)
}
