/*
 * Shows integral records as a paged list with pull-to-refresh and load-more. initData sends
 * lastData and page. Its callback stops any running refresh or load-more animation and shows the
 * balance. It then compares the returned lastData with the previous one to decide whether more
 * pages exist, and either replaces or appends to integralList, which the adapter reads directly. A
 * REFRESH_INTEGRAL event resets the paging state and reloads from the start.
 */
package com.norrefen.module.mine

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.IntegralDetailVO
import com.norrefen.bean.IntegralInfoVO

import app.core.callback.IntegralDetailCallback
import com.norrefen.event.EventMessage
import com.norrefen.net.api.ApiRequest
import app.core.ui.mine.GetMoneyClickListener
import app.core.ui.mine.LoadMoreListener
import app.core.ui.mine.RefreshListener
import app.core.ui.mine.delegate.IntegralInfoDelegate

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_integral_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntegralDetailActivity: EventActivity()
{

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage)
    {
        if (eventMessage.code == EventMessage.REFRESH_INTEGRAL)
        {
            // All four are reset before initData, because the request reads page and lastData and
            // the callback reads loadMore and hasMore.
            page = 1
            loadMore = false
            lastData = ""
            hasMore = true
            initData()
        }
    }
    /**
     * When true the callback appends to the list; when false it replaces it.
     */
    var loadMore = false
    /**
     * Sent with each request and compared with the lastData of the next response.
     */
    var lastData = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integral_detail)
        setToolbarTitle("")
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter and integralList are built when the activity object is constructed, so both
        // exist here.
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        refreshLayout.setOnRefreshListener(RefreshListener(this))
        refreshLayout.setOnLoadMoreListener(LoadMoreListener(this))
        tv_get_money.setOnClickListener(GetMoneyClickListener(this))
        initData()
    }

    fun initData()
    {
        ApiRequest(object : IntegralDetailCallback {
            override fun onSuccess(vo: IntegralDetailVO?) {
                // Both checks run on success and on failure, so whichever gesture started the
                // request stops its animation.
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }
                if (vo != null) {
                    tv_jifen.text = vo.balance + ""
                    // lastData 与上次相同说明没有更多数据
                    if (lastData == vo.lastData) {
                        hasMore = false
                    }
                    lastData = vo.lastData
                    refreshLayout.setEnableLoadMore(hasMore)
                    if (!loadMore) {
                        // The list is cleared before appending, so a refresh replaces the old
                        // records instead of adding to them.
                        integralList.clear()
                    }
                    if (vo.integralList != null) {
                        integralList.addAll(vo.integralList!!)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailure(msg: String?) {
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }
            }
        }).getIntegralDetail(lastData, page)
    }

    /**
     * The adapter holds this same list object, so clear and addAll change what it shows once
     * notified; it must be declared before the adapter because property initializers run top to
     * bottom.
     */
    var integralList: MutableList<IntegralInfoVO> = ArrayList()
    val adapter = RAdapter(integralList, RSingleDelegate(
        IntegralInfoDelegate::class.java))
    /**
     * Sent with each request; apart from the reset to 1, nothing in this class changes it.
     */
    var page :Int = 1
    var hasMore :Boolean = true

    companion object {
        const val START_INDEX = 0
    }


    override fun isMainActivity(): Boolean {
        return true
    }
    override fun shouldApplyDarkStatusBar() = true
}
