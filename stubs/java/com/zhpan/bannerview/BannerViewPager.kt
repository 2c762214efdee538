// Stand-in for zhpan's BannerViewPager (com.zhpan.bannerview, not served): the calls HotActivity makes.
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.base.BaseIndicatorView
import kotlin.math.abs
import kotlin.math.min

/**
 * A ViewPager2 of pages built by a BaseBannerAdapter, with looping, auto play, side pages revealed
 * (page margin, reveal width, scaled side pages for PAGE_STYLE_MULTI_PAGE_SCALE) and a dot indicator.
 * Positions given to listeners are data positions.
 */
class BannerViewPager(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val pager = ViewPager2(context)
    private var indicator: BaseIndicatorView = DotIndicator(context)
    private val data = mutableListOf<Any?>()
    private val callbacks = mutableListOf<ViewPager2.OnPageChangeCallback>()
    private var adapter: BaseBannerAdapter<Any?>? = null
    private var clickListener: OnPageClickListener? = null
    private var canLoop = false
    private var autoPlay = false
    private var interval = 3000L
    private var pageMargin = 0
    private var revealLeft = 0
    private var revealRight = 0
    private var pageStyle = 0
    private val next = Runnable { if (data.size > 1) pager.currentItem = pager.currentItem + 1; startLoop() }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indicator, LayoutParams(LayoutParams.MATCH_PARENT, 24, Gravity.BOTTOM))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (data.isEmpty()) return
                indicator.onPageSelected(position % data.size)
                callbacks.forEach { it.onPageSelected(position % data.size) }
            }
        })
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle) = apply {
        lifecycle.addObserver(LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_RESUME) startLoop() else if (e == Lifecycle.Event.ON_PAUSE) removeCallbacks(next)
        })
    }

    fun setCanLoop(loop: Boolean) = apply { canLoop = loop }
    fun setAutoPlay(play: Boolean) = apply { autoPlay = play }
    fun setInterval(ms: Int) = apply { interval = ms.toLong() }
    fun setPageMargin(px: Int) = apply { pageMargin = px }
    fun setRevealWidth(left: Int, right: Int) = apply { revealLeft = left; revealRight = right }
    fun setPageStyle(style: Int) = apply { pageStyle = style }
    fun setIndicatorVisibility(visibility: Int) = apply { indicator.visibility = visibility }

    /** An indicator laid out elsewhere takes the place of the built-in dots. */
    fun setIndicatorView(view: BaseIndicatorView) = apply {
        removeView(indicator)
        indicator = view
    }
    fun setOnPageClickListener(l: OnPageClickListener) = apply { clickListener = l }
    fun registerOnPageChangeCallback(c: ViewPager2.OnPageChangeCallback) = apply { callbacks.add(c) }

    @Suppress("UNCHECKED_CAST")
    fun setAdapter(a: BaseBannerAdapter<*>) = apply { adapter = a as BaseBannerAdapter<Any?> }

    /** Lays the pager out with the settings made so far. */
    fun create() {
        val list = pager.getChildAt(0) as RecyclerView
        list.setPadding(revealLeft + pageMargin, 0, revealRight + pageMargin, 0)
        list.clipToPadding = false
        pager.offscreenPageLimit = 1
        pager.setPageTransformer(CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(pageMargin))
            // Only this style is acted on; any other setPageStyle value, including the library's
            // overlap style, leaves the side pages unscaled here.
            if (pageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) addTransformer { page, pos -> page.scaleY = 1 - 0.15f * min(1f, abs(pos)) }
        })
        pager.adapter = Pages()
    }

    /** Shows list, from its first item. */
    fun refreshData(list: List<*>) {
        data.clear()
        data.addAll(list)
        indicator.setPageSize(data.size)
        pager.adapter?.notifyDataSetChanged()
        setCurrentItem(0, false)
        startLoop()
    }

    fun setCurrentItem(position: Int, smooth: Boolean) {
        if (data.isEmpty()) return
        val start = if (looping()) LOOP_PAGES / 2 - LOOP_PAGES / 2 % data.size else 0
        pager.setCurrentItem(start + position, smooth)
    }

    fun getCurrentItem(): Int = if (data.isEmpty()) 0 else pager.currentItem % data.size

    private fun looping() = canLoop && data.size > 1

    private fun startLoop() {
        removeCallbacks(next)
        if (autoPlay && data.size > 1) postDelayed(next, interval)
    }

    private inner class Pages : RecyclerView.Adapter<BaseViewHolder<Any?>>() {
        override fun getItemCount() = if (looping()) LOOP_PAGES else data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any?> {
            val view = LayoutInflater.from(parent.context).inflate(adapter!!.getLayoutId(viewType), parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return BaseViewHolder(view)
        }

        override fun onBindViewHolder(holder: BaseViewHolder<Any?>, position: Int) {
            val real = position % data.size
            adapter!!.bindData(holder, data[real], real, data.size)
            holder.itemView.setOnClickListener { clickListener?.onPageClick(it, real) }
        }
    }

    /** Dots: the selected page's dot is dark. */
    private class DotIndicator(context: Context) : BaseIndicatorView(context, null, 0) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onDraw(canvas: Canvas) {
            val r = height / 4f
            val left = width / 2f - pageSize * 2 * r
            for (i in 0 until pageSize) {
                paint.color = if (i == currentPosition) 0xFF333333.toInt() else 0xFFCCCCCC.toInt()
                canvas.drawCircle(left + (4 * i + 2) * r, height / 2f, r, paint)
            }
        }
    }

    companion object {
        const val PAGE_STYLE_MULTI_PAGE_SCALE = 8
        private const val LOOP_PAGES = 600
    }
}
