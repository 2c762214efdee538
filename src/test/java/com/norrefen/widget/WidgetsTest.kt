/*
 * Robolectric tests of two widgets. NoticeView shows one of three notices at a time, and the tests
 * move the main looper's clock to check rotation, detaching, clicks and empty input.
 * DrawableIndicator is measured and drawn on a recording canvas to check its sizes and the x
 * positions of its bitmaps.
 */
package com.norrefen.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import com.norrefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun notices() = NoticeView(context).apply { setNoticeList(listOf("a", "b", "c")) }

    /**
     * Exactly one notice view may be visible; single() fails otherwise.
     */
    private fun NoticeView.shown() = mNoticeList.single { it.visibility == View.VISIBLE }.text.toString()

    @Test
    fun noticesRotateEveryIntervalAndWrap() {
        val view = notices()
        assertEquals("a", view.shown())
        // The shown notice moves every 3 seconds: b at 3 s, c at 6 s, and a again at 9 s, so the
        // list wraps.
        ShadowLooper.idleMainLooper(3, SECONDS)
        assertEquals("b", view.shown())
        ShadowLooper.idleMainLooper(6, SECONDS)
        assertEquals("a", view.shown())
    }

    @Test
    fun rotationStopsWhileDetachedAndResumesWhenBack() {
        val root = Robolectric.buildActivity(Activity::class.java).setup().get().findViewById<ViewGroup>(android.R.id.content)
        val view = notices()
        root.addView(view)
        // Once detached, rotation stops, so 3 seconds later a is still shown; after re-attaching,
        // the next 3 seconds show b.
        root.removeView(view)
        ShadowLooper.idleMainLooper(3, SECONDS)
        assertEquals("a", view.shown())
        root.addView(view)
        ShadowLooper.idleMainLooper(3, SECONDS)
        assertEquals("b", view.shown())
    }

    @Test
    fun clickReportsShownNotice() {
        val view = notices()
        var clicked = -1
        view.setOnItemClickListener(object : NoticeView.OnItemClickListener {
            override fun onItemClick(position: Int) {
                clicked = position
            }
        })
        // After one turn b is shown, so a click reports position 1.
        ShadowLooper.idleMainLooper(3, SECONDS)
        view.performClick()
        assertEquals(1, clicked)
    }

    @Test
    fun emptyListKeepsNotices() {
        val view = notices()
        // An empty list leaves the three views and the shown notice as they were.
        view.setNoticeList(emptyList())
        assertEquals(3, view.childCount)
        assertEquals("a", view.shown())
    }

    @Test
    fun indicatorSizesAndDrawsSelectedPage() {
        val indicator = DrawableIndicator(context)
                .setBitmaps(R.mipmap.nav_square, R.mipmap.nav_square_in)
                .setBitmapSize(10, 8, 20, 12)
                .setSpacing(4)
        indicator.setPageSize(3)
        // Width is one selected bitmap plus, for each other page, spacing and an unselected
        // bitmap: 20 + 2 × (4 + 10) = 48; height is the taller bitmap, 12.
        indicator.measure(0, 0)
        assertEquals(20 + 2 * (4 + 10), indicator.measuredWidth)
        assertEquals(12, indicator.measuredHeight)
        val drawn = mutableListOf<String>()
        // Records each drawBitmap(bitmap, left, top, paint) call as width@left.
        val canvas = object : Canvas(Bitmap.createBitmap(48, 12, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
                drawn += "${bitmap.width}@${left.toInt()}"
            }
        }
        indicator.draw(canvas)
        // Page 0 is selected: 20 at 0, then 10 at 20 + 4 = 24, then 10 at 24 + 10 + 4 = 38.
        assertEquals(listOf("20@0", "10@24", "10@38"), drawn)
        drawn.clear()
        // With page 2 selected, the wide bitmap moves last: 10 at 0, 10 at 14, 20 at 28.
        indicator.onPageSelected(2)
        indicator.draw(canvas)
        assertEquals(listOf("10@0", "10@14", "20@28"), drawn)
    }
}
