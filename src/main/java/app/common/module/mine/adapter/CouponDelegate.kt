/*
 * Row holder that draws a single coupon of the user through the shared showCoupon view helper.
 */
package app.common.module.mine.adapter

import android.view.View
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.CouponVO
import common.app.module.order.item.showCoupon

/** One of the user's coupons. */
@RLayout(R.layout.item_coupon)
class CouponDelegate(v: View) : RViewHolder<CouponVO>(v) {
    override fun refresh() {
        // A null item returns early, so showCoupon is never called without a coupon.
        itemView.showCoupon(data ?: return, false)
    }
}
