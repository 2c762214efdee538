/*
 * Holds the checkout screen's payment pieces, all bound to one PaidActivity whose fields they read
 * and write. PayTypeClickListener records the chosen pay type in the activity's orderPayFlag and
 * in the rows. PaidPayCallback later reads orderPayFlag to decide whether the server's pay data
 * goes to WeChat, Alipay or a CMBRequest. PaidCountDownTimer closes the checkout when the time
 * runs out, and the remaining listeners open the profile editor, the refund rules page or the card
 * page; LayoutHolder only carries the card entry for VisibilityBinder.
 */
package core.app.module.order

import android.os.CountDownTimer
import android.os.Message
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cmbapi.CMBRequest
import com.alipay.sdk.app.PayTask
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.WebViewActivity
import com.norrefen.base.adapter.OnItemListener
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.OrderPayInfoVO
import com.norrefen.bean.OrderPayTypeVO
import com.norrefen.bean.PageVO
import com.norrefen.module.mine.EditUserActivity
import com.norrefen.module.order.PaidActivity
import com.norrefen.module.order.PaySuccessActivity
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.ImageLoader
import com.norrefen.widget.LoadingDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import core.app.net.ApiObserver

/**
 * Pays with what the server gave for the chosen pay type: WeChat (answer through WXPayEntryActivity),
 * Alipay (answer to the activity's payHandler), CMB (answer through the activity's router). An order
 * with nothing left to pay the server settles itself (mujinPayStatus).
 */
class PaidPayCallback(private val activity: PaidActivity) : ApiObserver<OrderPayInfoVO>() {
    override fun onSuccess(data: OrderPayInfoVO?, page: PageVO?) {
        // A missing payload is handled like a failed payment: the loading dialog is dismissed and
        // a toast is shown.
        val pay = data ?: return onFailure("支付失败")
        if (pay.mujinPayStatus) {
            LoadingDialog.dismiss(activity)
            // When mujinPayStatus is set no payment SDK is called; the order id goes on to
            // PaySuccessActivity and the checkout finishes.
            ActivityNavigator.with(activity).to(PaySuccessActivity::class.java).putExtra("orderId", activity.orderId).start()
            return activity.finish()
        }
        when (activity.orderPayFlag) {
            PAY_WECHAT -> {
                // The WeChat API here is created with the app id from the server's answer, not
                // with WXEntryActivity's constant.
                val api = WXAPIFactory.createWXAPI(activity, pay.appid)
                val req = PayReq().apply {
                    appId = pay.appid; partnerId = pay.partnerid; prepayId = pay.prepayid; nonceStr = pay.noncestr
                    timeStamp = pay.timestamp; packageValue = pay.packageName; sign = pay.sign
                }
                // sendReq runs only when WeChat is installed, and if either check fails the same
                // install hint is shown.
                if (!api.isWXAppInstalled || !api.sendReq(req)) onFailure("请先安装微信")
            }
            // payV2 blocks, so it runs on a new thread. Its result is handed to the activity's
            // payHandler as a Message whose what is payResultCode and whose obj is the result.
            PAY_ALIPAY -> Thread {
                val result = PayTask(activity).payV2(pay.zfbResult, true)
                activity.payHandler.sendMessage(Message.obtain(activity.payHandler, activity.payResultCode, result))
            }.start()
            else -> activity.router!!.sendReq(CMBRequest().apply {
                requestData = pay.requestData; CMBJumpAppUrl = pay.CMBJumpAppUrl; CMBH5Url = pay.CMBH5Url
                isShowNavigationBar = pay.isShowNavigationBar
            })
        }
    }

    override fun onFailure(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message)
    }

    companion object {
        const val PAY_WECHAT = "1"
        const val PAY_ALIPAY = "2"
    }
}

/** The time left to pay; at zero the order is given up and the checkout closes. */
class PaidCountDownTimer(millis: Long, private val activity: PaidActivity) : CountDownTimer(millis, 1000) {
    override fun onTick(left: Long) {
        // Shows minutes and seconds from the milliseconds left: 125000 gives 125000/60000 = 2 and
        // 125000/1000 % 60 = 5, displayed as 02:05.
        activity.findViewById<TextView>(R.id.tv_countdown).text = "支付剩余时间 %02d:%02d".format(left / 60000, left / 1000 % 60)
    }

    override fun onFinish() {
        ToastUtils.show("订单已超时，请重新选座")
        activity.finish()
    }
}

/** A pay type row. */
class PayTypeItem {
    @RLayout(R.layout.item_pay_type)
    class ViewHolder(v: View) : RViewHolder<OrderPayTypeVO>(v) {
        override fun refresh() {
            val type = data ?: return
            ImageLoader.instance.loadRoundCorner(context, type.orderPayPic, 4, itemView.findViewById(R.id.iv_pay_pic))
            itemView.findViewById<TextView>(R.id.tv_pay_name).text = type.orderPayName
            itemView.findViewById<TextView>(R.id.tv_pay_msg).text = type.orderPayMsg
            itemView.findViewById<ImageView>(R.id.iv_pay_select).setImageResource(
                if (type.orderPayFlag == "1") R.drawable.icon_product_select else R.drawable.icon_product_unselect)
        }
    }
}

/** A pay type tapped: it becomes the one used. */
class PayTypeClickListener(private val activity: PaidActivity) : OnItemListener {
    override fun OnItemClick(position: Int) {
        // Each row's orderPayFlag is only a selection marker ("1" for the tapped row, "0" for
        // every other row), and the row holder draws it as the select mark. The activity's
        // orderPayFlag is set from the type's orderPayId instead.
        activity.orderPayTypes.forEachIndexed { i, type -> type.orderPayFlag = if (i == position) "1" else "0" }
        activity.orderPayFlag = activity.orderPayTypes[position].orderPayId
        activity.orderPayTypeAdapter.notifyDataSetChanged()
    }
}

/** "立即认证": the profile card, where the real name is filled in. */
class RealNameListener(private val activity: PaidActivity) : LoadingDialog.OnConfirmListener {
    override fun onConfirm() = ActivityNavigator.with(activity).to(EditUserActivity::class.java).start()
}

/** "退票规则": the refund rules page. */
class TermsClickSpan(private val activity: PaidActivity) : ClickableSpan() {
    override fun onClick(widget: View) = ActivityNavigator.with(activity).to(WebViewActivity::class.java)
        .putExtra("url", "https://image.site.example/html/refundRule.html").start()
}

/** The membership-card entry: the card's page (its address is the entry's tag). */
class CouponEntryListener(private val activity: PaidActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // A missing or non-String tag means the card info gave no cardUrl, and the tap does
        // nothing.
        val url = v.tag as? String ?: return
        ActivityNavigator.with(activity).to(WebViewActivity::class.java).putExtra("url", url).start()
    }
}

/** Holds the membership-card entry. */
class LayoutHolder(val layout: LinearLayout)
