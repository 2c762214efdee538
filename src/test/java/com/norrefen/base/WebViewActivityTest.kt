/*
 * Drives WebViewActivity under Robolectric and checks the native side of its JavaScript bridge.
 * open() builds the activity from an intent that may carry a url extra. callFromPage() calls the
 * object registered as JsBridgeNative the way page script would. Each test then reads the last
 * JavaScript the WebView evaluated to see which callback id got which answer. Every test leaves
 * one activity in controller, and close() ends it after the test and logs out, so a stored user
 * does not carry over into the next test.
 */
package com.norrefen.base

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebSettings
import android.webkit.WebView
import com.google.gson.Gson
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.bean.UserInfoVO
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * Set by open() and holding only the latest activity, so a test that opens twice must end the
     * first one itself.
     */
    private lateinit var controller: ActivityController<WebViewActivity>

    private fun open(url: String?): WebView {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
        if (url != null) intent.putExtra("url", url)
        // setup() takes the activity through create, start and resume before the WebView is looked
        // up by id.
        controller = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()
        return controller.get().findViewById(R.id.webview)
    }

    /** What the page does: JsBridge.callHandler(name, data, callback) reaches the native object. */
    private fun callFromPage(webView: WebView, name: String, data: String, callbackId: String) {
        // The port's class is not referenced here at compile time, so its three-string callHandler
        // method is found and invoked by reflection.
        val port = shadowOf(webView).getJavascriptInterface("JsBridgeNative")
        port.javaClass.getMethod("callHandler", String::class.java, String::class.java, String::class.java)
            .invoke(port, name, data, callbackId)
        // Idling the main looper runs whatever the handler posted there, so the evaluated
        // JavaScript is in place before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
        UserSession.logout()
    }

    @Test
    fun loadsTheUrlExtraAndNothingWithoutOne() {
        val page = open("https://h5.example/shop.html")
        assertEquals("https://h5.example/shop.html", shadowOf(page).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.settings.mixedContentMode)
        // Ended here because the second open() overwrites controller, and close() would only end
        // that second activity.
        controller.pause().stop().destroy()
        assertNull(shadowOf(open(null)).lastLoadedUrl)
    }

    @Test
    fun pageGetsTheUserDataItAsksFor() {
        // A minimal user holding only a token and a userId, both of which the answer to cb1 must
        // echo.
        UserSession.userInfo = Gson().fromJson("""{"token":"tk-1","userId":"u-7"}""", UserInfoVO::class.java)
        val webView = open("https://h5.example/task.html")
        callFromPage(webView, "getUserData", "{}", "cb1")
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.contains("_onResult(\"cb1\",") && js.contains("\"token\":\"tk-1\"") && js.contains("\"userId\":\"u-7\""))
    }

    @Test
    fun pageIsToldAnUnpaidCmbPayment() {
        val webView = open("https://h5.example/shop.html")
        callFromPage(webView, "payData", """{"orderId":"o-9","payType":"cmb","requestData":"x"}""", "cb2")
        // Handing the started intent back through newIntent plays a return from the payment screen
        // that carries no result, which the page must hear as payCode -1 for o-9.
        controller.newIntent(shadowOf(controller.get()).nextStartedActivity)
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.contains("_onResult(\"cb2\",") && js.contains("\"payCode\":-1") && js.contains("\"orderId\":\"o-9\""))
    }

    @Test
    fun theBanksAnswerAsAnActivityResultReachesThePage() {
        val webView = open("https://h5.example/shop.html")
        callFromPage(webView, "payData", """{"orderId":"o-10","payType":"cmb","requestData":"x"}""", "cb4")
        val request = shadowOf(controller.get()).nextStartedActivityForResult
        // Answering the started request with RESULT_OK and its own intent as data is enough here,
        // since only the arrival of a cb4 result is checked.
        shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("_onResult(\"cb4\","))
    }

    @Test
    fun pageCanCloseItselfAndPaymentsElsewhereLeaveItAlone() {
        val webView = open("https://h5.example/shop.html")
        // A PAY_SUCCESS with a null payload arrives on the default EventBus while the page is
        // open, and the activity must survive it so the goToBack call still reaches it.
        EventBus.getDefault().post(EventMessage(EventMessage.PAY_SUCCESS, null))
        callFromPage(webView, "goToBack", "", "")
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun pageIsToldAnUnpaidAlipayPayment() {
        val webView = open("https://h5.example/shop.html")
        callFromPage(webView, "payData", """{"orderId":"o-8","payType":"alipay","zfbResult":"app_id=1&sign=s"}""", "cb3")
        // The Alipay answer does not arrive within a single looper idle, so the test polls until a
        // script mentioning cb3 has been evaluated.
        TestSupport.waitFor { shadowOf(webView).lastEvaluatedJavascript?.contains("cb3") == true }
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.contains("\"payCode\":-1") && js.contains("\"orderId\":\"o-8\""))
        // An unpaid result must not show any toast.
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
