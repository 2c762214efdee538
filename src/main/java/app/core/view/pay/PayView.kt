/*
 * Shows the result of a pay status query on PaySuccessActivity. render and showError both close
 * the "payResult" loading dialog that showLoading opens before they change anything else.
 */
package app.core.view.pay

import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.bean.OrderStatusVO
import com.norrefen.module.order.PaySuccessActivity
import com.norrefen.widget.LoadingDialog

/** The pay result screen: paid (issuing "2" to reviewed "5") with the points earned, or still being confirmed. */
class PayView(private val activity: PaySuccessActivity) {
    fun showLoading() = LoadingDialog.show(activity, "", "payResult")

    fun render(status: OrderStatusVO?) {
        LoadingDialog.dismiss(activity)
        // Status "2" through "5" counts as paid; a null answer or any other status, e.g. "1",
        // shows the still-confirming text with an empty remark.
        val paid = status != null && status.status in setOf("2", "3", "4", "5")
        activity.findViewById<TextView>(R.id.tv_pay_status).text = if (paid) "支付成功" else "支付结果确认中"
        // The !! holds because paid is true only when status is non-null.
        activity.findViewById<TextView>(R.id.tv_pay_remark).text = if (paid) "本单获得${status!!.orderRemark}积分" else ""
    }

    fun showError(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message)
    }
}
