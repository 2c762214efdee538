/*
 * Two list row holders for the wallet screens. IntegralInfoDelegate puts one day's points changes
 * under a single date and builds a child row for each change from item_integral_data.
 * WithDrawDetailDelegate binds one withdrawal directly into that same item_integral_data layout,
 * using its balance field to show the account type.
 */
package app.core.ui.mine.delegate

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.IntegralInfoVO
import com.norrefen.bean.WithDrawDetailVO

/** One day of the points history: the date, then a row per change (name, time, amount, balance after). */
@RLayout(R.layout.item_integral_info)
class IntegralInfoDelegate(v: View) : RViewHolder<IntegralInfoVO>(v) {
    override fun refresh() {
        val vo = data ?: return
        itemView.findViewById<TextView>(R.id.tv_date).text = vo.integralData
        val rows = itemView.findViewById<LinearLayout>(R.id.ll_rows)
        // Rows are cleared first because holders are recycled; without this a reused holder would
        // keep the previous day's rows under the new ones.
        rows.removeAllViews()
        // A null list leaves the day showing only its date.
        for (d in vo.integralDataList.orEmpty()) {
            // Inflated with attachToRoot false so the LinearLayout's layout params apply; the row
            // is added explicitly below.
            val row = LayoutInflater.from(context).inflate(R.layout.item_integral_data, rows, false)
            row.findViewById<TextView>(R.id.tv_name).text = d.name
            row.findViewById<TextView>(R.id.tv_time).text = d.createtime
            row.findViewById<TextView>(R.id.tv_amount).text = d.amount
            row.findViewById<TextView>(R.id.tv_balance).text = "余额 ${d.balance}"
            rows.addView(row)
        }
    }
}

/** One withdrawal: name, account type, amount, time. */
@RLayout(R.layout.item_integral_data)
class WithDrawDetailDelegate(v: View) : RViewHolder<WithDrawDetailVO>(v) {
    override fun refresh() {
        val vo = data ?: return
        itemView.findViewById<TextView>(R.id.tv_name).text = vo.name
        // Any cashaccType other than "alipayZfb", null included, shows 微信.
        itemView.findViewById<TextView>(R.id.tv_balance).text = if (vo.cashaccType == "alipayZfb") "支付宝" else "微信"
        // The amount gets a minus sign in front, e.g. cashAmount "10.00" shows as "-10.00".
        itemView.findViewById<TextView>(R.id.tv_amount).text = "-${vo.cashAmount}"
        itemView.findViewById<TextView>(R.id.tv_time).text = vo.createtime
    }
}
