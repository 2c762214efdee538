/*
 * Sends the checkout's two order requests to OrderApi and routes the answers to the callback
 * object given at construction. init casts that object to PaidInfoCallback and pay casts it to
 * ApiObserver<OrderPayInfoVO>, so a presenter only needs the type of the method it actually calls.
 */
package core.app.mvp.presenter

import app.common.network.ParamEncoder
import com.norrefen.bean.OrderPayInfoVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.PaidInfoVO
import core.app.api.OrderApi
import core.app.callback.PaidInfoCallback
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain

/**
 * Prices an unpaid order (callback: PaidInfoCallback) and asks how to pay it (callback: an
 * ApiObserver<OrderPayInfoVO>, e.g. PaidPayCallback).
 */
class PaidPresenter(private val callback: Any) {
    /**
     * This is a getter, so each use asks RetrofitClient for a service; the Retrofit for the base
     * URL is cached inside RetrofitClient.
     */
    private val api get() = RetrofitClient.getInstance().create("https://app.film-api.example", OrderApi::class.java)

    private fun body(params: Map<String, Any?>) = jsonBody(ParamEncoder().encode(params, 0, 0))

    /** orderType 0 keeps the choices the server holds for the order; 1 applies these. */
    fun init(orderId: String, orderType: Int, cardNumbers: String, filmGiftId: String, pointsFlag: Int) {
        val cb = callback as PaidInfoCallback
        api.getPaidInfo(body(hashMapOf("orderId" to orderId, "orderType" to orderType, "cardNumbers" to cardNumbers,
            "filmGiftId" to filmGiftId, "pointsFlag" to pointsFlag))).onMain().subscribe(object : ApiObserver<PaidInfoVO>() {
            override fun onSuccess(data: PaidInfoVO?, page: PageVO?) = cb.onSuccess(data)
            // A null failure message becomes an empty string because PaidInfoCallback.onError
            // takes a non-null String.
            override fun onFailure(message: String?) = cb.onError(message ?: "")
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun pay(orderId: String, orderPayFlag: String) {
        api.pay(body(hashMapOf("orderId" to orderId, "orderPayFlag" to orderPayFlag))).onMain()
            .subscribe(callback as ApiObserver<OrderPayInfoVO>)
    }
}
