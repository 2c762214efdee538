/*
 * Checks RAdapter with a single-delegate holder. NameHolder fills a stock one-line row from its
 * data and forwards long clicks to the adapter's single-view listener. The test lays a
 * RecyclerView out by hand to read the bound rows, click them, and rebind one row after the
 * backing list changes.
 */
package com.norrefen.base.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RLayout(android.R.layout.simple_list_item_1)
class NameHolder(v: View) : RViewHolder<String>(v) {
    override fun refresh() {
        (itemView as TextView).text = data
        // Uses the adapter and position the holder was given, both forced non-null, so refresh()
        // assumes binding has already set them.
        itemView.setOnLongClickListener { adapter!!.getOnSingleViewClickListener()!!.OnItemClick(it, position!!); true }
    }
}

@RunWith(RobolectricTestRunner::class)
class RAdapterTest {
    @Test
    fun rowsShowTheirDataAndReportClicks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = mutableListOf("a", "b", "c")
        val adapter = RAdapter(list, RSingleDelegate(NameHolder::class.java))
        val clicks = mutableListOf<String>()
        adapter.setOnItemClickListener(object : OnItemListener {
            override fun OnItemClick(position: Int) { clicks.add("item$position") }
        })
        // Registered after setOnItemClickListener. The expected list shows that a plain click on
        // row 1 reaches both listeners, the interface one first, giving item1 and then b1.
        adapter.onItemClickListener = { _, data, position -> clicks.add("$data$position") }
        adapter.setOnSingleViewClickListener(object : OnSingleViewClickListener {
            override fun OnItemClick(view: View, position: Int) { clicks.add("view$position") }
        })
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        activity.setContentView(rv)
        // With nothing driving layout, measure and layout are called directly so the three rows
        // exist as children.
        rv.measure(0, 0); rv.layout(0, 0, 480, 800)

        assertEquals(listOf("a", "b", "c"), (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() })
        rv.getChildAt(1).performClick()
        rv.getChildAt(2).performLongClick()
        assertEquals(listOf("item1", "b1", "view2"), clicks)

        // The adapter shares this list, so changing it and notifying position 0 is enough for the
        // next layout to rebind that row to z.
        list[0] = "z"; adapter.notifyItemChanged(0)
        rv.measure(0, 0); rv.layout(0, 0, 480, 800)
        assertEquals("z", (rv.getChildAt(0) as TextView).text.toString())
    }
}
