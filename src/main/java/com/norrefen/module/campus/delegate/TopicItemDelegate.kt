/*
 * Binds one topic row: "#" + topic, and the visit count followed by "次浏览".
 */
package com.norrefen.module.campus.delegate

import android.view.View
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.TopicVO

/** A topic: "#topic" and its visits. */
@RLayout(R.layout.item_campus_topic)
class TopicItemDelegate(v: View) : RViewHolder<TopicVO>(v) {
    override fun refresh() {
        // data is read at refresh time; a null topic is still prefixed with "#".
        itemView.findViewById<TextView>(R.id.tv_topic).text = "#" + data?.topic
        itemView.findViewById<TextView>(R.id.tv_count).text = data?.visitNums + "次浏览"
    }
}
