/*
 * Robolectric test of the follow list. User 13900000002 logs in, and FollowActivity opened with
 * type "0" shows one followed user. Clicking the row opens that user's home page, and its follow
 * button removes the row once the server answers. start restores api.base before each test, and
 * logout drops the session after it.
 */
package com.norrefen.module.mine

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.TestSupport.waitFor
import com.norrefen.manager.user.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FollowActivityTest {
    @Before fun start() { System.setProperty("api.base", TestSupport.server.baseUrl()) } // a test before may clear it
    @After fun logout() = UserSession.logout()

    @Test
    fun aRowOpensTheUserAndUnfollowingRemovesIt() {
        TestSupport.login("13900000002")
        val a = Robolectric.buildActivity(FollowActivity::class.java, Intent().putExtra("type", "0")).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("林小影", row.findViewById<TextView>(R.id.tv_name).text.toString())
        row.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals("com.norrefen.module.mine.OtherHomeActivity", started.component?.className)
        assertEquals("10001", started.getStringExtra("id"))
        row.findViewById<TextView>(R.id.tv_follow).performClick()
        // Waits for both the backing list and the RecyclerView's children to empty, which shows
        // that the adapter was told about the removal and not only that the data changed.
        waitFor { a.followList.isEmpty() && list.childCount == 0 }
    }
}
