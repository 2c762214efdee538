/*
 * Robolectric tests of MainActivity's three tabs against TestSupport's server. The home tab lists
 * content for the stored school, the campus tab shows lists and requires login before publishing,
 * and the mine tab shows either the user's card or a login entry. Each check taps a view, then
 * reads the next intent the activity started.
 */
package com.norrefen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.yunxin.kit.conversationkit.ui.page.ConversationActivity
import com.next.easynavigation.view.EasyNavigationBar
import com.norrefen.manager.user.UserSession
import com.norrefen.module.campus.GroupDetailActivity
import com.norrefen.module.campus.ReleaseActivity
import com.norrefen.module.film.ReleDetailActivity
import com.norrefen.module.home.HotActivity
import com.norrefen.module.mine.EditInfoActivity
import com.norrefen.module.mine.EditUserActivity
import com.norrefen.module.mine.FollowActivity
import com.norrefen.module.mine.LoginActivity
import com.norrefen.module.mine.SchoolListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    @After
    fun close() = TestSupport.closeAll()

    private fun main(tab: Int): MainActivity {
        // This bare read is evaluated only for the effect of reading or initialising the server
        // before the activity opens.
        TestSupport.server
        val a = TestSupport.open(MainActivity::class.java)
        a.findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(tab, false)
        return a
    }

    private fun list(a: MainActivity, id: Int) = a.findViewById<RecyclerView>(id).also {
        TestSupport.waitFor { (it.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out makes the RecyclerView create child views for getChildAt;
        // measure(0, 0) leaves both sizes unspecified.
        it.measure(0, 0); it.layout(0, 0, 1080, 4000)
    }

    /**
     * Each call takes the next recorded intent off the queue, so calls must follow the order of
     * the taps.
     */
    private fun started(a: MainActivity) = shadowOf(a).nextStartedActivity

    @Test
    fun homeShowsTheSchoolHotFilmsAndPostsAndOpensThem() {
        com.tencent.mmkv.MMKV.defaultMMKV().encode("schoolId", "S2001") // shows one film only, as HotActivity lists
        val other = main(0).supportFragmentManager.findFragmentByTag("tab0") as app.campus.ui.home.HomeFragment
        // The first activity waits for the S2001 film list, so the second activity opens after the
        // school has changed to S1001.
        TestSupport.waitFor { other.hotFilms.map { it.filmName } == listOf("星港夜航") }
        com.tencent.mmkv.MMKV.defaultMMKV().encode("schoolId", "S1001")
        val a = main(0)
        val hot = list(a, R.id.rv_hot)
        assertEquals("北岭大学", a.findViewById<TextView>(R.id.tv_school).text.toString())
        hot.getChildAt(1).performClick()
        val intent = started(a)
        assertEquals(HotActivity::class.java.name, intent.component!!.className)
        // The int under the empty key is the tapped position, 1.
        assertEquals(1, intent.getIntExtra("", 0))
        a.findViewById<View>(R.id.tv_school).performClick()
        assertEquals(SchoolListActivity::class.java.name, started(a).component!!.className)
        val rows = list(a, R.id.rv_rows)
        // More rows arrive after the first layout, so the list is laid out again before its last
        // child is tapped.
        TestSupport.waitFor { rows.adapter!!.itemCount > 2 }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        rows.getChildAt(rows.childCount - 1).performClick()
        assertTrue(started(a).component!!.className.contains("Detail"))
    }

    @Test
    fun campusShowsCirclesAndTheFeedAndPublishNeedsLogin() {
        val a = main(1)
        list(a, R.id.rv_circles).getChildAt(0).performClick()
        assertEquals(GroupDetailActivity::class.java.name, started(a).component!!.className)
        list(a, R.id.rv_feed).getChildAt(0).performClick()
        assertEquals(ReleDetailActivity::class.java.name, started(a).component!!.className)
        a.findViewById<View>(R.id.tv_confess).performClick()
        // While logged out, publishing opens LoginActivity instead of the release screen.
        assertEquals(LoginActivity::class.java.name, started(a).component!!.className)
        TestSupport.login()
        Thread.sleep(600) // BaseClickListener takes a second tap within 500 ms as a fast click
        a.findViewById<View>(R.id.tv_confess).performClick()
        val release = started(a)
        assertEquals(ReleaseActivity::class.java.name, release.component!!.className)
        assertEquals("表白墙", release.getStringExtra("title"))
    }

    @Test
    fun mineShowsTheUsersCardOrALoginEntry() {
        val a = main(2)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_login).visibility)
        TestSupport.login()
        val b = main(2)
        val mine = b.supportFragmentManager.findFragmentByTag("tab2")!!.requireView()
        val name = mine.findViewById<TextView>(R.id.tv_name)
        TestSupport.waitFor { name.text.isNotEmpty() }
        assertEquals("林小影", name.text.toString())
        assertEquals(View.GONE, mine.findViewById<View>(R.id.tv_login).visibility)
        mine.findViewById<View>(R.id.tv_fans_num).performClick()
        val follow = started(b)
        assertEquals(FollowActivity::class.java.name, follow.component!!.className)
        // The fans count opens the follow list with type "1".
        assertEquals("1", follow.getStringExtra("type"))
        for ((registered, form) in listOf(true to EditUserActivity::class.java, false to EditInfoActivity::class.java)) {
            // With regStatus true, the tap opens EditUserActivity with no data extra; with false,
            // it opens EditInfoActivity with one.
            UserSession.userInfo!!.regStatus = registered
            Thread.sleep(600)
            mine.findViewById<View>(R.id.ll_user).performClick()
            val edit = started(b)
            assertEquals(form.name, edit.component!!.className)
            assertEquals(!registered, edit.hasExtra("data"))
        }
        Thread.sleep(600)
        mine.findViewById<View>(R.id.tv_messages).performClick()
        // The messages entry opens the conversation screen.
        assertEquals(ConversationActivity::class.java.name, started(b).component!!.className)
    }
}
