/*
 * Handlers for calls a web page makes through JsBridge. Each reads the page's string payload and
 * acts on the hosting WebViewActivity or the user session. UserDataHandler answers at once through
 * its callback. PayHandler stores the order id and the callback on the activity so that a payment
 * result arriving later can reach the page. The other handlers open the login screen, close the
 * page or open the dialer, and send no answer.
 */
package com.norrefen.base

import android.content.Intent
import android.net.Uri
import android.os.Message
import cmbapi.CMBRequest
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.jsbridge.JsBridge
import com.norrefen.bean.OrderPayInfoVO
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import com.norrefen.module.mine.LoginActivity
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.Logger
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/** "getUserData": the logged-in user and token to the page (empty values when logged out). */
class UserDataHandler : JsBridge.BridgeHandler {
    override fun handle(data: String, callback: JsBridge.ResponseCallback) {
        val user = UserSession.userInfo
        callback.onResult(hashMapOf<String, Any?>("token" to user?.token, "userId" to user?.userId,
            "mobile" to user?.mobile, "alias" to user?.alias, "picture" to user?.picture, "schoolId" to user?.schoolId))
    }
}

/**
 * "payData" {orderId, payType: "wechat" | "alipay" | "cmb", and the OrderPayInfoVO fields of that channel}:
 * pays the page's order; the result reaches the page through the activity's jsCallback.
 */
class PayHandler(private val activity: WebViewActivity) : JsBridge.BridgeHandler {
    override fun handle(data: String, callback: JsBridge.ResponseCallback) {
        // An empty payload is parsed as an empty object; any other text that is not JSON makes
        // JSONObject throw.
        val json = JSONObject(data.ifEmpty { "{}" })
        // The whole payload is mapped onto OrderPayInfoVO, so each channel's fields must carry the
        // names Gson maps for that class.
        val pay = Gson().fromJson(json.toString(), OrderPayInfoVO::class.java)
        // The order id and the callback are stored before any channel starts, because the result
        // handling on the activity reads them later.
        activity.orderId = json.optString("orderId")
        activity.jsCallback = callback
        when (json.optString("payType")) {
            "wechat" -> {
                val api = WXAPIFactory.createWXAPI(activity, pay.appid)
                val req = PayReq().apply {
                    appId = pay.appid; partnerId = pay.partnerid; prepayId = pay.prepayid; nonceStr = pay.noncestr
                    timeStamp = pay.timestamp; packageValue = pay.packageName; sign = pay.sign
                }
                // sendReq is only tried when the app is installed, and fail shows the same message
                // whether the app is missing or the request is refused.
                if (!api.isWXAppInstalled || !api.sendReq(req)) fail("请先安装微信")
            }
            "alipay" -> Thread {
                // payV2 blocks, so it runs on a new thread, and its result is posted to the
                // activity's resultHandler under payResultWhat.
                val result = PayTask(activity).payV2(pay.zfbResult, true)
                activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, activity.payResultWhat, result))
            }.start()
            "cmb" -> activity.router?.sendReq(CMBRequest().apply {
                requestData = pay.requestData; CMBJumpAppUrl = pay.CMBJumpAppUrl; CMBH5Url = pay.CMBH5Url
                isShowNavigationBar = pay.isShowNavigationBar
            })
            else -> fail("暂不支持该支付方式")
        }
    }

    private fun fail(message: String) {
        Logger.log("H5 pay not started: $message")
        ToastUtils.show(message)
        activity.onReceiveMsg(EventMessage(EventMessage.PAY_FAIL, null))
    }
}

/** "newLogin": the login screen. */
class LoginHandler(private val activity: WebViewActivity) : JsBridge.BridgeHandler {
    override fun handle(data: String, callback: JsBridge.ResponseCallback) {
        ActivityNavigator.with(activity).to(LoginActivity::class.java).start()
    }
}

/** "goToBack": closes the page. */
class BackHandler(private val activity: WebViewActivity) : JsBridge.BridgeHandler {
    override fun handle(data: String, callback: JsBridge.ResponseCallback) {
        activity.finish()
    }
}

/** "goToCall" {phone} (or the bare number): the dialer with that number. */
class CallHandler(private val activity: WebViewActivity) : JsBridge.BridgeHandler {
    override fun handle(data: String, callback: JsBridge.ResponseCallback) {
        // A JSON payload gives its phone field, or an empty string if that field is absent. A bare
        // number is not valid JSON, so JSONObject throws and data itself is used as the number.
        val phone = runCatching { JSONObject(data).optString("phone") }.getOrDefault(data)
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }
}
