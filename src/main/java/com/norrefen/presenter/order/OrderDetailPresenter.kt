/*
 * Order requests whose body holds only the orderId. getOrderDetail forwards its answer or error to
 * the listener, which must be non-null, or either path throws. refund subscribes the caller's
 * observer directly and never touches the listener, which is why a presenter built with null still
 * works for it.
 */
package com.norrefen.presenter.order

import app.common.network.ParamEncoder
import com.norrefen.bean.OrderDetailVO
import com.norrefen.bean.OrdersRefundVO
import com.norrefen.bean.PageVO
import com.norrefen.callback.OrderDetailListener
import core.app.api.OrderApi
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain

/** Loads an order's detail; refund asks the server to refund it (observer: an ApiObserver<OrdersRefundVO>). */
class OrderDetailPresenter(private val listener: OrderDetailListener?) {
    private val api get() = RetrofitClient.getInstance().create("https://app.film-api.example", OrderApi::class.java)

    private fun body(orderId: String) = jsonBody(ParamEncoder().encode(hashMapOf("orderId" to orderId), 0, 0))

    fun getOrderDetail(orderId: String) {
        api.getOrderDetail(body(orderId)).onMain().subscribe(object : ApiObserver<OrderDetailVO>() {
            // If the presenter was built with a null listener, the !! throws NullPointerException
            // here and in onFailure.
            override fun onSuccess(data: OrderDetailVO?, page: PageVO?) = listener!!.onSuccess(data)
            override fun onFailure(message: String?) = listener!!.onError(message)
        })
    }

    fun refund(orderId: String, observer: ApiObserver<OrdersRefundVO>) {
        api.refund(body(orderId)).onMain().subscribe(observer)
    }
}
