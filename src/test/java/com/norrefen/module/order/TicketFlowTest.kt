/*
 * Robolectric tests of buying cinema tickets: choosing seats on a show's seat map, checkout in
 * PaidActivity, coupons, paying, refund, and the verify-first path. The helpers build on each
 * other. seats() opens CinemaSeatActivity for a show and waits for its map, and touch() turns grid
 * cells into finger taps. checkout() uses both, taps buy and opens the started PaidActivity.
 * order() reads an order from the test server's store, so assertions check stored state as well as
 * screens. After each test, CMBApiFactory.answerCode goes back to -1, because it is static and one
 * test sets it to 0.
 */
package com.norrefen.module.order

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.common.module.mine.OrderListFragment
import backend.OrderRoutes
import cmbapi.CMBApiFactory
import com.google.gson.JsonObject
import com.kokozu.widget.seatview.SeatView
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.bean.LockSeatInfoVO
import com.norrefen.module.film.CinemaSeatActivity
import com.norrefen.module.film.row
import com.norrefen.module.film.tap
import com.norrefen.module.mine.EditUserActivity
import com.norrefen.module.mine.MyOrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TicketFlowTest {
    /**
     * Server-side data the app's requests work on; reads of it hold its lock, as order() and the
     * coupon check do.
     */
    private val store = TestSupport.server.store()

    /**
     * Runs after each test, so the answerCode of 0 set by the payment test does not carry into
     * later tests.
     */
    @After
    fun logout() {
        TestSupport.closeAll()
        CMBApiFactory.answerCode = -1
    }

    private fun order(id: String): JsonObject = synchronized(store) { store.find("orders", "orderId", id) }

    /**
     * Returns only once the seat list is filled, so later taps land on laid-out seats.
     */
    private fun seats(seqno: String): CinemaSeatActivity {
        val seats = TestSupport.open(CinemaSeatActivity::class.java, Intent().putExtra("seqno", seqno))
        TestSupport.waitFor { seats.findViewById<SeatView>(R.id.seat_view).seats.isNotEmpty() }
        return seats
    }

    /** Taps the seat at grid row/col (0-based) as a finger would. */
    private fun touch(map: SeatView, row: Int, col: Int) {
        // Cells are taken as squares spanning the width: with width 1000 and columns 0 to 9 the
        // size is 100, so row 5, col 2 is tapped at x 250, y 550, the cell's centre.
        val size = map.width.toFloat() / (map.seats.maxOf { it.col } + 1)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and then an up at the same point, both at time 0, make one tap.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (col + .5f) * size, (row + .5f) * size, 0))
        }
    }

    private fun click(a: Activity, id: Int) = tap(a.findViewById(id))

    /** Chooses the seats of the show and buys: the checkout for the new order. */
    private fun checkout(seqno: String, vararg rowCols: Pair<Int, Int>): PaidActivity {
        val seats = seats(seqno)
        rowCols.forEach { touch(seats.findViewById(R.id.seat_view), it.first, it.second) }
        click(seats, R.id.tv_buy)
        // The buy tap starts the next screen later; once it is queued, PaidActivity is opened with
        // that same intent.
        TestSupport.waitFor { shadowOf(seats).peekNextStartedActivity() != null }
        val paid = TestSupport.open(PaidActivity::class.java, shadowOf(seats).nextStartedActivity)
        TestSupport.waitFor { paid.orderPayTypes.isNotEmpty() }
        return paid
    }

    /**
     * Presses OK on the latest alert dialog, then runs the main looper's queued work so the
     * effects show before the next assertion.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun soldSeatsAndSeatsPastTheLimitCantBeChosen() {
        TestSupport.login()
        val seats = seats("S0101")
        val map = seats.findViewById<SeatView>(R.id.seat_view)
        // The limit of four seats is only known once the show data has loaded.
        TestSupport.waitFor { map.maxSelectCount == 4 }
        // Row 0, col 2 is sold, so tapping it chooses nothing.
        touch(map, 0, 2)
        assertTrue(map.selectedSeats.isEmpty())
        // Five taps along row 5: the fifth goes past the limit and is refused with a toast of the
        // limit, leaving four locked seats.
        for (col in 0..4) touch(map, 5, col)
        assertEquals("4", ShadowToast.getTextOfLatestToast())
        assertEquals(4, seats.lockedSeats.size)
        // Tapping a chosen seat unchooses it; ids are 1-based row-col, so grid row 5, cols 1 to 3
        // give 6-2, 6-3 and 6-4.
        touch(map, 5, 0)
        assertEquals(listOf("6-2", "6-3", "6-4"), seats.lockedSeats.map { it.seatId })
    }

    @Test
    fun boughtSeatsAreHeldAndPricedAtCheckout() {
        TestSupport.login()
        // 0-based (3,3) and (3,4) read as row 4, seats 4 and 5; the two seats total 78.0, and the
        // new order is stored with status 1.
        val paid = checkout("S0101", 3 to 3, 3 to 4)
        assertEquals("4排4座 4排5座", text(paid, R.id.tv_seat))
        assertEquals("¥78.0", text(paid, R.id.tv_all_price))
        assertEquals("1", order(paid.orderId)["status"].asString)
        // The order shows in the first tab, and opening it resumes checkout with the same orderId
        // and order_type 0.
        val orders = TestSupport.open(MyOrderActivity::class.java)
        val all = orders.fragments[0] as OrderListFragment
        TestSupport.waitFor { all.orders.any { it.orderId == paid.orderId } }
        all.view!!.findViewById<RecyclerView>(R.id.recyclerView).row(all.orders.indexOfFirst { it.orderId == paid.orderId }).performClick()
        val resume = shadowOf(orders).nextStartedActivity
        assertEquals(PaidActivity::class.java.name, resume.component?.className)
        assertEquals(paid.orderId, resume.getStringExtra("orderId"))
        assertEquals(0, resume.getIntExtra("order_type", -1))

        // Seat 4-4 now shows as sold; locking it by hand skips the map's check, so the refusal
        // toast comes from the buy step instead.
        val again = seats("S0101")
        assertTrue(again.findViewById<SeatView>(R.id.seat_view).seats.first { it.seatNo == "4-4" }.sold)
        again.lockedSeats.add(LockSeatInfoVO("4", "4", "4-4"))
        click(again, R.id.tv_buy)
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "座位已被占用，请重新选座" }
    }

    @Test
    fun aChosenCouponLowersThePrice() {
        TestSupport.login()
        // Two seats at 78.0; on the coupon screen CP1001 and CP1002 are usable, and CP1003 and
        // CP1004 are not.
        val paid = checkout("S0101", 4 to 3, 4 to 4)
        click(paid, R.id.ll_coupon)
        val coupons = TestSupport.open(CouponActivity::class.java, shadowOf(paid).nextStartedActivity)
        TestSupport.waitFor { coupons.canUseCoupons.isNotEmpty() }
        assertEquals(listOf("CP1001", "CP1002"), coupons.canUseCoupons.map { it.cardNumber })
        assertEquals(listOf("CP1003", "CP1004"), coupons.unusableCoupons.map { it.cardNumber })
        // The first usable coupon takes 10.0 off, so 78.0 becomes 68.0, and the store gives CP1001
        // status 3.
        coupons.findViewById<RecyclerView>(R.id.rv_can_use).row(0).performClick()
        click(coupons, R.id.tv_next)
        TestSupport.waitFor { text(paid, R.id.tv_all_price) == "¥68.0" }
        assertEquals("- ¥10.0", text(paid, R.id.tv_coupon_price))
        assertEquals("3", synchronized(store) { store.find("coupons", "cardNumber", "CP1001")["cardStatus"].asString })
    }

    @Test
    fun paymentLeavesTheOrderUnpaidUntilPaidThenRefundable() {
        TestSupport.login()
        val paid = checkout("S0101", 2 to 0, 2 to 1)
        paid.findViewById<RecyclerView>(R.id.rv_pay_type).row(2).performClick()
        // Taps buy, takes the intent it started and hands it back to PaidActivity as a RESULT_OK
        // result carrying itself, the route a CMBApiFactory answer takes.
        fun pay() {
            click(paid, R.id.tv_buy)
            TestSupport.waitFor { shadowOf(paid).peekNextStartedActivity() != null }
            val bank = shadowOf(paid).nextStartedActivity
            shadowOf(paid).receiveResult(bank, Activity.RESULT_OK, bank)
        }
        // With answer code -1, a failure toast shows and the order stays at status 1.
        pay()
        assertEquals("支付失败：未支付", ShadowToast.getTextOfLatestToast())
        assertEquals("1", order(paid.orderId)["status"].asString)

        // With code 0, PaidActivity starts the result screen and finishes; payNotify updates the
        // store before that screen is opened and checked.
        CMBApiFactory.answerCode = 0
        pay()
        val success = shadowOf(paid).nextStartedActivity
        assertTrue(paid.isFinishing)
        OrderRoutes.payNotify(store, paid.orderId)
        val result = TestSupport.open(PaySuccessActivity::class.java, success)
        TestSupport.waitFor { text(result, R.id.tv_pay_status) == "支付成功" }
        click(result, R.id.tv_order)
        // The detail offers a refund; seats (2,0) and (2,1) read as row 3, seats 1 and 2, and the
        // ticket code has ten digits.
        val detail = TestSupport.open(OrderDetailActivity::class.java, shadowOf(result).nextStartedActivity)
        TestSupport.waitFor { text(detail, R.id.tv_next) == "申请退票" }
        assertEquals("3排1座 3排2座", text(detail, R.id.tv_seat))
        assertEquals("实付金额：¥78.0", text(detail, R.id.tv_price))
        assertTrue(text(detail, R.id.tv_qrcode).matches(Regex("取票码 \\d{10}")))

        // After the confirm dialog the order has status 6, and the code is struck through with
        // anti-aliasing kept. Reopening the same result intent now shows a pending state, not
        // success.
        click(detail, R.id.tv_next)
        confirm()
        TestSupport.waitFor { text(detail, R.id.tv_next) == "已退款" }
        assertEquals("6", order(paid.orderId)["status"].asString)
        val flags = detail.findViewById<TextView>(R.id.tv_qrcode).paint.flags
        assertTrue(flags and Paint.STRIKE_THRU_TEXT_FLAG != 0 && flags and Paint.ANTI_ALIAS_FLAG != 0)
        val refunded = TestSupport.open(PaySuccessActivity::class.java, success)
        TestSupport.waitFor { text(refunded, R.id.tv_pay_status).isNotEmpty() }
        assertEquals("支付结果确认中", text(refunded, R.id.tv_pay_status))
    }

    @Test
    fun anUnverifiedBuyerIsSentToVerifyFirst() {
        // Another account buys one seat of show S0302; checkout shows ll_tishi, and buying asks to
        // confirm, then opens EditUserActivity while checkout stays open.
        TestSupport.login("13900000002")
        val paid = checkout("S0302", 2 to 2)
        assertEquals(View.VISIBLE, paid.findViewById<View>(R.id.ll_tishi).visibility)
        click(paid, R.id.tv_buy)
        confirm()
        assertEquals(EditUserActivity::class.java.name, shadowOf(paid).nextStartedActivity.component?.className)
        assertFalse(paid.isFinishing)
    }
}
