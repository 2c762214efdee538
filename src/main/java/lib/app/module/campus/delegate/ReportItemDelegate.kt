/*
 * Gives the reason row a selected look and passes its taps on. The adapter's click listener
 * toggles isSelect and calls notifyItemChanged, which runs this refresh again to redraw the row.
 */
package lib.app.module.campus.delegate

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import core.app.ui.campus.delegate.ReportDelegate

/** A report reason, highlighted when selected; a tap goes to the adapter's OnSingleViewClickListener. */
@RLayout(R.layout.item_campus_report)
class ReportItemDelegate(v: View) : ReportDelegate(v) {
    override fun refresh() {
        // The parent sets the reason text first; this method only adds the selection styling.
        super.refresh()
        val selected = data?.isSelect == true
        val text = itemView.findViewById<TextView>(R.id.tv_reason)
        text.isSelected = selected
        // Background and text colour each follow the same selected flag, so each bind sets both.
        text.setBackgroundColor(Color.parseColor(if (selected) "#FF8C00" else "#F5F5F5"))
        text.setTextColor(if (selected) Color.WHITE else Color.parseColor("#333333"))
        // adapterPosition is read at tap time and handed to the listener with the tapped view.
        text.setOnClickListener { adapter?.getOnSingleViewClickListener()?.OnItemClick(it, adapterPosition) }
    }
}
