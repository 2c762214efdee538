/*
 * Collects a name and an account and asks AccountPresenter to bind them as an Alipay account, with
 * AlipayCallback handling the result. Both fields must be filled before any request is sent.
 */
package com.norrefen.module.mine

import android.os.Bundle
import android.view.View
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.listener.BaseClickListener
import com.norrefen.presenter.account.AccountPresenter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_bind_alipay.*

class BindAlipayActivity : BaseActivity() {

    override fun isMainActivity(): Boolean = true
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_bind_alipay)
        setToolbarTitle("")
        // BaseClickListener routes taps to onSingleClick or onFastClick, and fast repeats do
        // nothing.
        tv_commit.setOnClickListener(object : BaseClickListener() {
            override fun onFastClick(v: View?) {
            }

            override fun onSingleClick(v: View?) {
                val name = et_name.text.toString()
                val acc = et_acc.text.toString()
                // The name is checked before the account, so with both empty only the name toast
                // shows.
                if (name.isEmpty()) {
                    ToastUtils.show("")
                    return
                }
                if (acc.isEmpty()) {
                    ToastUtils.show("")
                    return
                }
                // A new presenter and callback are created for each accepted tap.
                AccountPresenter(AlipayCallback(this@BindAlipayActivity)).bindAlipay("", name, acc)
            }

        })
    }

    override fun shouldApplyDarkStatusBar(): Boolean = true
}
