// Stand-in for the MagicIndicator library (not served): a row of tab titles with a line under the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.Interpolator
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/** The adapter's titles side by side (sharing the width in adjust mode); select() moves the line. */
class CommonNavigator(context: Context) : LinearLayout(context) {
    private val paint = Paint().apply { color = 0xFFFF8C00.toInt() }
    private var lineLeft = 0f
    private var lineRight = 0f
    private var selected = 0
    var isAdjustMode = false
    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            removeAllViews()
            for (i in 0 until (value?.getCount() ?: 0)) {
                // Adjust mode is read only here, when the adapter is set, so it must be set before
                // the adapter; the library reads it when the navigator is attached to its
                // MagicIndicator.
                val width = if (isAdjustMode) 0 else LayoutParams.WRAP_CONTENT
                addView(value!!.getTitleView(context, i), LayoutParams(width, LayoutParams.MATCH_PARENT, if (isAdjustMode) 1f else 0f))
            }
            select(0, 0, null)
        }

    init {
        setWillNotDraw(false)
    }

    fun select(position: Int, duration: Long, interpolator: Interpolator?) {
        selected = position
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
        val target = getChildAt(position) ?: return
        val fromLeft = lineLeft
        val fromRight = lineRight
        ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            if (interpolator != null) this.interpolator = interpolator
            addUpdateListener {
                val f = it.animatedValue as Float
                lineLeft = fromLeft + (target.left - fromLeft) * f
                lineRight = fromRight + (target.right - fromRight) * f
                invalidate()
            }
        }.start()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        getChildAt(selected)?.let { lineLeft = it.left.toFloat(); lineRight = it.right.toFloat() }
    }

    override fun onDraw(canvas: Canvas) {
        val w = (lineRight - lineLeft) / 4
        canvas.drawRect(lineLeft + w, height - 6f, lineRight - w, height.toFloat(), paint)
    }
}
