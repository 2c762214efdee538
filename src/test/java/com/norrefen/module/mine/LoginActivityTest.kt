/*
 * Robolectric tests of LoginActivity: input checks, the agreement tick, the code countdown, login
 * with a texted code against the test server, and the WeChat path fed through event code 808. The
 * activity is built as a field, so each test gets a newly set-up instance. close tears it down,
 * restores api.base, which getCodeStartsTheCountdown points at an unreachable address, and logs
 * out. click returns the latest toast, so the input-check tests read each message straight from a
 * click.
 */
package com.norrefen.module.mine

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import com.norrefen.manager.user.UserSession
import com.norrefen.base.WebViewActivity
import com.norrefen.wxapi.WXEntryActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * JUnit makes a new test-class instance per test, so this runs create through resume once for
     * every test.
     */
    private val controller: ActivityController<LoginActivity> = Robolectric.buildActivity(LoginActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun close() {
        controller.pause().stop().destroy()
        System.setProperty("api.base", TestSupport.server.baseUrl())
        UserSession.logout()
    }

    private fun type(phone: String, code: String) {
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
        activity.findViewById<EditText>(R.id.et_code).setText(code)
    }

    private fun click(id: Int): String? {
        activity.findViewById<android.view.View>(id).performClick()
        // If this click shows no toast, the value is whatever toast was shown last, possibly from
        // an earlier click.
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun loginWithTheTextedCodeKeepsTheUserForTheOtherScreens() {
        System.setProperty("api.base", TestSupport.server.baseUrl())
        type("13700000001", "")
        click(R.id.tv_code)
        TestSupport.waitFor { TestSupport.server.store().lastCode("13700000001") != null }
        type("13700000001", "000000")
        // Ticking the agreement first; without it the login click is refused before any request,
        // as refusesAnUntickedAgreement shows.
        click(R.id.iv_tips)
        // 000000 is not the texted code, so the server refuses it and the screen stays open.
        click(R.id.tv_login)
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        type("13700000001", TestSupport.server.store().lastCode("13700000001")!!)
        // tv_login was clicked just above, so the wait lets the debounce pass before the second
        // login.
        Thread.sleep(BaseClickListener.INTERVAL)
        click(R.id.tv_login)
        TestSupport.waitFor { activity.isFinishing }
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("用户0001", setting.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun wechatLoginTakesOnlyACodeWechatVouchedFor() {
        System.setProperty("api.base", TestSupport.server.baseUrl())
        // An unknown code makes the server refuse the login; the failure toast shows and the
        // screen stays open.
        EventBus.getDefault().post(EventMessage(808, "wx-unknown"))
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "微信授权失败，请重试" }
        assertFalse(activity.isFinishing)
        // Mapping wx-1 to user 10002 in wechatCodes makes the server accept that code, so the
        // login finishes as that user.
        TestSupport.server.store().table("wechatCodes").add(JsonObject().apply {
            addProperty("code", "wx-1")
            addProperty("userId", "10002")
        })
        EventBus.getDefault().post(EventMessage(808, "wx-1"))
        TestSupport.waitFor { activity.isFinishing }
        assertEquals("10002", UserSession.userInfo!!.userId)
    }

    @Test
    fun loginIsEnabledOnlyWithPhoneAndCode() {
        val login = activity.findViewById<TextView>(R.id.tv_login)
        // The button stays disabled until both fields have text; a one-digit code is enough to
        // enable it.
        assertFalse(login.isEnabled)
        type("13800138000", "")
        assertFalse(login.isEnabled)
        type("13800138000", "1")
        assertTrue(login.isEnabled)
    }

    @Test
    fun refusesAWrongPhone() {
        // A ten-digit number is refused by both the login and the get-code buttons with the same
        // toast.
        type("1380013800", "123456")
        assertEquals("请输入正确的手机号", click(R.id.tv_login))
        assertEquals("请输入正确的手机号", click(R.id.tv_code))
    }

    @Test
    fun acceptsALandlineWithoutSpaces() {
        // The dashed landline gets past the phone check, and the five-digit code is then refused.
        type("0571-87654321", "12345")
        assertEquals("请输入正确的验证码", click(R.id.tv_login))
    }

    @Test
    fun refusesAnUntickedAgreement() {
        type("13800138000", "123456")
        // Without the tick, the login button and the WeChat button each show their own toast.
        assertEquals("请先勾选协议", click(R.id.tv_login))
        assertEquals("请先勾选用户协议和隐私条例", click(R.id.iv_wechat))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun getCodeStartsTheCountdown() {
        // The request goes to an unreachable port, yet the countdown still starts. It runs on the
        // main looper, so idling 61 seconds runs it out and restores the button.
        System.setProperty("api.base", "http://127.0.0.1:1")
        type("13800138000", "")
        val code = activity.findViewById<TextView>(R.id.tv_code)
        code.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("60s后重新获取", code.text.toString())
        assertFalse(code.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", code.text.toString())
        assertTrue(code.isEnabled)
    }

    @Test
    fun wechatLoginAsksWechatAndSaysSoWhenItIsMissing() {
        click(R.id.iv_tips)
        click(R.id.iv_wechat)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("login", started.getStringExtra("type"))
        // Starting WXEntryActivity with the login intent under Robolectric shows the install
        // toast, and the activity finishes at once.
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java, started).setup().get()
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        assertTrue(wx.isFinishing)
    }

    @Test
    fun agreementLinkOpensTheAgreementPage() {
        val tips = activity.findViewById<TextView>(R.id.tv_tips)
        // The first ClickableSpan in the tips text is the user-agreement link, so clicking it
        // directly opens that page.
        val spans = (tips.text as android.text.Spanned).getSpans(0, tips.text.length, android.text.style.ClickableSpan::class.java)
        spans[0].onClick(tips)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("https://image.site.example/html/userAgree.html", started.getStringExtra("url"))
    }
}
