package com.norrefen.module.campus

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.ReportVO
import core.app.ui.campus.delegate.ReportDelegate
import kotlinx.android.synthetic.main.activity_group_friend.*

class GroupFriendActivity : BaseActivity() {

    val reportList = mutableListOf<ReportVO>()
    // The adapter reads reportList directly, so changes to the list need a notify call before they
    // appear.
    val reportAdapter: RAdapter<ReportVO> = RAdapter(reportList, RSingleDelegate(ReportDelegate::class.java))
    // Pages count from 1: refresh resets to 1 and load-more advances by one.
    var pageIndex = 1

    companion object {
        const val defaultValue: Int=0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_friend)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = reportAdapter

        refreshLayout.setOnRefreshListener {
            pageIndex = 1

        }
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
        }

    }
}
