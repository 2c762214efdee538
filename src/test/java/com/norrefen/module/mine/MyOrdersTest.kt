/*
 * Robolectric tests of the order tabs and coupon redemption for user 10001, reusing row and tap
 * from FilmScreensTest. The order test compares the first tab with the server's orders table. It
 * then switches tabs through the indicator and opens a detail from the second tab. The ticket test
 * redeems codes and reads the toast each one produces.
 */
package com.norrefen.module.mine

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.module.mine.OrderListFragment
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.module.film.row
import com.norrefen.module.film.tap
import com.norrefen.module.order.OrderDetailActivity
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyOrdersTest {
    private val store = TestSupport.server.store()

    @After
    fun logout() {
        TestSupport.closeAll()
    }

    @Test
    fun orderTabsListAllOrdersAndThoseToReview() {
        TestSupport.login()
        // The ids are read under the store's lock; both sides are sorted because only membership
        // is compared, not list order.
        val mine = synchronized(store) { store.table("orders").filter { it["userId"].asString == "10001" }.map { it["orderId"].asString } }
        val screen = TestSupport.open(MyOrderActivity::class.java)
        val all = screen.fragments[0] as OrderListFragment
        TestSupport.waitFor { all.orders.isNotEmpty() }
        assertEquals(mine.sortedDescending(), all.orders.map { it.orderId }.sortedDescending())

        // The navigator's children are the tab views, so clicking child 1 must move the ViewPager
        // to page 1 and select that tab.
        val tabs = (screen.findViewById<MagicIndicator>(R.id.indicator).navigator!!)
        tabs.getChildAt(1).performClick()
        assertEquals(1, screen.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertTrue(tabs.getChildAt(1).isSelected)
        val toReview = screen.fragments[1] as OrderListFragment
        TestSupport.waitFor { toReview.orders.isNotEmpty() }
        // Every order on the second tab must carry the same status, 待评价.
        assertEquals(setOf("待评价"), toReview.orders.map { it.statusName }.toSet())
        assertTrue(toReview.orders.any { it.orderId == "O900001" })
        toReview.view!!.findViewById<RecyclerView>(R.id.recyclerView).row(0).performClick()
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, detail.component?.className)
        assertEquals(toReview.orders[0].orderId, detail.getStringExtra("orderId"))
    }

    @Test
    fun myTicketRedeemsACodeOnce() {
        TestSupport.login()
        val screen = TestSupport.open(MyTicketActivity::class.java)
        TestSupport.waitFor { screen.coupons.isNotEmpty() }
        // String comparison with "CP2" keeps numbers such as CP1004 and drops CP2001, then the
        // first three kept are checked in list order.
        assertEquals(listOf("CP1001", "CP1002", "CP1004"), screen.coupons.map { it.cardNumber }.filter { it < "CP2" }.take(3))
        fun redeem(code: String): String? {
            screen.findViewById<EditText>(R.id.et_code).setText(code)
            tap(screen.findViewById(R.id.tv_commit))
            TestSupport.waitFor { ShadowToast.shownToastCount() > 0 }
            // reset clears the shown toasts, so the next redeem's wait for a toast count above
            // zero only sees its own toast.
            return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
        }
        assertEquals("兑换码无效", redeem("NOPE"))
        assertEquals("兑换成功", redeem("FILM2025"))
        TestSupport.waitFor { screen.coupons.any { it.cardName == "校园观影券" } }
        // Redeeming the same code again is refused once the first redemption has been recorded.
        assertEquals("兑换码已使用", redeem("FILM2025"))
    }
}
