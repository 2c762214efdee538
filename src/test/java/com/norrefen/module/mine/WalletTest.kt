/*
 * Robolectric tests of the points history, the cash balance, withdrawal and account binding.
 * Activities are built directly with Robolectric. Before each test api.base is restored, and after
 * it the session is logged out. cash reads user 10001's balance from the store, so expected
 * amounts follow the server's data. Screens opened from an earlier screen reuse the intent it
 * started, so extras flow as in the app.
 */
package com.norrefen.module.mine

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.mine.LoadMoreListener
import com.google.gson.JsonObject
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.TestSupport.waitFor
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import com.norrefen.wxapi.WXEntryActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @Before fun start() { System.setProperty("api.base", TestSupport.server.baseUrl()) } // a test before may clear it
    @After fun logout() = UserSession.logout()

    /**
     * With no intent given, the activity gets an empty Intent.
     */
    private fun <T : android.app.Activity> open(c: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(c, intent ?: Intent()).setup().get()

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun click(a: android.app.Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * Returns the balance as a Double, so text built from it reads like 100.0 rather than 100.
     */
    private fun cash() = TestSupport.server.store().user("10001").get("cashAmount").asDouble

    @Test
    fun pointsHistoryPagesAndARefreshStartsOver() {
        TestSupport.login()
        val a = open(IntegralDetailActivity::class.java)
        // Counts entries across all date groups. The first page gives 10, the second adds 3 for
        // 13, and the third adds none and clears hasMore.
        val rows = { a.integralList.sumOf { it.integralDataList.size } }
        waitFor { rows() == 10 }
        assertEquals("1280", text(a, R.id.tv_jifen))
        assertEquals("2026-11-23", a.integralList[0].integralData)
        click(a, R.id.tv_get_money)
        assertEquals(IntegralWithDrawActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        // The listener is built by the test and called directly, in place of a swipe gesture.
        val more = LoadMoreListener(a)
        val layout = a.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        more.onLoadMore(layout)
        waitFor { rows() == 13 }
        more.onLoadMore(layout)
        waitFor { !a.hasMore }
        assertEquals(13, rows())
        // The refresh event goes back to the first page, so the count returns to 10 and hasMore is
        // set again.
        EventBus.getDefault().post(EventMessage(EventMessage.REFRESH_INTEGRAL, null))
        waitFor { rows() == 10 && a.hasMore }
        assertEquals("2026-11-23", a.integralList[0].integralData)
    }

    @Test
    fun aWithdrawalLowersTheBalanceOnTheCashScreen() {
        TestSupport.login()
        val before = cash()
        val cashScreen = open(IntegralWithDrawActivity::class.java)
        // The balance text must match the Double's toString, so withdrawing 5 from 100.0 must
        // later show 95.0.
        waitFor { text(cashScreen, R.id.tv_money) == "$before" }
        click(cashScreen, R.id.tv_get_money)
        val form = open(GetCashActivity::class.java, shadowOf(cashScreen).nextStartedActivity)
        // accountId stays 0 until the accounts have loaded and the first one is chosen.
        waitFor { form.accountId != 0 }
        assertEquals(form.accounts[0].accNumber, text(form, R.id.tv_account))
        form.findViewById<EditText>(R.id.et_money).setText("5")
        click(form, R.id.tv_commit)
        waitFor { form.isFinishing }
        val done = open(WithDrawingActivity::class.java, shadowOf(form).nextStartedActivity)
        // The home button finishes the done screen, and the cash screen still open below it must
        // refresh its balance without being reopened.
        click(done, R.id.tv_home)
        assertTrue(done.isFinishing)
        waitFor { text(cashScreen, R.id.tv_money) == "${before - 5}" }
        // The newest detail is first and shows the amount with two decimals.
        assertEquals("5.00", cashScreen.detailList[0].cashAmount)
    }

    @Test
    fun withdrawalsAboveTheBalanceOrNotPositiveAreRefused() {
        TestSupport.login()
        val form = open(GetCashActivity::class.java, Intent().putExtra("balance", cash()))
        waitFor { form.accountId != 0 }
        // tv_all copies the balance passed in the extra into the amount field.
        click(form, R.id.tv_all)
        assertEquals("${cash()}", text(form, R.id.et_money))
        // One above the balance and zero are each refused with their own toast, and the form stays
        // open.
        for ((amount, toast) in listOf("${cash() + 1}" to "提现金额不能超过可提现余额", "0" to "请输入正确的提现金额")) {
            form.findViewById<EditText>(R.id.et_money).setText(amount)
            Thread.sleep(600)
            click(form, R.id.tv_commit)
            waitFor { ShadowToast.getTextOfLatestToast() == toast }
        }
        assertFalse(form.isFinishing)
    }

    @Test
    fun aBoundAlipayAccountCanBeChosenInGetCash() {
        // This user starts with no bound account, so binding an account through the form leaves
        // exactly one.
        TestSupport.login("13900000002")
        val form = open(GetCashActivity::class.java)
        click(form, R.id.cv_bind)
        val accounts = open(BindAccActivity::class.java, shadowOf(form).nextStartedActivity)
        waitFor { accounts.findViewById<View>(R.id.cv_nobind_alipay).isShown }
        click(accounts, R.id.cv_nobind_alipay)
        val alipay = open(BindAlipayActivity::class.java, shadowOf(accounts).nextStartedActivity)
        alipay.findViewById<EditText>(R.id.et_name).setText("周末")
        alipay.findViewById<EditText>(R.id.et_acc).setText("zm@example.com")
        click(alipay, R.id.tv_commit)
        waitFor { alipay.isFinishing }
        val list = accounts.findViewById<RecyclerView>(R.id.rv_account)
        // Both the accounts list and the form's accounts must pick up the new binding.
        waitFor { list.childCount == 1 && form.accounts.size == 1 }
        assertFalse(accounts.findViewById<View>(R.id.cv_nobind_alipay).isShown)
        // Clicking the bound account selects it in the form and finishes the accounts screen.
        list.getChildAt(0).performClick()
        waitFor { text(form, R.id.tv_account) == "zm@example.com" }
        assertTrue(accounts.isFinishing)
    }

    @Test
    fun wechatIsBoundWithTheAuthCodeWechatSends() {
        TestSupport.login()
        val accounts = open(BindAccActivity::class.java)
        // User 10001 starts with one bound account, so a successful WeChat bind makes two rows.
        waitFor { accounts.findViewById<RecyclerView>(R.id.rv_account).childCount == 1 }
        click(accounts, R.id.cv_nobind_wechat)
        val started = shadowOf(accounts).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, started.component?.className)
        assertEquals("login", started.getStringExtra("type"))
        // An auth code the server does not know is refused with the failure toast, and the bind
        // button stays.
        EventBus.getDefault().post(EventMessage(808, "authcode0"))
        waitFor { ShadowToast.getTextOfLatestToast() == "微信授权失败，请重试" }
        TestSupport.server.store().table("wechatCodes").add(JsonObject().apply {
            addProperty("code", "authcode1")
            addProperty("userId", "10001")
        })
        // The bind is started again, and then the code that is now in wechatCodes is sent.
        click(accounts, R.id.cv_nobind_wechat)
        EventBus.getDefault().post(EventMessage(808, "authcode1"))
        waitFor { accounts.findViewById<RecyclerView>(R.id.rv_account).childCount == 2 }
        assertFalse(accounts.findViewById<View>(R.id.cv_nobind_wechat).isShown)
    }
}
