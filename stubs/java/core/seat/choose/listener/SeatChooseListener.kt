// Stand-in for the kokozu SeatView library's choose listener (not served), with the names the app uses.
package core.seat.choose.listener

import com.kokozu.widget.seatview.SeatData

/** What a SeatView reports while seats are chosen. */
interface SeatChooseListener {
    /** A choice was refused: count (the limit) seats are chosen already. */
    fun onSeatCountChanged(count: Int)

    /** A seat that can't be chosen (sold) was tapped, in grid row posRow. */
    fun onSeatTapped(posRow: Int)

    /** A seat was chosen or unchosen: the chosen seats now. */
    fun onSelectedSeatsChanged(selectedSeats: MutableList<SeatData>?)

    /** A new seat map dropped the chosen seats. */
    fun onSeatsCleared()

    /** A new seat map was laid. */
    fun onSeatsReset()
}
