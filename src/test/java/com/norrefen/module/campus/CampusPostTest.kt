/*
 * Covers publishing a post with two pictures, choosing a topic on the posting screen, and sending
 * a report, each after login() logs in the default seed user. Screens are opened through
 * TestSupport, and the screens they start are handled by hand. The started intents are read from
 * the shadow activity and then either answered with receiveResult or opened as new activities. The
 * server's store is then read to check what was saved. The companion's row() and png() are shared
 * with other tests.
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
import com.luck.picture.lib.entity.LocalMedia
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.module.film.ReleDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Base64

/** Publishing a post with pictures, the topic picker, reporting. */
@RunWith(RobolectricTestRunner::class)
class CampusPostTest {
    /**
     * Read again on each use through TestSupport.server.
     */
    private val store get() = TestSupport.server.store()

    @Before
    fun login() {
        TestSupport.login()
    }

    @After
    fun close() = TestSupport.closeAll()

    private fun release(title: String) = TestSupport.open(ReleaseActivity::class.java, Intent().putExtra("title", title))

    @Test
    fun aPostWithTwoPicturesReachesTheFeedAndItsDetail() {
        val activity = release("发动态")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the picker's double-tap guard
        // Tapping the image in row 0 starts the picker for a result, which the next line takes
        // from the shadow.
        row(activity.findViewById(R.id.recyclerView), 0).findViewById<View>(R.id.iv_image).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // putIntentResult packs the two media the way the picker returns them, so the screen's
        // result handling puts both into mAdapter.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(png("a.png"), png("b.png"))))
        assertEquals(2, activity.mAdapter!!.data.size)
        activity.findViewById<EditText>(R.id.et_content).setText("今晚操场露天电影")
        activity.findViewById<View>(R.id.tv_release).performClick()
        // The screen finishes once publishing has gone through, so waiting for that means the post
        // is in the store.
        TestSupport.waitFor { activity.isFinishing }

        val post = synchronized(store) { store.table("campus_posts").first { it["releContent"].asString == "今晚操场露天电影" } }
        // Photo paths are kept as one comma-joined string, so two pictures give two parts.
        assertEquals(2, post["photo"].asString.split(",").size)
        val detail = TestSupport.open(ReleDetailActivity::class.java, Intent().putExtra("releId", post["id"].asInt))
        TestSupport.waitFor { detail.picList.size == 2 && detail.findViewById<View>(R.id.iv_empty).visibility == View.VISIBLE }
        assertEquals("今晚操场露天电影", detail.findViewById<TextView>(R.id.tv_content).text)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.rv_pic).visibility)
    }

    @Test
    fun theTopicPickerHandsTheTopicBack() {
        val activity = release("表白墙")
        activity.findViewById<View>(R.id.ll_topic).performClick()
        val started = shadowOf(activity).nextStartedActivity
        // Robolectric does not launch the started intent, so it is opened as its own activity
        // here.
        val topics = TestSupport.open(AllTopicAcitivity::class.java, started)
        val list = topics.findViewById<RecyclerView>(R.id.recyclerView)
        // Four topics are expected from the server, and row 1 is the one whose id is T2.
        TestSupport.waitFor { list.adapter!!.itemCount == 4 }
        row(list, 1).performClick()
        // The topic is read right after the tap with no wait, so the hand-back to the posting
        // screen must happen during the click itself.
        assertTrue(topics.isFinishing)
        assertEquals("考研加油", activity.findViewById<TextView>(R.id.tv_topic_name).text)
        assertEquals("T2", activity.topicId)
    }

    @Test
    fun aReportReachesTheServerWithItsReasons() {
        val report = TestSupport.open(ReportActivity::class.java, Intent().putExtra("releId", 3).putExtra("title", "台灯转让"))
        report.findViewById<View>(R.id.tv_report).performClick()
        // Sending with no reason chosen is refused with a toast and leaves the screen open.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast())
        val reasons = report.findViewById<RecyclerView>(R.id.recyclerView)
        row(reasons, 0).findViewById<View>(R.id.tv_reason).performClick()
        // Reasons 0 and 4 are chosen, and they are saved in list order joined by a comma.
        row(reasons, 4).findViewById<View>(R.id.tv_reason).performClick()
        report.findViewById<EditText>(R.id.et_report).setText("价格写错了")
        report.findViewById<View>(R.id.tv_report).performClick()
        TestSupport.waitFor { report.isFinishing }
        val saved = synchronized(store) { store.table("reports").last() }
        assertEquals("3", saved["releId"].asString)
        assertEquals("违法违规,虚假信息", saved["reasons"].asString)
        assertEquals("价格写错了", saved["content"].asString)
    }

    companion object {
        /** A 1×1 PNG. */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="

        /** A picked 1×1 picture, as the album answers it (not cropped). */
        fun png(name: String) = LocalMedia().apply {
            // Written into the app cache directory, so path and realPath both name a readable
            // file.
            val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
            file.writeBytes(Base64.getDecoder().decode(PNG))
            path = file.absolutePath
            realPath = file.absolutePath
            mimeType = "image/png"
            width = 1
            height = 1
        }

        /** The row at position, laid out. */
        fun row(list: RecyclerView, position: Int): View {
            // The width is exact and the height unspecified, so rows are not cut off by a fixed
            // height when one is looked up by position.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            list.layout(0, 0, 1080, list.measuredHeight)
            // Throws if no holder is bound at that position after layout.
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
    }
}
