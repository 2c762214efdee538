package com.norrefen

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.next.easynavigation.view.EasyNavigationBar
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import com.norrefen.module.mine.LoginActivity
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun close() = TestSupport.closeAll()

    private fun bar(a: MainActivity) = a.findViewById<EasyNavigationBar>(R.id.navigationBar)
    /** The tab cells: icon and title, then the badge. */
    private fun cell(a: MainActivity, i: Int) = (bar(a).getChildAt(2) as LinearLayout).getChildAt(i) as FrameLayout

    @Test
    fun tabsSwitchAndTheMineTabNeedsLogin() {
        val a = TestSupport.open(MainActivity::class.java)
        assertEquals(0, bar(a).currentPosition)
        cell(a, 1).performClick()
        assertEquals(1, bar(a).currentPosition)
        EventBus.getDefault().post(EventMessage(EventMessage.TO_HOME, ""))
        assertEquals(0, bar(a).currentPosition)
        cell(a, 2).performClick()
        assertEquals(0, bar(a).currentPosition)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun theBadgeShowsTheServersUnreadCount() {
        TestSupport.login()
        val a = TestSupport.open(MainActivity::class.java)
        val badge = cell(a, 2).getChildAt(1) as TextView
        TestSupport.waitFor { badge.visibility == View.VISIBLE }
        TestSupport.waitFor { MMKV.defaultMMKV().decodeString("screenPic", "") == TestSupport.server.baseUrl() + "/files/splash.png" }
        assertEquals("2", badge.text.toString())
        cell(a, 2).performClick()
        assertEquals(2, bar(a).currentPosition)
    }

    @Test
    fun backTwiceLeavesOnceOnlyHints() {
        val a = TestSupport.open(MainActivity::class.java)
        a.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun anExpiredLoginLogsOutAndOpensLogin() {
        TestSupport.login()
        val a = TestSupport.open(MainActivity::class.java)
        EventBus.getDefault().post(EventMessage(EventMessage.LOGIN_EXPIRED, ""))
        assertNull(UserSession.userInfo)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
