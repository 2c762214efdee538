/*
 * Backs the coupon picker screen. CouponCallback fills CouponActivity's usable and unusable lists
 * from the server's answer, CouponItemClickListener toggles a usable coupon between chosen and
 * not, and NextClickListener sends the chosen ones back. All three write straight into the
 * activity's lists and adapters, so the activity must have created them before any of these run.
 */
package common.app.module.order

import android.view.View
import com.hjq.toast.ToastUtils
import com.norrefen.base.adapter.OnSingleViewClickListener
import com.norrefen.bean.CouponListVO
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import com.norrefen.module.order.CouponActivity
import com.norrefen.widget.LoadingDialog
import common.app.module.order.item.CanUseCouponItem
import common.app.mvp.provider.NetProvider
import org.greenrobot.eventbus.EventBus

/** The order's coupons into the two lists; a loading dialog while they come. */
class CouponCallback(private val activity: CouponActivity) : NetProvider {
    override fun onRequestStart() = LoadingDialog.show(activity, "", "coupons")

    fun onCoupons(list: CouponListVO?) {
        LoadingDialog.dismiss(activity)
        // Each list is cleared before it is filled, so a repeated load replaces the rows rather
        // than appending to them; a null answer leaves both lists empty.
        activity.canUseCoupons.clear()
        activity.canUseCoupons.addAll(list?.availableList.orEmpty())
        activity.unusableCoupons.clear()
        activity.unusableCoupons.addAll(list?.notAvailableList.orEmpty())
        activity.canUseAdapter.notifyDataSetChanged()
        activity.unusableAdapter.notifyDataSetChanged()
    }

    fun onError(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message)
    }
}

/** A usable coupon tapped: chosen for the order, or no longer. */
class CouponItemClickListener(private val activity: CouponActivity) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        val coupon = activity.canUseCoupons[position]
        // CHOSEN ("3") flips to "0"; any other status, including one the server sent, becomes
        // CHOSEN.
        coupon.cardStatus = if (coupon.cardStatus == CanUseCouponItem.CHOSEN) "0" else CanUseCouponItem.CHOSEN
        activity.canUseAdapter.notifyItemChanged(position)
    }
}

/** Confirm: the chosen coupons' numbers go back to the checkout (UPDATE_CARD). */
class NextClickListener(private val activity: CouponActivity) : BaseClickListener() {
    override fun onSingleClick(v: View?) {
        val chosen = activity.canUseCoupons.filter { it.cardStatus == CanUseCouponItem.CHOSEN }
        // Card numbers are joined with commas, so two chosen coupons "A1" and "B2" give "A1,B2";
        // with none chosen an empty string is posted.
        EventBus.getDefault().post(EventMessage(EventMessage.UPDATE_CARD, chosen.joinToString(",") { it.cardNumber }))
        activity.finish()
    }

    override fun onFastClick(v: View?) {}
}
