/*
 * Interface through which a coupon-list request reports its loaded result or its error.
 */
package app.common.callback

import com.norrefen.bean.CouponListVO

/** The user's coupons. */
interface CouponListCallback {
    fun onCouponListLoaded(vo: CouponListVO?)
    fun onCouponListError(err: String?)
}
