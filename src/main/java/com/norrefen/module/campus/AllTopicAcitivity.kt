/*
 * Lists topics fetched by CommentPresenter and hands the tapped one to EventBus subscribers. The
 * presenter callback appends results to the topics list and notifies the RAdapter built on that
 * list. A tap posts a TOPIC_SELECTED EventMessage carrying the TopicVO, then closes the screen, so
 * the choice travels as an event rather than as an activity result.
 */
package com.norrefen.module.campus

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RItemViewHolder
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.TopicVO
import com.norrefen.module.campus.delegate.TopicItemDelegate
import com.norrefen.event.EventMessage
import com.norrefen.net.campus.CommentPresenter
import com.norrefen.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_all_topic.*
import org.greenrobot.eventbus.EventBus

class AllTopicAcitivity : BaseActivity() {

    private var topics: MutableList<TopicVO> = ArrayList()

    private val adapter = RAdapter(topics, RSingleDelegate(TopicItemDelegate::class.java))

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_topic)
        // Keep the bar below the status bar, with a 5dp gap
        val topPadding = StatusBarUtils.getStatusBarHeight(this) + (resources.displayMetrics.density * 5.0f + 0.5f).toInt()
        // Example: a 63px status bar at density 2.625 gives (13.125+0.5).toInt() = 13, for a 76px
        // top padding.
        rl_bar.setPadding(rl_bar.paddingLeft, topPadding, rl_bar.paddingRight, rl_bar.paddingBottom)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        iv_back.setOnClickListener { finish() }

        // Posting before finish() delivers the selection to subscribers as this screen closes.
        adapter.onItemClickListener = { viewHolder: RItemViewHolder, data: Any?, position: Int ->
            var topicVO = data as TopicVO
            EventBus.getDefault().post(EventMessage(EventMessage.TOPIC_SELECTED, topicVO))
            finish()
        }
        // A null list is ignored, and results are appended to earlier ones rather than replacing
        // them.
        val presenter = CommentPresenter { list: List<TopicVO>? ->
            list?.let {
                topics.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
        presenter.requestTopics(DEFAULT_INDEX)
    }

    override fun isMainActivity(): Boolean = true

    override fun shouldApplyDarkStatusBar(): Boolean = true

    override fun isFullScreen(): Boolean = false
}
