/*
 * Seat-selection screen for one showing identified by the seqno extra. The seat view reports
 * selection changes back through the SeatChooseListener methods. Each change is mirrored into
 * lockedSeats, which feeds a horizontal list and decides whether the buy button is enabled.
 * onCreate also sends two requests, one to getSeatShowDetail and one to getSeatDetail, each
 * carrying the seqno encoded by its FilmRequest and serialised to JSON. Both run on the io
 * scheduler and are observed on the main thread by subscribers built around callbacks that hold
 * this activity.
 */
package com.norrefen.module.film

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.kokozu.widget.seatview.SeatData
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.LockSeatInfoVO
import core.app.api.CinemaApi
import core.app.data.request.DetailSubscriber
import core.app.data.request.FilmRequest
import core.app.data.request.SeatSubscriber
import com.norrefen.utils.Logger
import core.app.net.RetrofitClient
import core.app.ui.film.BuyClickListener
import core.app.ui.film.PictureListener
import core.app.ui.film.SeatCallback
import core.app.ui.film.SeatDetailCallback
import core.app.ui.film.delegate.LockSeatDelegate
import com.norrefen.manager.user.UserSession
import core.seat.choose.listener.SeatChooseListener
import com.hjq.toast.ToastUtils
import com.norrefen.utils.visibaleOrGone
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_cinema_seat.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class CinemaSeatActivity  : BaseActivity(), SeatChooseListener {

    /*********** 影院选座 **********/

    var seqNo = ""
    var lockedSeats: MutableList<LockSeatInfoVO> = mutableListOf()
    /**
     * Property initializers run in declaration order, so lockedSeats must stay above this line to
     * be set when the adapter is built; the selection handler refills that list in place and then
     * notifies this adapter.
     */
    val seatAdapter = RAdapter(
        lockedSeats, RSingleDelegate(
            LockSeatDelegate::class.java
        )
    )

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onSeatCountChanged(count: Int) {
        ToastUtils.show("$count")
    }

    override fun onSeatTapped(posRow: Int) {
    }

    /**
     * A null or empty selection hides the list and disables buying; any other selection rebuilds
     * lockedSeats with one entry per seat, keeping the row, column and number in the order the
     * seat view supplied them.
     */
    override fun onSelectedSeatsChanged(selectedSeats: MutableList<SeatData>?) {
        Logger.log("selectedSeats ==${selectedSeats}")
        if (null == selectedSeats|| selectedSeats.size == 0) {
            tv_buy.text = ""
            tv_buy.isEnabled = false
            recyclerView.visibaleOrGone(false)
        } else {
            // Clearing first makes each callback replace the list rather than append to it: after
            // two seats and then a third, the list holds 3 entries, not 2 + 3 = 5.
            lockedSeats.clear()

            for (s in selectedSeats) {
                val lockSeat = LockSeatInfoVO(s.seatRow, s.seatCol, s.seatNo)
                lockedSeats.add(lockSeat)
            }

            tv_buy.text = ""
            tv_buy.isEnabled = true
            recyclerView.visibaleOrGone(true)
            seatAdapter.notifyDataSetChanged() //通知刷新
        }


    }

    override fun onSeatsCleared() {
    }

    override fun onSeatsReset() {

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cinema_seat)

        // Missing extras fall back to empty strings instead of null.
        seqNo = intent.getStringExtra("seqno") ?: ""
        val title = intent.getStringExtra("title") ?: ""
        setToolbarTitle(title)

        seat_view.seatThumbnailView = thumbnail_view
        seat_view.setOnChooseSeatListener(this)
        seat_view.seatState = 1


        /***************************** 프로필 설정*************************/

        Glide.with(this).load(UserSession.userInfo!!.picture)
            .into(PictureListener(this))


        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL //RecyclerView.HORIZONTAL = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = seatAdapter
        seatAdapter.notifyDataSetChanged()

        tv_buy.setOnClickListener(BuyClickListener(this))



        // The two requests are subscribed independently, so their callbacks may arrive in either
        // order.
        val seatRequest = FilmRequest(SeatCallback(this))
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(seatRequest.encoder.encode(hashMapOf("seqno" to seqNo), 0, 0))
        )
        RetrofitClient.instance().create("https://app.film-api.example", CinemaApi::class.java)
            .getSeatShowDetail(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SeatSubscriber(seatRequest))


        val detailRequest = FilmRequest(SeatDetailCallback(this))
        val detailBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(detailRequest.encoder.encode(hashMapOf("seqno" to seqNo), 0, 0))
        )
        RetrofitClient.instance().create("https://app.film-api.example", CinemaApi::class.java)
            .getSeatDetail(detailBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DetailSubscriber(detailRequest))



    }

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }
}
