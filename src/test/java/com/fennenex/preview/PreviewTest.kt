/*
 * Robolectric tests of the image preview. A thumbnail tap must start SimpleImagePreviewActivity
 * with the urls and the tapped index, and the pager must open on that index. A downward drag must
 * close the screen only when it is long enough. The urls point at no real files, so only paging
 * and touch handling are checked.
 */
package com.fennenex.preview

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    /**
     * There are three urls, so the pager is expected to hold three pages.
     */
    private val urls = arrayListOf("/none/a.jpg", "/none/b.jpg", "/none/c.jpg")

    // A tap on a thumbnail of a host screen: the intent it starts.
    private fun tapThumbnail(): Intent {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val thumbnail = View(host)
        host.setContentView(thumbnail)
        PreviewTools.startImagePreview(host, urls, thumbnail, 1)
        // Robolectric records started activities instead of launching them; this returns the
        // intent just started.
        return shadowOf(host).nextStartedActivity
    }

    private fun open(): SimpleImagePreviewActivity {
        val activity = Robolectric.buildActivity(SimpleImagePreviewActivity::class.java, tapThumbnail()).setup().get()
        // Idling the main looper runs posted work, so the pager's pages exist before the tests
        // look them up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun thumbnailOpensPagerOnTappedPicture() {
        val intent = tapThumbnail()
        assertEquals(SimpleImagePreviewActivity::class.java.name, intent.component!!.className)
        assertEquals(urls, intent.getStringArrayListExtra("data"))
        assertEquals(1, intent.getIntExtra("index", -1))
        val pager = open().findViewById<ViewPager2>(R.id.view_pager_content)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        pager.setCurrentItem(2, false)
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun dragDownClosesOnlyPastThreshold() {
        val activity = open()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager_content)
        // ViewPager2's first child is its inner RecyclerView; position 1 is the page the preview
        // opened on.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        val image = page.findViewById<PreviewImage>(R.id.image_content)
        val background = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background
        fun touch(action: Int, y: Float, t: Long) =
                image.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 100f, 0)
        touch(MotionEvent.ACTION_MOVE, 130f, 10)
        // A 30 px downward move already fades the background below full opacity.
        assertTrue(background.alpha < 255)
        touch(MotionEvent.ACTION_UP, 130f, 20)
        // Released below the threshold, the background returns to full opacity and the screen
        // stays open.
        assertEquals(255, background.alpha)
        assertFalse(activity.isFinishing)
        // Timestamps far from the first gesture start a fresh one; moving half the image's height
        // passes the threshold.
        touch(MotionEvent.ACTION_DOWN, 100f, 1000)
        touch(MotionEvent.ACTION_MOVE, 100f + image.height / 2, 1010)
        touch(MotionEvent.ACTION_UP, 100f + image.height / 2, 1020)
        assertTrue(activity.isFinishing)
    }
}
