/*
 * Checks joining a circle and posting in it, and leaving a circle after confirming, for the
 * default seed user that login() logs in. circle() opens GroupDetailActivity and waits until the
 * title shows the circle's name, which marks the detail as loaded. member() then checks the
 * server's circle_members table under the store's lock.
 */
package com.norrefen.module.campus

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.listener.BaseClickListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Joining, posting in and leaving a circle. */
@RunWith(RobolectricTestRunner::class)
class CircleTest {
    private val store get() = TestSupport.server.store()

    @Before
    fun login() {
        TestSupport.login()
    }

    @After
    fun close() = TestSupport.closeAll()

    private fun circle(id: Int, name: String) =
        TestSupport.open(GroupDetailActivity::class.java, Intent().putExtra("id", id)).also { a ->
            TestSupport.waitFor { a.findViewById<TextView>(R.id.tv_title).text == name }
        }

    /**
     * True if circle_members has a row for this circle and user 10001, the id the assertions
     * expect the logged-in user to have.
     */
    private fun member(circleId: String) = synchronized(store) {
        store.table("circle_members").any { it["circleId"].asString == circleId && it["userId"].asString == "10001" }
    }

    @Test
    fun joiningACircleLetsTheUserPostThere() {
        val a = circle(1, "电影社")
        a.findViewById<View>(R.id.tv_post).performClick()
        // Before joining, a post tap only shows a refusal toast and starts nothing.
        assertEquals("您还没加入该圈子，不能发帖！", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.tv_join).performClick()
        // userRole 0 is the value the screen holds after a successful join.
        TestSupport.waitFor { a.userRole == "0" }
        assertEquals(true, member("1"))

        Thread.sleep(BaseClickListener.INTERVAL) // the button's double-tap guard
        a.findViewById<View>(R.id.tv_post).performClick()
        val started = shadowOf(a).nextStartedActivity
        // The post screen is started with the circle's id under the key id.
        assertEquals(1, started.getIntExtra("id", 0))
        val post = TestSupport.open(CircleReleaseActivity::class.java, started)
        post.findViewById<EditText>(R.id.et_title).setText("周末看什么")
        post.findViewById<EditText>(R.id.et_content).setText("投票开始")
        post.findViewById<View>(R.id.tv_release).performClick()
        TestSupport.waitFor { post.isFinishing }
        // The post must be stored with this title and circleId 1; find may return null, hence the
        // safe call.
        assertNotNull(store.find("campus_posts", "acyTitle", "周末看什么")?.takeIf { it["circleId"].asString == "1" })
        // The circle's feed must then list the new post.
        TestSupport.waitFor { a.dynamicList.any { it.acyTitle == "周末看什么" } }
    }

    @Test
    fun leavingAsksFirstThenLeaves() {
        val a = circle(2, "摄影圈")
        a.findViewById<View>(R.id.tv_join).performClick()
        // For a member, tv_join opens a leave confirmation; the next assertion shows the user
        // already belongs to circle 2.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true, member("2"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor { a.isFinishing }
        // Confirming leaves the circle and finishes the screen, and the membership row is gone
        // from the store.
        assertFalse(member("2"))
    }
}
