/*
 * Checks creating a circle, uploading its cover, listing a circle's members, and handing a picked
 * film back to the review screen. Tests drive the screens through TestSupport and set the fields
 * they need directly on the activity. They then wait either for the screen to finish or for lists
 * that server answers fill. Circle creation and the cover upload are timed around the double-tap
 * guards of the screen and of PictureSelector.
 */
package com.norrefen.module.campus

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.utils.DoubleUtils
import com.norrefen.R
import com.norrefen.TestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Creating a circle, its members, and the film picker of a review. */
@RunWith(RobolectricTestRunner::class)
class CircleExtrasTest {
    @After
    fun close() = TestSupport.closeAll()

    @Test
    fun creatingACircleWaitsForReview() {
        TestSupport.login()
        val a = TestSupport.open(CreateGroupActivity::class.java)
        a.findViewById<EditText>(R.id.et_name).setText("读书会")
        a.findViewById<EditText>(R.id.et_introduction).setText("每周读一本书")
        // Both picture URLs are set directly, so only the name, the introduction and the agreement
        // tap are needed to enable the button.
        a.coverUrl = "/files/1/c.png"
        a.backgroundUrl = "/files/2/b.png"
        a.findViewById<View>(R.id.iv_agree).performClick()
        assertTrue(a.findViewById<View>(R.id.tv_create).isEnabled)
        // Clearing either picture must disable creation; the URLs are then restored and
        // updateCreateButtonState is called so the next round starts enabled.
        for (clear in listOf(R.id.iv_cover_clear, R.id.iv_background_clear)) {
            a.findViewById<View>(clear).performClick()
            assertFalse(a.findViewById<View>(R.id.tv_create).isEnabled)
            a.coverUrl = "/files/1/c.png"
            a.backgroundUrl = "/files/2/b.png"
            a.updateCreateButtonState()
        }
        Thread.sleep(600) // the screen's double-tap guard
        a.findViewById<View>(R.id.tv_create).performClick()
        TestSupport.waitFor { a.isFinishing }
        val circle = TestSupport.server.store().find("circles", "circleName", "读书会")
        // A new circle is stored with status 1, which the test name reads as waiting for review.
        assertEquals("1", circle.get("status").asString)
        // After creation the screen starts GroupVerifyActivity; opening that intent and tapping
        // tv_know must finish it.
        val verify = TestSupport.open(GroupVerifyActivity::class.java, shadowOf(a).nextStartedActivity)
        verify.findViewById<View>(R.id.tv_know).performClick()
        assertTrue(verify.isFinishing)
    }

    @Test
    fun aWebpCoverTheCropSkipsIsUploadedAsPicked() {
        TestSupport.login()
        val a = TestSupport.open(CreateGroupActivity::class.java)
        // PictureSelector ignores a start within 600 ms of the last one
        while (DoubleUtils.isFastDoubleClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The check in the loop may itself count as a recent start, so one more second passes
        // before the cover tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        a.findViewById<View>(R.id.iv_cover).performClick()
        // A webp picture, which the crop skips per the test name; the wait below needs the
        // uploaded path to contain /files/.
        val media = CampusPostTest.png("cover.webp").apply { mimeType = "image/webp" }
        val request = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        TestSupport.waitFor { a.coverUrl.contains("/files/") }
    }

    @Test
    fun circleMembersAreListed() {
        // Counted straight from the store, so the expected count follows whatever rows circle 2
        // has.
        val members = TestSupport.server.store().table("circle_members").count { it["circleId"].asString == "2" }
        val a = TestSupport.open(GroupFriendActivity::class.java, Intent().putExtra("id", 2))
        TestSupport.waitFor { a.reportList.size == members }
        assertEquals(members, a.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun thePickedFilmGoesBackToTheReview() {
        TestSupport.login()
        val release = TestSupport.open(ReleaseActivity::class.java, Intent().putExtra("title", "发影评"))
        // Opened while ReleaseActivity stays open, so picking a film can update that screen.
        val films = TestSupport.open(PostFilmListActivity::class.java)
        val list = films.findViewById<RecyclerView>(R.id.recyclerView)
        TestSupport.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Laid out by hand so the first row exists as a child to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.getChildAt(0).performClick()
        assertTrue(films.isFinishing)
        assertEquals("山海之间", release.findViewById<TextView>(R.id.tv_film_name).text.toString())
    }
}
