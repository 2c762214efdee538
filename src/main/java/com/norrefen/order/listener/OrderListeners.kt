/*
 * Click handlers for the order detail screen, each holding the activity and the order. The refund
 * handler first asks for confirmation. It then calls OrderDetailPresenter.refund with its own
 * observer, which toasts the server's refund message and reloads the screen through initData. The
 * two review handlers open other screens through ActivityNavigator, passing order fields as string
 * extras. In all three classes only onSingleClick acts; the onFastClick bodies are empty.
 */
package com.norrefen.order.listener

import android.view.View
import com.hjq.toast.ToastUtils
import com.norrefen.bean.OrderDetailVO
import com.norrefen.bean.OrdersRefundVO
import com.norrefen.bean.PageVO
import com.norrefen.listener.BaseClickListener
import com.norrefen.module.campus.ReleaseActivity
import com.norrefen.module.film.FilmDetailActivity
import com.norrefen.module.order.OrderDetailActivity
import com.norrefen.presenter.order.OrderDetailPresenter
import com.norrefen.utils.ActivityNavigator
import com.norrefen.widget.LoadingDialog
import core.app.net.ApiObserver

/** "申请退票": once confirmed, the server refunds the order; the detail reloads. */
class RefundClickListener(private val activity: OrderDetailActivity, private val order: OrderDetailVO) : BaseClickListener() {
    override fun onSingleClick(v: View?) {
        // In order, the arguments are: no cancel listener, gravity 0, hideCancel false, cancelable
        // true and autoDismiss true. So the dialog closes itself before refund() runs, and
        // refund() runs only on 确定.
        LoadingDialog.show(activity, "提示", "确定申请退票吗？", { refund() }, null, 0, "确定", "取消", false, true, true)
    }

    /**
     * A null listener works here because refund never reads it. Calling getOrderDetail on this
     * presenter would throw.
     */
    private fun refund() = OrderDetailPresenter(null).refund(order.orderId, object : ApiObserver<OrdersRefundVO>() {
        override fun onSuccess(data: OrdersRefundVO?, page: PageVO?) {
            ToastUtils.show(data?.refundMsg)
            // The detail is reloaded only on success. A failure just toasts.
            activity.initData()
        }

        override fun onFailure(message: String?) = ToastUtils.show(message)
    })

    override fun onFastClick(v: View?) {}
}

/** "评价影片": a film review of this order. */
class ReviewClickListener(private val order: OrderDetailVO, private val activity: OrderDetailActivity) : BaseClickListener() {
    override fun onSingleClick(v: View?) {
        // The extras reuse other keys: "id" carries the orderId and "type" carries the film name.
        ActivityNavigator.with(activity).to(ReleaseActivity::class.java).putExtra("title", "发影评")
            .putExtra("filmId", order.filmId).putExtra("id", order.orderId).putExtra("type", order.filmName).start()
    }

    override fun onFastClick(v: View?) {}
}

/** "查看影评": the film's page with its reviews. */
class ViewReviewClickListener(private val activity: OrderDetailActivity, private val order: OrderDetailVO) : BaseClickListener() {
    override fun onSingleClick(v: View?) {
        ActivityNavigator.with(activity).to(FilmDetailActivity::class.java).putExtra("filmId", order.filmId).start()
    }

    override fun onFastClick(v: View?) {}
}
