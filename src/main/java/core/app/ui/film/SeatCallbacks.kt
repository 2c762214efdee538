/*
 * Drives CinemaSeatActivity's seat screen through its seat_view, lockedSeats and seqNo. The seat
 * map and the show details fill the screen's views. The buy button asks the server to lock the
 * chosen seats and then opens checkout. A loaded picture becomes the drawable for chosen seats.
 * Buying needs lockedSeats to hold at least one seat; otherwise the tap does nothing.
 */
package core.app.ui.film

import android.graphics.drawable.Drawable
import android.view.View
import app.common.network.ParamEncoder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.toast.ToastUtils
import com.kokozu.widget.seatview.SeatData
import com.norrefen.bean.CinemaSeatShowDetailVO
import com.norrefen.bean.LockSeatOrderVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.SeatListVO
import com.norrefen.listener.BaseClickListener
import com.norrefen.module.film.CinemaSeatActivity
import com.norrefen.module.order.PaidActivity
import com.norrefen.utils.ActivityNavigator
import com.norrefen.widget.LoadingDialog
import core.app.api.OrderApi
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain
import kotlinx.android.synthetic.main.activity_cinema_seat.*

/** Lays the show's seat map into the seat view: "columnId:state" per column (state 1 taken), "" an aisle. */
class SeatCallback(private val activity: CinemaSeatActivity) {
    fun onSuccess(map: SeatListVO?) {
        map ?: return
        val seats = mutableListOf<SeatData>()
        // The row index is the position in seatinfoList, and the column index is the position in
        // the comma list, so an empty aisle entry still takes a column. For "1:0,,2:1", seat 1 is
        // free at column 0, column 1 stays empty, and seat 2 is taken at column 2.
        map.seatinfoList.forEachIndexed { row, info ->
            info.columnids.split(",").forEachIndexed { col, entry ->
                if (entry.isNotEmpty()) {
                    // A non-empty entry with no colon makes this destructuring throw.
                    val (id, state) = entry.split(":")
                    // The label joins row id and seat id with a dash: row id 5 and seat id 2 give
                    // "5-2".
                    seats.add(SeatData(row, col, info.rownum, id, "${info.rowid}-$id", state == "1"))
                }
            }
        }
        // The grid size comes from the map's maximum row and column numbers, not from the seats
        // found.
        activity.seat_view.setSeatData(map.rownumMax.toInt(), map.columnnumMax.toInt(), seats)
    }

    fun onFailure(message: String?) = ToastUtils.show(message)
}

/** The show above the map: film, time, hall, price, notice; its seat limit goes to the seat view. */
class SeatDetailCallback(private val activity: CinemaSeatActivity) {
    fun onSuccess(show: CinemaSeatShowDetailVO?) {
        show ?: return
        activity.tv_show_film.text = show.filmName
        activity.tv_show_info.text = "${show.showDate} ${show.showTime} ${show.hallName} ¥${show.priceforUser}/张"
        activity.tv_show_notice.text = show.showNotice
        // A limit that is not a number, such as "", keeps the seat view's current maximum.
        activity.seat_view.maxSelectCount = show.buynumLimit.toIntOrNull() ?: activity.seat_view.maxSelectCount
    }

    fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Buy: the server holds the chosen seats in a new order, then the checkout opens. */
class BuyClickListener(private val activity: CinemaSeatActivity) : BaseClickListener() {
    override fun onSingleClick(v: View?) {
        // With no chosen seats, no dialog is shown and no request is sent.
        if (activity.lockedSeats.isEmpty()) return
        // Both outcomes below dismiss this dialog, so it does not stay up after a reply.
        LoadingDialog.show(activity, "锁座中..", "lockSeat")
        val params = hashMapOf<String, Any?>("seqno" to activity.seqNo, "seats" to activity.lockedSeats)
        RetrofitClient.getInstance().create("https://app.film-api.example", OrderApi::class.java)
            .lockSeats(jsonBody(ParamEncoder().encode(params, 0, 0))).onMain()
            .subscribe(object : ApiObserver<LockSeatOrderVO>() {
                override fun onSuccess(data: LockSeatOrderVO?, page: PageVO?) {
                    LoadingDialog.dismiss(activity)
                    // A null reply passes a null orderId to checkout; order_type is always 0 here.
                    ActivityNavigator.with(activity).to(PaidActivity::class.java)
                        .putExtra("orderId", data?.orderId).addExtra("order_type", 0).start()
                }

                override fun onFailure(message: String?) {
                    LoadingDialog.dismiss(activity)
                    ToastUtils.show(message)
                }
            })
    }

    /**
     * Taps that BaseClickListener counts as fast are dropped, so a quick double tap sends only one
     * lock request.
     */
    override fun onFastClick(v: View?) {}
}

/** The user's picture, drawn in the chosen seats. */
class PictureListener(private val activity: CinemaSeatActivity) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Only the seat view's drawable for selected seats is replaced.
        activity.seat_view.selectedSeatDrawable = resource
    }

    /**
     * Nothing is released, and the seat view keeps the drawable it was given.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
