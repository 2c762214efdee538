// Stand-in for the EasyNavigationBar library (com.next.easynavigation, not served): a bottom tab
// bar over a fragment container; a tab shows its title and icon (selected or not) and a badge.
package com.next.easynavigation.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class EasyNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** A tab click: return true to keep the current tab (the click is handled elsewhere). */
    interface OnTabClickListener {
        fun onTabSelectEvent(view: View, position: Int): Boolean
    }

    private var titles: Array<String> = arrayOf()
    private var normalIcons = IntArray(0)
    private var selectIcons = IntArray(0)
    private var fragments: List<Fragment> = listOf()
    private var fragmentManager: FragmentManager? = null
    private var iconSize = 24f
    private var textSize = 12
    private var textTop = 2
    private var lineColor = Color.LTGRAY
    private var lineHeight = 1
    private var normalColor = Color.GRAY
    private var selectColor = Color.BLACK
    private var listener: OnTabClickListener? = null
    private val container = FrameLayout(context).apply { id = View.generateViewId() }
    private val line = View(context)
    private val bar = LinearLayout(context)
    private val tabs = mutableListOf<LinearLayout>()
    private val badges = mutableListOf<TextView>()
    var currentPosition = -1
        private set

    init {
        orientation = VERTICAL
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun titleItems(items: Array<String>) = apply { titles = items }
    fun normalIconItems(items: IntArray) = apply { normalIcons = items }
    fun selectIconItems(items: IntArray) = apply { selectIcons = items }
    fun iconSize(size: Float) = apply { iconSize = size }
    fun lineColor(color: Int) = apply { lineColor = color }
    fun lineHeight(height: Int) = apply { lineHeight = height }
    fun fragmentList(list: List<Fragment>) = apply { fragments = list }
    fun fragmentManager(fm: FragmentManager) = apply { fragmentManager = fm }
    fun tabTextSize(size: Int) = apply { textSize = size }
    fun tabTextTop(top: Int) = apply { textTop = top }
    fun normalTextColor(color: Int) = apply { normalColor = color }
    fun selectTextColor(color: Int) = apply { selectColor = color }
    /**
     * textSizeType and mode are accepted and ignored here: titles are always sized in sp and every
     * tab is a plain one, whereas the library uses them to choose the text size unit and its
     * navigation mode, such as one with a centre add button.
     */
    fun textSizeType(type: Int) = this
    fun mode(mode: Int) = this

    fun setOnTabClickListener(l: OnTabClickListener) {
        listener = l
    }

    /** Builds the tabs and shows the first one. */
    fun build(): EasyNavigationBar {
        val density = resources.displayMetrics.density
        line.setBackgroundColor(lineColor)
        line.layoutParams.height = (lineHeight * density).toInt()
        bar.removeAllViews(); tabs.clear(); badges.clear()
        titles.forEachIndexed { i, title ->
            val tab = LinearLayout(context).apply { orientation = VERTICAL; gravity = Gravity.CENTER }
            val icon = ImageView(context)
            val size = (iconSize * density).toInt()
            tab.addView(icon, LayoutParams(size, size))
            tab.addView(TextView(context).apply {
                text = title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
                setPadding(0, (textTop * density).toInt(), 0, 0)
            })
            val badge = TextView(context).apply {
                setTextColor(Color.WHITE); setBackgroundColor(Color.RED); textSize = 10f; visibility = GONE
            }
            val cell = FrameLayout(context)
            cell.addView(tab, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            cell.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            cell.setOnClickListener { v -> if (listener?.onTabSelectEvent(v, i) != true) selectTab(i, true) }
            bar.addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            tabs.add(tab); badges.add(badge)
        }
        selectTab(0, false)
        return this
    }

    /** Shows the fragment of tab position and marks that tab selected. */
    fun selectTab(position: Int, smooth: Boolean) {
        val fm = fragmentManager ?: return
        if (position == currentPosition || position !in titles.indices) return
        val transaction = fm.beginTransaction()
        fragments.forEachIndexed { i, f ->
            if (i == position) {
                if (!f.isAdded) transaction.add(container.id, f, "tab$i") else transaction.show(f)
            } else if (f.isAdded) transaction.hide(f)
        }
        transaction.commitNowAllowingStateLoss()
        currentPosition = position
        tabs.forEachIndexed { i, tab ->
            val selected = i == position
            (tab.getChildAt(0) as ImageView).setImageResource(if (selected) selectIcons[i] else normalIcons[i])
            (tab.getChildAt(1) as TextView).setTextColor(if (selected) selectColor else normalColor)
        }
    }

    /** The badge of tab position: the count, hidden when it is 0 or less. */
    fun setMsgPointCount(position: Int, count: Int) {
        val badge = badges.getOrNull(position) ?: return
        badge.text = if (count > 99) "99+" else count.toString()
        badge.visibility = if (count > 0) VISIBLE else GONE
    }
}
