// Stand-in for the kokozu SeatView library (com.kokozu.widget.seatview, not served): the map overview.
package com.kokozu.widget.seatview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A small overview of its SeatView's seats: sold and chosen seats filled, free ones outlined. */
class SeatThumbnailView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var seatView: SeatView? = null
        set(value) { field = value; invalidate() }

    override fun onDraw(canvas: Canvas) {
        val map = seatView ?: return
        val cols = (map.seats.maxOfOrNull { it.col } ?: return) + 1
        val rows = map.seats.maxOf { it.row } + 1
        val size = minOf(width.toFloat() / cols, height.toFloat() / rows)
        for (seat in map.seats) {
            val chosen = seat in map.selectedSeats
            paint.style = if (chosen || seat.sold) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = if (chosen) 0xFF2DB84D.toInt() else 0xFF999999.toInt()
            canvas.drawRect(seat.col * size + 1, seat.row * size + 1, (seat.col + 1) * size - 1, (seat.row + 1) * size - 1, paint)
        }
    }
}
