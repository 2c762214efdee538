/*
 * Robolectric tests of MainActivity against TestSupport's server. They cover tab switching and the
 * login gate on the mine tab, the unread badge, pressing back twice to exit, logout on an expired
 * login, and the version check, which also stores the next splash picture. TestSupport.closeAll
 * runs after each test.
 */
package com.norrefen

import android.view.View
import android.widget.ImageView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.next.easynavigation.view.EasyNavigationBar
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import com.norrefen.module.mine.LoginActivity
import com.norrefen.myapplication.SplashActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun close() = TestSupport.closeAll()

    /**
     * The bar's child 2 holds one FrameLayout cell per tab; in each cell, child 1 is the badge.
     */
    private fun bar(a: MainActivity) = a.findViewById<EasyNavigationBar>(R.id.navigationBar)
    /** The tab cells: icon and title, then the badge. */
    private fun cell(a: MainActivity, i: Int) = (bar(a).getChildAt(2) as LinearLayout).getChildAt(i) as FrameLayout

    @Test
    fun tabsSwitchAndTheMineTabNeedsLogin() {
        val a = TestSupport.open(MainActivity::class.java)
        assertEquals(0, bar(a).currentPosition)
        cell(a, 1).performClick()
        assertEquals(1, bar(a).currentPosition)
        // A TO_HOME event moves the bar back to the first tab.
        EventBus.getDefault().post(EventMessage(EventMessage.TO_HOME, ""))
        assertEquals(0, bar(a).currentPosition)
        cell(a, 2).performClick()
        // While logged out, the mine tab does not open: the bar stays on tab 0 and LoginActivity
        // starts instead.
        assertEquals(0, bar(a).currentPosition)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun theBadgeShowsTheServersUnreadCount() {
        TestSupport.login()
        val a = TestSupport.open(MainActivity::class.java)
        val badge = cell(a, 2).getChildAt(1) as TextView
        // The unread count arrives asynchronously, so the test polls until the badge is visible
        // before reading "2".
        TestSupport.waitFor { badge.visibility == View.VISIBLE }
        assertEquals("2", badge.text.toString())
        cell(a, 2).performClick()
        // After login, the same tap opens the mine tab.
        assertEquals(2, bar(a).currentPosition)
    }

    @Test
    fun backTwiceLeavesOnceOnlyHints() {
        val a = TestSupport.open(MainActivity::class.java)
        // The first back press only shows the hint toast.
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
        // The expired-login event clears the session's user before LoginActivity opens.
        assertNull(UserSession.userInfo)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewerVersionIsOfferedAndTheNextSplashShowsItsPicture() {
        val store = TestSupport.server.store()
        // The store is also used by the server while it answers requests, so each read and write
        // locks it.
        val version = synchronized(store) { store.table("version")[0] }
        val own = version["version"].asString
        for ((v, offered) in listOf(own to false, "9.9.9" to true)) {
            synchronized(store) { version.addProperty("version", v) }
            // Clearing screenPic lets the wait below detect a fresh write, which shows that
            // startup requests have been answered before the dialog is checked.
            MMKV.defaultMMKV().encode("screenPic", "")
            TestSupport.open(MainActivity::class.java)
            TestSupport.waitFor { !MMKV.defaultMMKV().decodeString("screenPic", "").isNullOrEmpty() }
            // The app's own version gives no dialog; "9.9.9" gives a shown update dialog.
            assertEquals(offered, ShadowDialog.getLatestDialog()?.isShowing == true)
        }
        // Restoring the version keeps later tests on the app's own version.
        synchronized(store) { version.addProperty("version", own) }
        val pic = MMKV.defaultMMKV().decodeString("screenPic", "")!!
        assertTrue(pic, pic.startsWith(TestSupport.server.baseUrl() + "/files/") && pic.endsWith("/splash.png"))
        val splash = TestSupport.open(SplashActivity::class.java)
        // DrawableImageViewTarget reads the request Glide keeps on that view, and its text names
        // the loaded model.
        val request = DrawableImageViewTarget(splash.findViewById<ImageView>(R.id.iv_screen)).request
        assertTrue("$request", "$request".contains("[model=$pic"))
    }
}
