// Stand-in for the kokozu SeatView library (com.kokozu.widget.seatview, not served): the seat map.
package com.kokozu.widget.seatview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import core.seat.choose.listener.SeatChooseListener

/**
 * Draws the seats of a rows x cols grid (free, sold, chosen) and lets a tap choose or unchoose a
 * free seat, up to maxSelectCount, while seatState is STATE_NORMAL; reports to the listener.
 */
class SeatView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: SeatChooseListener? = null
    private var rows = 0
    private var cols = 0
    var seats: List<SeatData> = emptyList()
        private set
    val selectedSeats = mutableListOf<SeatData>()
    var maxSelectCount = 4
    var seatState = STATE_LOADING
    /** Drawn in chosen seats (e.g. the user's picture). */
    var selectedSeatDrawable: Drawable? = null
        set(value) { field = value; invalidate() }
    var seatThumbnailView: SeatThumbnailView? = null
        set(value) { field = value; value?.seatView = this }

    fun setOnChooseSeatListener(l: SeatChooseListener) {
        listener = l
    }

    fun setSeatData(rows: Int, cols: Int, seats: List<SeatData>) {
        this.rows = rows
        this.cols = cols
        this.seats = seats
        if (selectedSeats.isNotEmpty()) {
            selectedSeats.clear()
            listener?.onSeatsCleared()
        }
        listener?.onSeatsReset()
        changed()
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val width = MeasureSpec.getSize(widthSpec)
        setMeasuredDimension(width, if (cols == 0) 0 else width * rows / cols)
    }

    private fun cell(seat: SeatData): RectF {
        val size = width.toFloat() / cols
        return RectF(seat.col * size, seat.row * size, (seat.col + 1) * size, (seat.row + 1) * size)
            .apply { inset(size / 8, size / 8) }
    }

    override fun onDraw(canvas: Canvas) {
        for (seat in seats) {
            val rect = cell(seat)
            val chosen = seat in selectedSeats
            if (chosen && selectedSeatDrawable != null) {
                selectedSeatDrawable!!.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                selectedSeatDrawable!!.draw(canvas)
                continue
            }
            paint.style = if (chosen || seat.sold) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = if (chosen) 0xFF2DB84D.toInt() else if (seat.sold) 0xFFE0464B.toInt() else 0xFF999999.toInt()
            canvas.drawRoundRect(rect, 4f, 4f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && seatState == STATE_NORMAL && cols > 0) {
            seats.firstOrNull { cell(it).contains(event.x, event.y) }?.let { tap(it) }
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun tap(seat: SeatData) {
        if (seat.sold) return listener?.onSeatTapped(seat.row) ?: Unit
        if (seat !in selectedSeats && selectedSeats.size >= maxSelectCount) {
            return listener?.onSeatCountChanged(maxSelectCount) ?: Unit
        }
        if (!selectedSeats.remove(seat)) selectedSeats.add(seat)
        listener?.onSelectedSeatsChanged(selectedSeats.toMutableList())
        changed()
    }

    private fun changed() {
        invalidate()
        seatThumbnailView?.invalidate()
    }

    companion object {
        const val STATE_LOADING = 0
        const val STATE_NORMAL = 1
    }
}
