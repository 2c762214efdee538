/*
 * Confirms a finished payment by asking the server for the pay result of the order id passed in
 * the launching intent. A PayCallback tied to a PayPresenter receives the response after the
 * presenter's view shows its loading state. The request runs on an IO thread and its result
 * arrives on the main thread. Three views share one click listener, and each branch closes this
 * screen after acting.
 */
package com.norrefen.module.order

import android.os.Bundle
import android.view.View
import app.common.api.ApiService
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import core.app.net.RetrofitClient
import app.core.presenter.pay.PayCallback
import app.core.presenter.pay.PayPresenter
import com.norrefen.manager.user.UserSession
import com.norrefen.utils.ActivityNavigator
import app.core.view.pay.PayView
import com.google.gson.Gson
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.module.mine.EditUserActivity
import com.norrefen.utils.visibaleOrGone
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_pay_success.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class PaySuccessActivity : BaseActivity() {

    /**
     * Empty until onCreate reads the intent extra, and stays empty if the extra is missing; the
     * order-detail click passes it on.
     */
    private var orderId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_success)
        orderId = intent.getStringExtra("orderId") ?: ""
        // The row is passed true whenever authStatus is anything other than "0".
        ll_renzheng.visibaleOrGone(UserSession.userInfo!!.authStatus != "0")
        tv_home.setOnClickListener(SingleClickListener())
        tv_order.setOnClickListener(SingleClickListener())
        ll_renzheng.setOnClickListener(SingleClickListener())
        val presenter = PayPresenter(PayView(this))

        presenter.view.showLoading()
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        // Serializes to a one-field JSON object, e.g. orderId "A1" gives {"orderId":"A1"}.
        val json = Gson().toJson(map)
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        RetrofitClient.getInstance()
            .create("https://api.example", ApiService::class.java)
            .getOrderPayResult(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PayCallback(presenter))
    }

    /**
     * Dispatches by view id; onFastClick is empty, so any click the base class routes there does
     * nothing.
     */
    private inner class SingleClickListener : BaseClickListener() {
        override fun onSingleClick(v: View?) {
            when (v!!.id) {
                R.id.tv_home -> {
                    // Posts TO_HOME with an empty payload for other EventBus subscribers to
                    // handle, then closes this screen.
                    EventBus.getDefault().post(EventMessage(EventMessage.TO_HOME, ""))
                    finish()
                }
                R.id.tv_order -> {
                    ActivityNavigator.with(this@PaySuccessActivity)
                        .to(OrderDetailActivity::class.java).putExtra("orderId", orderId).start()
                    finish()
                }
                R.id.ll_renzheng -> {
                    ActivityNavigator.with(this@PaySuccessActivity)
                        .to(EditUserActivity::class.java)
                        .start()
                    finish()
                }
            }
        }

        override fun onFastClick(v: View?) {}
    }

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }
}
