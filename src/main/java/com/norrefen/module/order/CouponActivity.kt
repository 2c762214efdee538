/*
 * Shows the coupons for one order in two lists, usable and unusable, and starts the network
 * request that loads them. The order id comes from the launching intent and is sent as a JSON
 * body. The response goes to a CouponSubscriber that wraps a CouponPresenter built with a
 * CouponCallback for this activity. Taps on usable items go to CouponItemClickListener and the
 * next button to NextClickListener, both given this activity.
 */
package com.norrefen.module.order

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.CouponVO
import common.app.api.CouponApi
import common.app.module.order.CouponCallback
import common.app.module.order.CouponItemClickListener
import common.app.module.order.NextClickListener
import common.app.module.order.item.CanUseCouponItem
import common.app.module.order.item.UnusableCouponItem
import common.app.mvp.provider.NetProvider
import core.app.net.RetrofitClient
import common.app.presenter.coupon.CouponPresenter
import common.app.presenter.coupon.CouponSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class CouponActivity : BaseActivity() {
    var orderId = ""
    var unusedText = ""
    /**
     * The adapters below wrap these exact list objects, so their contents must be changed in
     * place. Assigning a new list to either property would leave its adapter showing the old one.
     */
    var canUseCoupons: MutableList<CouponVO> = ArrayList()
    var unusableCoupons: MutableList<CouponVO> = ArrayList()
    var canUseAdapter = RAdapter(canUseCoupons, RSingleDelegate(CanUseCouponItem::class.java))
    var unusableAdapter = RAdapter(unusableCoupons, RSingleDelegate(UnusableCouponItem::class.java))

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)
        // A missing extra becomes an empty string, which is still sent as the orderId value.
        orderId = intent.getStringExtra("orderId") ?: ""
        // 可用优惠券
        findViewById<RecyclerView>(R.id.rv_can_use).apply {
            layoutManager = LinearLayoutManager(this@CouponActivity)
            adapter = canUseAdapter
            canUseAdapter.notifyDataSetChanged()
        }
        // 不可用优惠券
        findViewById<RecyclerView>(R.id.rv_no_use).apply {
            layoutManager = LinearLayoutManager(this@CouponActivity)
            adapter = unusableAdapter
            unusableAdapter.notifyDataSetChanged()
        }
        // 点击可用优惠券
        canUseAdapter.setOnSingleViewClickListener(CouponItemClickListener(this@CouponActivity))

        findViewById<TextView>(R.id.tv_next).setOnClickListener(NextClickListener(this@CouponActivity))

        // 网络获取优惠券
        val couponPresenter = CouponPresenter(CouponCallback(this))
        (couponPresenter.retrofitNetProvider as NetProvider).onRequestStart()
        val body = HashMap<String, Any>()
        body["orderId"] = orderId
        // For an orderId of "A1", the body is {"orderId":"A1"}, sent with a JSON UTF-8 media type.
        val content = Gson().toJson(body)
        val requestBody = content.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The call runs on the io scheduler and its result is observed on the main thread, so the
        // subscriber can update views directly.
        RetrofitClient.getInstance().createService("https://app.site.example", CouponApi::class.java)
            .getCoupons(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CouponSubscriber(
                    couponPresenter
                )
            )
    }
}
