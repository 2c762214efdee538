/*
 * Lists the user's available coupons. The RecyclerView is bound to couponAdapter in onCreate, then
 * initData requests the coupon list. The callback copies the response's availableList into the
 * adapter's backing list. Errors are ignored, so the list stays as it was.
 */
package com.norrefen.module.mine

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.api.ApiService
import app.common.callback.CouponListCallback
import app.common.module.mine.CommitClickListener
import app.common.module.mine.adapter.CouponDelegate
import app.common.network.ParamEncoder
import core.app.net.RetrofitClient
import com.norrefen.net.api.ApiRequest
import app.common.presenter.request.CouponListObserver
import com.google.gson.Gson
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.CouponListVO
import com.norrefen.bean.CouponVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_myticket.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Objects

class MyTicketActivity : BaseActivity() {

    /**
     * The adapter holds this exact list object, so updates must change it in place, because
     * assigning a new list to coupons would leave the adapter showing the old one; it must also
     * stay declared above couponAdapter, which reads it during initialization.
     */
    var coupons = mutableListOf<CouponVO>()
    var couponAdapter = RAdapter(coupons, RSingleDelegate<CouponVO>(CouponDelegate::class.java))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_myticket)
        setToolbarTitle("我的电影优惠券/兑换券")
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.adapter = couponAdapter
        tv_commit.setOnClickListener(CommitClickListener(this))
        initData()
    }

    fun initData() {
        val presenter = ApiRequest(object : CouponListCallback {
            override fun onCouponListLoaded(vo: CouponListVO?) {
                // A null response, null list or empty list leaves the current items in place, so
                // an empty result never clears coupons already shown.
                vo?.availableList?.let { list ->
                    if (list.isNotEmpty()) {
                        coupons.clear()
                        coupons.addAll(list)
                        couponAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onCouponListError(err: String?) {
            }
        })
        Objects.requireNonNull(presenter.api)
        // The request has no fields of its own: encode is given null instead of a parameter map.
        val body = ParamEncoder().encode(null, 0, 0)
        val content = Gson().toJson(body)
        val request = content.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Fetched on the io scheduler and delivered on the main thread, so the callback can notify
        // the adapter directly.
        RetrofitClient.getInstance().create("https://app.school.example", ApiService::class.java)
            .couponList(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CouponListObserver(presenter))
    }

    override fun isMainActivity(): Boolean {
        return true
    }
    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }
}
