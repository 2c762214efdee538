/*
 * Exercises comments, replies, likes, deletes and paging on ReleDetailActivity,
 * CircleReleDetailActivity and FilmReviewDetailActivity against the server from TestSupport. Each
 * test logs a seed user in and opens a screen with TestSupport.open. It then acts through the
 * views or through the comment dialog that send() fills, and waits on the activity's lists or
 * labels. Where it matters, it reads the server's tables through comments(). The store is read and
 * written inside synchronized(store), and close() ends every opened screen and logs out after each
 * test.
 */
package com.norrefen.module.campus

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.module.campus.CampusPostTest.Companion.row
import com.norrefen.module.film.CommentLoadMoreListener
import com.norrefen.module.film.ReleDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Comments, replies, likes and deletes on the detail screens. */
@RunWith(RobolectricTestRunner::class)
class CampusCommentTest {
    /**
     * A getter, so each use goes through TestSupport.server and api.base is pointed back at the
     * server before the store is touched.
     */
    private val store get() = TestSupport.server.store()

    @After
    fun close() = TestSupport.closeAll()

    private fun detail(id: Int) = TestSupport.open(ReleDetailActivity::class.java, Intent().putExtra("releId", id))

    /**
     * Rows of the named table whose targetId equals the given one; the safe call skips rows that
     * have no targetId.
     */
    private fun comments(table: String, targetId: String) =
        synchronized(store) { store.table(table).filter { it["targetId"]?.asString == targetId } }

    /** Types text into the open comment box and sends it. */
    private fun send(activity: AppCompatActivity, text: String) {
        // The dialog appears only after the tap's handling shows it, so the test waits for the
        // fragment tagged dialog to be showing before touching its views.
        TestSupport.waitFor { (activity.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?)?.dialog?.isShowing == true }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireDialog()
        dialog.findViewById<EditText>(R.id.et_comment).setText(text)
        dialog.findViewById<View>(R.id.tv_send).performClick()
    }

    @Test
    fun commentsRepliesAndLikesShowInTheDetailAndOnTheServer() {
        TestSupport.login()
        val a = detail(1)
        // Both the comments and a zero like count must be loaded before the like tap, so the next
        // wait can only pass because of that tap.
        TestSupport.waitFor { a.commentList.isNotEmpty() && a.findViewById<TextView>(R.id.tv_like_count).text == "赞 0" }
        a.findViewById<View>(R.id.iv_like).performClick()
        TestSupport.waitFor { a.findViewById<TextView>(R.id.tv_like_count).text == "赞 1" }

        a.findViewById<View>(R.id.tv_comment).performClick()
        send(a, "一起去")
        TestSupport.waitFor { a.commentList.any { it.releContent == "一起去" } }
        assertTrue(comments("campus_comments", "1").any { it["releContent"].asString == "一起去" })

        val list = a.findViewById<RecyclerView>(R.id.rv_comment)
        // Tapping reply on the first comment opens its reply dialog; replyList is waited on to
        // hold one entry, then two once the new reply is sent.
        row(list, 0).findViewById<View>(R.id.tv_reply).performClick()
        TestSupport.waitFor { a.replyList.size == 1 }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_reply_input).performClick()
        send(a, "门口见")
        TestSupport.waitFor { a.replyList.size == 2 }
        // The reply is saved as a child of the comment it answers, and the test expects that
        // comment's id, 1, in parentId.
        assertEquals("1", comments("campus_comments", "1").first { it["releContent"].asString == "门口见" }["parentId"].asString)

        row(list, 0).findViewById<View>(R.id.iv_comment_like).performClick()
        TestSupport.waitFor { a.commentList[0].likeFlag == "1" }
        assertEquals(1, a.commentList[0].likeNum)
        // Comment likes are rows in campus_likes with type 2, keyed by the comment id, and exactly
        // one must exist.
        assertEquals(1, comments("campus_likes", a.commentList[0].id.toString()).count { it["type"].asString == "2" })
    }

    @Test
    fun aNewCommentRaisesTheCountOnEachDetailScreen() {
        TestSupport.login()
        for (a in listOf(detail(2), TestSupport.open(CircleReleDetailActivity::class.java, Intent().putExtra("id", 4)),
                TestSupport.open(FilmReviewDetailActivity::class.java, Intent().putExtra("id", 1)))) {
            val count = a.findViewById<TextView>(R.id.tv_comment_count)
            TestSupport.waitFor { count.text.isNotEmpty() }
            // Adds one to each run of digits in the label, so a label holding 3 turns into 4, and
            // the wait below expects exactly that text.
            val after = count.text.replace(Regex("\\d+")) { "${it.value.toInt() + 1}" }
            a.findViewById<View>(R.id.tv_comment).performClick()
            send(a, "同去")
            TestSupport.waitFor { count.text.toString() == after }
        }
    }

    @Test
    fun tapsOnTheAuthorOrFilmBeforeADetailLoadsDoNothing() {
        TestSupport.login()
        for (a in listOf(detail(999), TestSupport.open(CircleReleDetailActivity::class.java, Intent().putExtra("id", 999)),
                TestSupport.open(FilmReviewDetailActivity::class.java, Intent().putExtra("id", 999)))) {
            // With id 999 no detail is shown; some screens may lack a given view, hence the safe
            // call, and no tap may start an activity.
            for (id in listOf(R.id.tv_focus, R.id.iv_avatar, R.id.ll_film)) a.findViewById<View>(id)?.performClick()
            assertNull(shadowOf(a).nextStartedActivity)
        }
    }

    @Test
    fun theAuthorDeletesTheirOwnComment() {
        TestSupport.login()
        val a = TestSupport.open(CircleReleDetailActivity::class.java, Intent().putExtra("id", 4).putExtra("title", "本周片单投票"))
        a.findViewById<View>(R.id.tv_comment).performClick()
        send(a, "删掉我")
        TestSupport.waitFor { a.commentList.any { it.releContent == "删掉我" } }
        val position = a.commentList.indexOfFirst { it.releContent == "删掉我" }
        row(a.findViewById(R.id.rv_comment), position).findViewById<View>(R.id.tv_delete).performClick()
        TestSupport.waitFor { a.commentList.none { it.releContent == "删掉我" } }
        assertTrue(comments("campus_comments", "4").none { it["releContent"].asString == "删掉我" })
    }

    @Test
    fun anUnverifiedUserIsRefused() {
        TestSupport.login("13900000002")
        val a = detail(1)
        a.findViewById<View>(R.id.tv_comment).performClick()
        assertEquals("请先完成实名认证再发布评论", ShadowToast.getTextOfLatestToast())
        // An always-true check idles the main looper once, so anything the tap posted has run
        // before the dialog is looked for.
        TestSupport.waitFor { true }
        assertNull(a.supportFragmentManager.findFragmentByTag("dialog"))
    }

    @Test
    fun pagingStopsAtTheLastPage() {
        TestSupport.login()
        // Twenty extra comments on post 3 are put straight into the store, under its lock, before
        // the screen opens.
        synchronized(store) {
            repeat(20) { i ->
                store.table("campus_comments").add(JsonObject().apply {
                    addProperty("id", store.nextId())
                    for ((k, v) in listOf("targetType" to "0", "targetId" to "3", "parentId" to "0", "userId" to "10002")) addProperty(k, v)
                    addProperty("releContent", "第${i + 1}条")
                    addProperty("createDate", "2024-05-13 10:00")
                })
            }
        }
        val a = detail(3)
        // The first load brings 10 comments and leaves more to fetch; the second brings the list
        // to 20 and sets hasMoreComments to false.
        TestSupport.waitFor { a.commentList.size == 10 }
        assertTrue(a.hasMoreComments)
        // The listener is built over the activity and called directly instead of through a pull
        // gesture.
        CommentLoadMoreListener(a).onLoadMore(a.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        TestSupport.waitFor { a.commentList.size == 20 }
        assertFalse(a.hasMoreComments)
    }
}
