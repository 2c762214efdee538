/*
 * Turns the payment answer WeChat hands to this activity into EventBus messages. onCreate and
 * onNewIntent both pass the current intent to the SDK's handleIntent, which then calls onReq or
 * onResp here. When the intent is not one the SDK handles, onCreate finishes at once. It uses
 * WXEntryActivity's app id.
 */
package com.norrefen.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.norrefen.event.EventMessage
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's pay answer: posts PAY_SUCCESS, or PAY_FAIL and CLOSE_LOADING, and closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Only pay answers are reported; a null response or any other response type just closes
        // the activity.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val bus = EventBus.getDefault()
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) bus.post(EventMessage(EventMessage.PAY_SUCCESS, ""))
            else bus.post(EventMessage(EventMessage.PAY_FAIL, resp.errStr)).also { bus.post(EventMessage(EventMessage.CLOSE_LOADING, "")) }
        }
        finish()
    }
}
