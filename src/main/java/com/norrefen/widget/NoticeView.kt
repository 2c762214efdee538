/*
 * Shows one line of text at a time from a list of notices, stacked as TextViews in this
 * FrameLayout. It moves to the next notice on a fixed timer, sliding the old one up and out and
 * the new one up from below. setNoticeList rebuilds the children and posts a NoticeRotator on a
 * main-looper Handler. Each run of the rotator advances mCurNoticePos and reposts itself. The
 * rotating flag and the rotator instance track whether a post is pending, so rebuilding, attaching
 * and detaching can stop or restart the cycle without posting twice. A click reports the index of
 * the notice being shown.
 */
package com.norrefen.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norrefen.R
import com.norrefen.utils.Logger

class NoticeView : FrameLayout {
    private var itemLayoutParams: LayoutParams? = null
    private var rotator: NoticeRotator? = null
    var mCurNoticePos = 0
    /**
     * Built once in the constructor and shared by every item view.
     */
    private var inAnimation: AnimationSet? = null
    private var outAnimation: AnimationSet? = null
    private var animationDuration: Long = 1000L
    private var displayDuration: Long = 3000L
    companion object {
        const val DEFAULT_FLAG = 0x00000000
    }
    private var defaultTextColor = Color.BLACK
    private var itemClickListener: OnItemClickListener? = null
    /**
     * True while a NoticeRotator post is pending on handler.
     */
    private var rotating = false
    private var textColor = 0
    /**
     * Delay in milliseconds before each notice change.
     */
    private  var intervalDelay: Long = 3000
    private var textSize = 14f
    private var textPaint: TextPaint? = null
    /**
     * Holds the same TextViews, in the same order, as this view's children; mCurNoticePos indexes
     * into it.
     */
    var mNoticeList: MutableList<TextView> = ArrayList()
    private val handler: Handler = Handler(Looper.getMainLooper())
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // The text size is read as a plain float and later applied to items in dip units.
        val a = context.obtainStyledAttributes(attrs, R.styleable.NoticeView)
        textColor = a.getColor(R.styleable.NoticeView_noticeTextColor, defaultTextColor)
        textSize = a.getFloat(R.styleable.NoticeView_noticeTextSize, textSize)
        a.recycle()
        outAnimation = AnimationSet(false)
        // Y moves from 0 to minus one parent height while alpha falls to 0, so the old notice
        // leaves upward.
        val outTrans = TranslateAnimation(
            Animation.ABSOLUTE,
            0.0f,
            Animation.ABSOLUTE,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            -1.0f
        )
        val outAlpha = AlphaAnimation(1.0f, 0.0f)
        outAnimation!!.addAnimation(outTrans)
        outAnimation!!.addAnimation(outAlpha)
        outAnimation!!.setDuration(animationDuration)
        inAnimation = AnimationSet(false)
        // Y moves from one parent height below up to 0 while fading in, so the new notice enters
        // from the bottom.
        val inTrans = TranslateAnimation(
            Animation.ABSOLUTE,
            0.0f,
            Animation.ABSOLUTE,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )
        val inAlpha = AlphaAnimation(0.0f, 1.0f)
        inAnimation!!.addAnimation(inTrans)
        inAnimation!!.addAnimation(inAlpha)
        inAnimation!!.setDuration(animationDuration)
        textPaint = TextPaint()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = 0
        // With a non-exact height spec, the wanted height is one text line: fontMetrics bottom
        // minus top at textSize.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
            && textSize > 0
        ) {
            textPaint?.textSize = textSize
            val fm = textPaint?.fontMetrics!!
            height = (fm.bottom - fm.top).toInt()
        }
        // resolveSize takes 300 as the wanted width; an exact spec uses its size and an at-most
        // spec caps 300 at its limit.
        setMeasuredDimension(
            resolveSize(300, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    /**
     * 设置通知的内容。
     *
     * @param noticeList 通知列表。
     */
    fun setNoticeList(noticeList: List<String?>?) {
        Logger.log("NoticeView setNoticeList  ... ")
        // Null or empty input is ignored: the current notices and any running rotation stay as
        // they are.
        if (noticeList == null || noticeList.isEmpty()) {
            return
        }
        // A pending change is cancelled before the children are replaced, so it cannot index into
        // the old list.
        if (rotating) {
            if (rotator != null) handler.removeCallbacks(rotator!!)
            rotating = false
        }
        removeAllViews()
        if (mNoticeList == null) {
            mNoticeList = ArrayList()
        }
        mNoticeList.clear()
        for (noticeStr in noticeList) {
            // One LayoutParams object is created once and shared by all items.
            if (itemLayoutParams == null) {
                itemLayoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                itemLayoutParams!!.gravity = Gravity.CENTER_VERTICAL
            }
            val itemView = TextView(context)
            itemView.setLayoutParams(itemLayoutParams)
            itemView.setSingleLine()
            itemView.setEllipsize(TextUtils.TruncateAt.END)
            itemView.setTextColor(textColor)
            // Every item starts hidden; only the one at mCurNoticePos is made visible.
            itemView.visibility = GONE
            itemView.text = noticeStr
            // This resource colour replaces the attribute colour set a few lines above.
            itemView.setTextColor(ContextCompat.getColor(context, R.color.text_colorMain))
            if (textSize > 0) itemView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                textSize
            )
            mNoticeList.add(itemView)
            addView(itemView)
        }
        mCurNoticePos = 0
        // The list is non-empty here, so index 0 exists.
        mNoticeList[0].visibility = VISIBLE
        Logger.log("NoticeView start ...")
        // 开始滚动通知
        if (!rotating) {
            // The single rotator is reused; removing its callback before posting keeps at most one
            // pending run.
            if (rotator == null) rotator = NoticeRotator() else handler.removeCallbacks(rotator!!)
            handler.postDelayed(rotator!!, intervalDelay)
            rotating = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rotation stopped at detach starts again once the view is back on screen.
        if (!rotating && rotator != null && mNoticeList.isNotEmpty()) {
            // rotator is non-null only after setNoticeList has run once.
            handler.postDelayed(rotator!!, intervalDelay)
            rotating = true
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the post keeps the handler from changing notices while the view is off screen;
        // onAttachedToWindow posts it again.
        if (rotator != null) handler.removeCallbacks(rotator!!)
        rotating = false
        super.onDetachedFromWindow()
    }

    /**
     * 设置控件点击监听器。
     *
     * @param listener 监听器。
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
        // The click covers the whole view and reports the notice showing at that moment.
        setOnClickListener { itemClickListener?.onItemClick(mCurNoticePos) }
    }

    /**
     * Told the index of the notice shown when the view is clicked.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * 轮播切换通知的任务。
     */
    inner class NoticeRotator : Runnable {
        /**
         * The old view is hidden and given the out animation, then the index advances with
         * wrap-around. With one notice, the same view is hidden and shown again.
         */
        override fun run() {
            if (mNoticeList != null && !mNoticeList.isEmpty()) {
                val preView = mNoticeList[mCurNoticePos]
                preView.visibility = GONE
                if (outAnimation != null) preView.startAnimation(outAnimation)
                // With three notices, index 2 becomes 3, which is not below the size, so it wraps
                // to 0.
                mCurNoticePos++
                if (mCurNoticePos >= mNoticeList.size) {
                    mCurNoticePos = 0
                }
                val curView = mNoticeList[mCurNoticePos]
                curView.visibility = VISIBLE
                if (inAnimation != null) curView.startAnimation(inAnimation)
                // Reschedules itself on the main looper. It stops when setNoticeList removes the
                // callback or the view is detached.
                handler.postDelayed(this, intervalDelay )
            }
        }
    }
}
