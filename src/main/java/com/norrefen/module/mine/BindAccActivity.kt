/*
 * Shows the user's payment account bindings, fetching them through AccountPresenter when the
 * screen opens and again each time an H5_LOGIN_SUCCESS event arrives on the main thread. The
 * Alipay and WeChat cards each get their own click listener.
 */
package com.norrefen.module.mine

import android.os.Bundle
import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.event.EventMessage
import com.norrefen.presenter.account.AccountPresenter
import kotlinx.android.synthetic.main.activity_bind_acc.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindAccActivity : EventActivity() {
    override fun isMainActivity(): Boolean = true
    var type = ""
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_bind_acc)
        setToolbarTitle("")
        AccountPresenter(BindAccountCallback(this)).getAccounts()
        // Read after the account request has started; a missing extra becomes an empty string.
        type = intent.getStringExtra("type") ?: ""
        cv_nobind_alipay.setOnClickListener(AlipayBindClickListener(this))
        cv_nobind_wechat.setOnClickListener(WechatBindClickListener(this))
    }

    override fun shouldApplyDarkStatusBar(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        // Other event codes are ignored.
        if (eventMessage.code == EventMessage.H5_LOGIN_SUCCESS) {
            AccountPresenter(BindAccountCallback(this)).getAccounts()
        }
    }

    companion object {
        const val NO_VALUE = 0
    }
}
