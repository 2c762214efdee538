/*
 * Draws a row of page-indicator bitmaps, one slot per page, with a larger or different bitmap for
 * the current slot and a fixed gap between slots. setBitmaps loads both bitmaps and setBitmapSize
 * records target sizes. Each of them runs scaleBitmaps, which resizes the bitmaps and caches their
 * final width and height in fields. onMeasure and onDraw read only those cached sizes and the
 * spacing. A size change therefore reaches layout and drawing only after scaleBitmaps has run.
 */
package com.norrefen.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zhpan.indicator.base.BaseIndicatorView

/**
 *
 * @property unselectedBitmap Bitmap?
 * @property selectedBitmap Bitmap?
 * @property spacing Int
 * @property selectedWidth Int
 * @property selectedHeight Int
 * @property unselectedWidth Int
 * @property unselectedHeight Int
 * @property bitmapSize BitmapSize?
 */
class DrawableIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseIndicatorView(context, attrs, defStyleAttr) {
    /**
     * onDraw draws nothing unless both bitmaps are non-null.
     */
    private var unselectedBitmap: Bitmap? = null
    private var selectedBitmap: Bitmap? = null
    private var spacing: Int = 0
    /**
     * These sizes are copied from the bitmaps by scaleBitmaps and stay 0 until a bitmap is set;
     * all slot positions and the measured size come from them.
     */
    private var selectedWidth: Int = 0
    private var selectedHeight: Int = 0
    private var unselectedWidth: Int = 0
    private var unselectedHeight: Int = 0
    /**
     * Null means each bitmap keeps the size it was loaded at.
     */
    private var bitmapSize: BitmapSize? = null
    /**
     * Cleared when a bitmap had to be rasterized by loadBitmap; scaleBitmaps then always makes a
     * scaled copy instead of changing that bitmap's size in place.
     */
    private var unSelectedResizable: Boolean = true
    private var selectedResizable: Boolean = true

    /**
     * Load bitmap from resource.
     *
     * @param resId Int
     * @return Bitmap?
     */
    fun loadBitmap(context: Context, resId: Int): Bitmap? {
        // Works for any drawable, including vectors, by painting it onto a fresh ARGB_8888 bitmap
        // at its intrinsic size; returns null only when no drawable is found.
        val vectorDrawable: Drawable? = ContextCompat.getDrawable(context, resId)
        val bitmap: Bitmap?
        if (vectorDrawable == null) {
            bitmap = null
        } else {
            bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth,
                    vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap!!)
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
        }
        return bitmap
    }

    /**
     * Scale bitmap.
     */
    fun scaleBitmaps() {
        // The selected and unselected bitmaps go through the same steps. With no target size, only
        // the cached width and height are refreshed.
        if (selectedBitmap != null) {
            if (bitmapSize != null) {
                // Bitmap.setWidth and setHeight change the size of this bitmap object in place
                // instead of building a new one.
                if (selectedBitmap!!.isMutable && selectedResizable) {
                    selectedBitmap!!.width = bitmapSize!!.selectedWidth
                    selectedBitmap!!.height = bitmapSize!!.selectedHeight
                } else {
                    val oldWidth = selectedBitmap!!.width
                    val oldHeight = selectedBitmap!!.height
                    // Scale factors are target over current size: for a 20x10 bitmap and a 40x10
                    // target, the factors are 2.0 and 1.0. The target is absolute, so running this
                    // again keeps the same result.
                    val scaleWidth = bitmapSize!!.selectedWidth.toFloat() / oldWidth
                    val scaleHeight = bitmapSize!!.selectedHeight.toFloat() / oldHeight
                    val matrix = Matrix()
                    matrix.postScale(scaleWidth, scaleHeight)
                    selectedBitmap = Bitmap.createBitmap(this.selectedBitmap!!, 0, 0, oldWidth, oldHeight, matrix, true)
                }
            }
            // These cached sizes are what onMeasure and onDraw use.
            selectedWidth = selectedBitmap!!.width
            selectedHeight = selectedBitmap!!.height
        }
        if (unselectedBitmap != null) {
            if (bitmapSize != null) {
                if (unselectedBitmap!!.isMutable && unSelectedResizable) {
                    unselectedBitmap!!.width = bitmapSize!!.unselectedWidth
                    unselectedBitmap!!.height = bitmapSize!!.unselectedHeight
                } else {
                    val oldWidth = unselectedBitmap!!.width
                    val oldHeight = unselectedBitmap!!.height
                    val scaleWidth = bitmapSize!!.unselectedWidth.toFloat() / unselectedBitmap!!.width
                    val scaleHeight = bitmapSize!!.unselectedHeight.toFloat() / unselectedBitmap!!.height
                    val matrix = Matrix()
                    matrix.postScale(scaleWidth, scaleHeight)
                    unselectedBitmap = Bitmap.createBitmap(this.unselectedBitmap!!, 0, 0, oldWidth, oldHeight, matrix, true)
                }
            }
            unselectedWidth = unselectedBitmap!!.width
            unselectedHeight = unselectedBitmap!!.height
        }
    }

    /**
     * 设置指示器图片
     * @param unselectedRes Int
     * @param selectedRes Int
     * @return DrawableIndicator
     */
    fun setBitmaps(unselectedRes: Int, selectedRes: Int): DrawableIndicator {
        // BitmapFactory returns null when it cannot decode a resource, such as a vector drawable.
        unselectedBitmap = BitmapFactory.decodeResource(resources, unselectedRes)
        selectedBitmap = BitmapFactory.decodeResource(resources, selectedRes)
        // The fallback rasterizes the drawable and marks it not resizable so scaleBitmaps scales
        // it with a matrix.
        if (unselectedBitmap == null) {
            unselectedBitmap = loadBitmap(context, unselectedRes)
            unSelectedResizable = false
        }
        if (selectedBitmap == null) {
            selectedBitmap = loadBitmap(context, selectedRes)
            selectedResizable = false
        }
        // Scaling runs before the redraw so onDraw sees the new cached sizes; a size set earlier
        // by setBitmapSize is applied here.
        scaleBitmaps()
        postInvalidate()
        return this
    }

    /**
     * 设置方块之间的间隔
     * @param spacing Int
     * @return DrawableIndicator
     */
    fun setSpacing(spacing: Int): DrawableIndicator {
        // Negative values are ignored and the old spacing stays.
        if (spacing >= 0) {
            this.spacing = spacing
            postInvalidate()
        }
        return this
    }

    /**
     * 设置指示器图片的尺寸
     * @param unselectedWidth Int
     * @param unselectedHeight Int
     * @param selectedWidth Int
     * @param selectedHeight Int
     * @return DrawableIndicator
     */
    fun setBitmapSize(unselectedWidth: Int,
                      unselectedHeight: Int,
                      selectedWidth: Int,
                      selectedHeight: Int): DrawableIndicator {
        // Can be called before setBitmaps. scaleBitmaps then skips the null bitmaps, and the sizes
        // are applied once bitmaps are set.
        bitmapSize = BitmapSize(unselectedWidth, unselectedHeight, selectedWidth, selectedHeight)
        scaleBitmaps()
        postInvalidate()
        return this
    }

    /**
     * On draw.
     * @param canvas Canvas
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With one page or fewer, or a missing bitmap, nothing is drawn.
        if (getPageSize() > 1 && selectedBitmap != null && unselectedBitmap != null)
            for (i in 1..getPageSize()) {
                val left: Int
                val top: Int
                val bitmap = when {
                    // Slots before the current one are all unselectedWidth wide, so slot j starts
                    // at j*(unselectedWidth+spacing); the current slot uses the same formula.
                    i - 1 < getCurrentPosition() -> {
                        // Each bitmap is centred vertically in the measured height using its own
                        // cached height.
                        left = (i - 1) * (unselectedWidth + spacing); top = measuredHeight / 2 - unselectedHeight / 2
                        unselectedBitmap
                    }
                    i - 1 == getCurrentPosition() -> {
                        selectedBitmap.also { left = (i - 1) * (unselectedWidth + spacing); top = measuredHeight / 2 - selectedHeight / 2 }
                    }
                    else -> {
                        // Slots after the current one shift by one selected width in place of one
                        // unselected width. With unselectedWidth 10, selectedWidth 20, spacing 5
                        // and current 1, slot 2 starts at 2*5 + 1*10 + 20 = 40, which is 15 + 20 +
                        // 5.
                        left = (i - 1) * (spacing) + (i - 2) * unselectedWidth + selectedWidth; top = measuredHeight / 2 - unselectedHeight / 2
                        unselectedBitmap
                    }
                }
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, left.toFloat(), top.toFloat(), null)
                }
            }
    }

    /**
     * On measure.
     * @param widthMeasureSpec Int
     * @param heightMeasureSpec Int
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The specs given to super are overridden. Height is the taller of the two bitmaps.
        val height = if (selectedHeight < unselectedHeight) unselectedHeight else selectedHeight
        // One selected slot plus the other slots, each with its gap. Three pages with
        // selectedWidth 20, unselectedWidth 10 and spacing 5 give 20 + 2*15 = 50.
        val width = selectedWidth + (getPageSize() - 1) * (spacing + unselectedWidth)
        setMeasuredDimension(width, height)
    }

    /**
     * Target pixel sizes that setBitmapSize records for scaleBitmaps.
     */
    private class BitmapSize(var unselectedWidth: Int,
                             var unselectedHeight: Int,
                             var selectedWidth: Int,
                             var selectedHeight: Int)
}
