package common.app.module.order.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.CouponVO
import com.norrefen.utils.visibaleOrGone

/** Shows a coupon card in a row of item_coupon; the select mark only when selectable. */
fun View.showCoupon(coupon: CouponVO, selectable: Boolean) {
    findViewById<TextView>(R.id.tv_card_name).text = coupon.cardName
    findViewById<TextView>(R.id.tv_discount).text = coupon.discountName
    findViewById<TextView>(R.id.tv_discount_two).text = coupon.discountNameTwo
    findViewById<TextView>(R.id.tv_use_desc).text = coupon.useDesc
    findViewById<TextView>(R.id.tv_end_date).text = "有效期至${coupon.endDate}"
    findViewById<TextView>(R.id.tv_status).text = coupon.statusName
    val mark = findViewById<ImageView>(R.id.iv_select)
    mark.visibaleOrGone(selectable)
    mark.setImageResource(if (coupon.cardStatus == CanUseCouponItem.CHOSEN) R.drawable.icon_product_select else R.drawable.icon_product_unselect)
}

/** A coupon usable for the order; a tap (to the adapter's view listener) chooses it. */
@RLayout(R.layout.item_coupon)
class CanUseCouponItem(v: View) : RViewHolder<CouponVO>(v) {
    override fun refresh() {
        itemView.showCoupon(data ?: return, true)
        itemView.setOnClickListener { adapter?.getOnSingleViewClickListener()?.OnItemClick(it, bindingAdapterPosition) }
    }

    companion object {
        /** cardStatus of a coupon held for (chosen on) the order. */
        const val CHOSEN = "3"
    }
}

/** A coupon the order can't use. */
@RLayout(R.layout.item_coupon)
class UnusableCouponItem(v: View) : RViewHolder<CouponVO>(v) {
    override fun refresh() {
        itemView.showCoupon(data ?: return, false)
        itemView.alpha = 0.5f
    }
}
