/*
 * Shows the withdrawal balance and the cash detail list, reloading both on pull-to-refresh or on a
 * REFRESH_INTEGRAL event. initData requests the whole detail without paging. On success it stores
 * and displays the balance and replaces detailList, which the adapter shares.
 */
package com.norrefen.module.mine

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.IntegralWithDrawVO
import com.norrefen.bean.WithDrawDetailVO

import app.core.callback.IntegralWithDrawCallback
import com.norrefen.event.EventMessage
import com.norrefen.net.api.ApiRequest
import app.core.ui.mine.WithDrawGetMoneyClickListener
import app.core.ui.mine.WithDrawRefreshListener
import app.core.ui.mine.delegate.WithDrawDetailDelegate

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_with_draw.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntegralWithDrawActivity: EventActivity()
{

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage)
    {
        if (eventMessage.code == EventMessage.REFRESH_INTEGRAL)
        {
            // No paging state exists here, so the event simply triggers a full reload.
            initData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_with_draw)
        setToolbarTitle("")
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Only a refresh listener is set; this list has no load-more.
        refreshLayout.setOnRefreshListener(WithDrawRefreshListener(this))
        tv_get_money.setOnClickListener(WithDrawGetMoneyClickListener(this))
        initData()
    }

    /**
     * Set from each successful response; "" + balance prints the Double form, so 12 shows as
     * "12.0".
     */
    var balance = 0.00
    var detailList: MutableList<WithDrawDetailVO> = ArrayList()
    /**
     * Wraps detailList itself, which is declared just above, so it is initialized first.
     */
    val adapter = RAdapter(detailList, RSingleDelegate(
        WithDrawDetailDelegate::class.java))
    fun initData()
    {
        ApiRequest(object : IntegralWithDrawCallback {
            override fun onSuccess(vo: IntegralWithDrawVO?) {
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (vo != null) {
                    balance = vo.balance
                    tv_money.text = "" + balance
                    // Cleared on every successful response with data, so each load replaces the
                    // list rather than adding to it.
                    detailList.clear()
                    if (vo.cashDetailList != null) {
                        detailList.addAll(vo.cashDetailList!!)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // Failure only stops the refresh animation; the balance and the list keep their
            // previous values.
            override fun onFailure(msg: String?) {
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
            }
        }).getWithDrawDetail()
    }

    companion object {
        const val START_INDEX = 0
    }
    override fun isMainActivity(): Boolean {
        return true
    }
    override fun shouldApplyDarkStatusBar() = true
}
