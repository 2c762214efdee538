/*
 * Shows a report form for one item: ten fixed reasons become unselected ReportVO rows in a
 * two-column grid, plus a free-text box and a submit button. onCreate reads the "releId" and
 * "title" extras and fills the list before attaching the adapter. Item taps, text changes and
 * submission go to listener classes that are each handed this activity.
 */
package com.norrefen.module.campus

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.ReportVO
import lib.app.module.campus.ReportItemClickListener
import lib.app.module.campus.ReportSubmitClickListener
import lib.app.module.campus.ReportTextWatcher
import lib.app.module.campus.delegate.ReportItemDelegate

class ReportActivity : BaseActivity() {

    /**
     * Stays 0 when the intent has no "releId" extra.
     */
    var releId = 0

    private var title = "" //标题

    var reportContent = "" //举报内容

    /**
     * List order is the grid order, filled two per row.
     */
    val reasons =
        listOf(
            "违法违规",
            "色情低俗",
            "诈骗信息",
            "低差广告",
            "虚假信息",
            "谩骂攻击",
            "搬运抄袭",
            "引人不适",
            "侵权投诉",
            "其他"
        )

    override fun shouldApplyDarkStatusBar() = true

    override fun shouldAddToolbar() = true

    override fun isMainActivity() = true

    val reportItems = arrayListOf<ReportVO>()

    /**
     * Built at construction over reportItems, which stays empty until onCreate adds the reasons
     * and calls notifyDataSetChanged.
     */
    val adapter = RAdapter<ReportVO>(
        reportItems,
        RSingleDelegate<ReportVO>(ReportItemDelegate::class.java)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        setToolbarTitle("举报")
        releId = intent.getIntExtra("releId", DEFAULT_FLAG)
        title = intent.getStringExtra("title") ?: ""//标题
        findViewById<TextView>(R.id.tv_name).text = title
        // Every reason starts unselected.
        for (item in reasons) {
            val reportVO = ReportVO(item, false)
            reportItems.add(reportVO)
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.notifyDataSetChanged()
        adapter.setOnSingleViewClickListener(ReportItemClickListener(this))

        findViewById<EditText>(R.id.et_report).addTextChangedListener(ReportTextWatcher(this))
        findViewById<TextView>(R.id.tv_report)
            .setOnClickListener(ReportSubmitClickListener(this))
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }

}
