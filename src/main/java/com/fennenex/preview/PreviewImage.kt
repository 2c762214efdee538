package com.fennenex.preview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

/**
 * A preview page: pinch or double-tap to zoom, drag a zoomed picture to pan, drag an unzoomed one
 * down to dim the screen (onChangeAlphaCallback) and, past a quarter of its height, to close it
 * (onChangeClose); a shorter drag springs back.
 */
class PreviewImage @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var alphaCallback: AlphaCallback? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var scale = 1f
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scale * detector.scaleFactor)
            return true
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoomTo(if (scale > 1f) 1f else 2.5f)
            return true
        }
    })

    fun setAlphaCallback(callback: AlphaCallback) {
        alphaCallback = callback
    }

    private fun zoomTo(s: Float) {
        scale = s.coerceIn(1f, 4f)
        scaleX = scale
        scaleY = scale
        panBy(0f, 0f)
    }

    // A zoomed picture pans no further than its edges.
    private fun panBy(dx: Float, dy: Float) {
        val limitX = (scale - 1f) * width / 2
        val limitY = (scale - 1f) * height / 2
        translationX = (translationX + dx).coerceIn(-limitX, limitX)
        translationY = (translationY + dy).coerceIn(-limitY, limitY)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        // Raw coordinates: the view moves under the finger while dragged.
        val x = event.rawX
        val y = event.rawY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                dragging = false
                // A zoomed picture keeps the pager from turning the page while it pans.
                parent?.requestDisallowInterceptTouchEvent(scale > 1f)
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                if (scale > 1f) {
                    panBy(x - lastX, y - lastY)
                } else if (dragging || (y - downY > touchSlop && y - downY > abs(x - downX))) {
                    if (!dragging) parent?.requestDisallowInterceptTouchEvent(true)
                    dragging = true
                    translationX = x - downX
                    translationY = maxOf(0f, y - downY)
                    alphaCallback?.onChangeAlphaCallback((1f - translationY / maxOf(height, 1)).coerceIn(0f, 1f))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                if (event.actionMasked == MotionEvent.ACTION_UP && translationY > height / 4f) {
                    alphaCallback?.onChangeClose()
                } else {
                    animate().translationX(0f).translationY(0f).setDuration(200).start()
                    alphaCallback?.onChangeAlphaCallback(1f)
                }
            }
        }
        lastX = x
        lastY = y
        return true
    }
}
