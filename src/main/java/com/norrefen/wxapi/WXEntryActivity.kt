package com.norrefen.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hjq.toast.ToastUtils
import com.norrefen.event.EventMessage
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat entry. Started with extra "type" = "login": asks WeChat for an auth code and closes.
 * Started by WeChat with its answer: posts EventMessage(808, auth code) and closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, APP_ID, true)
        api.registerApp(APP_ID)
        if (intent.getStringExtra("type") == "login") {
            if (!api.isWXAppInstalled) ToastUtils.show("请先安装微信")
            else api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; state = "login" })
            finish()
        } else if (!api.handleIntent(intent, this)) {
            finish()
        }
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
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(EventMessage(808, resp.code))
        }
        finish()
    }

    companion object {
        /** The app id the WeChat Open Platform gave this app. */
        const val APP_ID = "wx0000000000000000"
    }
}
