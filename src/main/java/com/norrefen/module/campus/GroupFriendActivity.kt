/*
 * Shows a circle's members in a list paged by pull-to-refresh and load-more. onCreate wires the
 * list and both gestures and then loads page 1; each gesture adjusts pageIndex and calls
 * loadMembers, whose callback ends the animations, fills reportList and keeps load-more on while
 * pages remain. The circle id comes from the "id" extra and is read again on every request.
 */
package com.norrefen.module.campus

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.PageVO
import com.norrefen.bean.ReportVO
import com.norrefen.net.campus.CommentPresenter
import core.app.net.ApiObserver
import core.app.ui.campus.delegate.ReportDelegate
import kotlinx.android.synthetic.main.activity_group_friend.*

class GroupFriendActivity : BaseActivity() {

    // Backing list of reportAdapter, changed in place before each notifyDataSetChanged.
    val reportList = mutableListOf<ReportVO>()
    val reportAdapter: RAdapter<ReportVO> = RAdapter(reportList, RSingleDelegate(ReportDelegate::class.java))
    // 1-based page; set to 1 on refresh and raised by one on load-more, and loadMembers reads it
    // to choose between clearing and appending.
    var pageIndex = 1

    companion object {
        /**
         * Circle id used when the "id" extra is missing.
         */
        const val defaultValue: Int=0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_friend)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = reportAdapter

        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadMembers()
        }
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
            loadMembers()
        }
        loadMembers()
    }

    /** Page pageIndex of the circle's members (extra "id"); the first page replaces the list. */
    fun loadMembers() {
        CommentPresenter(object : ApiObserver<List<ReportVO>>() {
            override fun onSuccess(data: List<ReportVO>?, page: PageVO?) {
                // Both animations are ended, whichever gesture started the load.
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                if (pageIndex == 1) reportList.clear()
                // Null data adds nothing, so the rows already shown stay.
                reportList.addAll(data.orEmpty())
                // Load-more stays on while the rows fetched so far, at 10 per page, fall short of
                // the total; e.g. a total of 25 allows it after pages 1 and 2 and turns it off on
                // page 3, and a missing page turns it off.
                refreshLayout.setEnableLoadMore(page != null && pageIndex * 10 < page.total)
                reportAdapter.notifyDataSetChanged()
            }

            override fun onFailure(message: String?) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        }).getMembers(intent.getIntExtra("id", defaultValue), pageIndex)
    }
}
