/*
 * Screens of the user's orders and coupons, with the pieces they wire together. OrderListFragment
 * owns the orders list. Its RAdapter draws that list through OrderItemHolder, and
 * OrderClickListener reads the same list by position, so all three see one list. OrderTabAdapter
 * and IndicatorPageListener tie MyOrderActivity's tab titles to its view_pager.
 * CommitClickListener sends a typed redeem code and, once it succeeds, has MyTicketActivity
 * reload.
 */
package app.common.module.mine

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.network.ParamEncoder
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.adapter.OnItemListener
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.CouponVO
import com.norrefen.bean.MineOrderDetailVO
import com.norrefen.bean.PageVO
import com.norrefen.listener.BaseClickListener
import com.norrefen.module.mine.MyOrderActivity
import com.norrefen.module.mine.MyTicketActivity
import com.norrefen.module.order.OrderDetailActivity
import com.norrefen.module.order.PaidActivity
import com.norrefen.net.api.ApiRequest
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.visibaleOrGone
import core.app.api.OrderApi
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain
import kotlinx.android.synthetic.main.layout_myorder.view_pager
import kotlinx.android.synthetic.main.layout_myticket.et_code
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/** The user's orders of argument "type" ("0" all, "2" to review), reloaded each time the page shows; a row opens the order. */
class OrderListFragment : Fragment() {
    /**
     * This list is the adapter's data and also what OrderClickListener indexes into, so it is
     * changed in place and never replaced, which keeps tapped positions matching the rows shown.
     */
    val orders = mutableListOf<MineOrderDetailVO>()
    val adapter = RAdapter(orders, RSingleDelegate(OrderItemHolder::class.java))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_order_list, container, false)

    /**
     * The row-click listener gets the fragment itself, so it can read orders and start screens
     * from the fragment's activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener(OrderClickListener(this))
    }

    /**
     * The list is fetched in onResume rather than once, so orders changed on the checkout or
     * detail screen show up again on return.
     */
    override fun onResume() {
        super.onResume()
        // If the fragment has no arguments, "type" is still put in the map but with a null value.
        val params = hashMapOf<String, Any?>("type" to arguments?.getString("type"))
        // This is a single request for page 1 with size 50 and count true, built into the signed
        // envelope by ParamEncoder.buildPageParams.
        RetrofitClient.getInstance().create("https://app.film-api.example", OrderApi::class.java)
            .getOrderList(jsonBody(ParamEncoder().buildPageParams(params, true, 1, 50))).onMain()
            .subscribe(object : ApiObserver<List<MineOrderDetailVO>>() {
                override fun onSuccess(data: List<MineOrderDetailVO>?, page: PageVO?) {
                    // The old rows are cleared before the new ones are added, so the list is
                    // replaced rather than appended to; a null data becomes an empty list.
                    orders.clear()
                    orders.addAll(data.orEmpty())
                    adapter.notifyDataSetChanged()
                    // The fragment's view is accessed null-safely because the answer can arrive
                    // after the view is destroyed. In that case only the empty hint is skipped,
                    // while the list itself is still updated.
                    view?.findViewById<View>(R.id.tv_empty)?.visibaleOrGone(orders.isEmpty())
                }

                // On failure the previous rows stay in place and only the message is shown.
                override fun onFailure(message: String?) = ToastUtils.show(message)
            })
    }
}

/** An order row: film, cinema, show time, tickets, amount, state. */
@RLayout(R.layout.item_order)
class OrderItemHolder(v: View) : RViewHolder<MineOrderDetailVO>(v) {
    override fun refresh() {
        // A null item returns early, which leaves the row's views showing whatever they held
        // before.
        val order = data ?: return
        itemView.findViewById<TextView>(R.id.tv_name).text = order.filmName
        itemView.findViewById<TextView>(R.id.tv_status).text = order.statusName
        // The row has three lines: cinema; date, time and hall; then tickets and amount paid. For
        // example, count 2 and payAmount 70 end the text with "2张  实付¥70".
        itemView.findViewById<TextView>(R.id.tv_info).text =
            "${order.cinemaName}\n${order.showDate} ${order.showTime} ${order.hallName}\n${order.count}张  实付¥${order.payAmount}"
    }
}

/** An order row tapped: an unpaid one ("1") goes to checkout, the others to their detail. */
class OrderClickListener(private val fragment: OrderListFragment) : OnItemListener {
    override fun OnItemClick(position: Int) {
        // The position is an index into the fragment's orders, the same list the adapter draws.
        val order = fragment.orders[position]
        val nav = ActivityNavigator.with(fragment.requireActivity())
        // Only status "1" goes to PaidActivity, which also gets order_type 0. Every other status,
        // including null, opens OrderDetailActivity with just the orderId.
        if (order.status == "1") nav.to(PaidActivity::class.java).putExtra("orderId", order.orderId).addExtra("order_type", 0).start()
        else nav.to(OrderDetailActivity::class.java).putExtra("orderId", order.orderId).start()
    }
}

/** The order tabs from tabTitles; a tap shows that page. */
class OrderTabAdapter(private val activity: MyOrderActivity) : CommonNavigatorAdapter() {
    /**
     * There is one tab per title, so the count always matches what getTitleView can index.
     */
    override fun getCount() = activity.tabTitles.size

    override fun getTitleView(context: Context, index: Int): View = TextView(context).apply {
        text = activity.tabTitles[index]
        gravity = Gravity.CENTER
        textSize = 15f
        // A ColorStateList uses the first entry that matches. The selected state is listed first,
        // and the empty state set, which matches anything, comes last as the default. Swapping the
        // two would make the default color always win.
        setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(0xFF333333.toInt(), 0xFF999999.toInt())))
        // A tap only moves the pager; the tab's highlight then depends on the pager's page-change
        // callbacks.
        setOnClickListener { activity.view_pager.currentItem = index }
    }
}

/** The pager's page changes move the tabs' selection. */
class IndicatorPageListener(private val helper: FragmentContainerHelper) : ViewPager.OnPageChangeListener {
    /**
     * Only page selection is forwarded to the helper. Scroll progress and scroll state are
     * dropped, so the indicator changes when a page is selected, not while it is dragged.
     */
    override fun onPageSelected(position: Int) = helper.handlePageSelected(position)
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}

/** Redeem: the typed code becomes a coupon of the user; the list reloads. */
class CommitClickListener(private val activity: MyTicketActivity) : BaseClickListener() {
    override fun onSingleClick(v: View?) {
        val code = activity.et_code.text.toString().trim()
        // A code that is empty after trimming shows a hint and sends no request.
        if (code.isEmpty()) return ToastUtils.show("请输入兑换码")
        ApiRequest(object : ApiObserver<CouponVO>() {
            override fun onSuccess(data: CouponVO?, page: PageVO?) {
                ToastUtils.show("兑换成功")
                // The field is cleared before initData() so that the reloaded list and the empty
                // input appear together.
                activity.et_code.setText("")
                activity.initData()
            }

            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).redeem(code)
    }

    /**
     * A click that is routed here does nothing, so it sends no redeem request.
     */
    override fun onFastClick(v: View?) {}
}
