// Stand-in for the kokozu SeatView library (com.kokozu.widget.seatview, not served): one seat.
package com.kokozu.widget.seatview

/** A seat at grid row/col (0-based), labelled seatRow/seatCol, id seatNo; sold seats can't be chosen. */
class SeatData(val row: Int, val col: Int, val seatRow: String, val seatCol: String, val seatNo: String, val sold: Boolean)
