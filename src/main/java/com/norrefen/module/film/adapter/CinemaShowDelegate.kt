/*
 * Binds one cinema showtime row: time, end time, version, price and, on some rows, the cinema
 * block. A tap opens the seat screen for that show.
 */
package com.norrefen.module.film.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.CinemaShowVO
import com.norrefen.module.film.CinemaSeatActivity
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.visibaleOrGone

/** A show: its cinema above the cinema's first show; a tap opens its seats. */
@RLayout(R.layout.item_cinema_show)
class CinemaShowDelegate(v: View) : RViewHolder<CinemaShowVO>(v) {
    private fun text(id: Int, s: String?) {
        itemView.findViewById<TextView>(id).text = s
    }

    override fun refresh() {
        val show = data ?: return
        // The cinema name, distance and address block is visible only on rows whose address is
        // non-empty.
        itemView.findViewById<View>(R.id.ll_cinema).visibaleOrGone(!show.address.isNullOrEmpty())
        text(R.id.tv_cinema_name, show.cinemaName)
        // An empty distance shows nothing; "1.2" shows "1.2km".
        text(R.id.tv_distance, if (show.distance.isEmpty()) "" else "${show.distance}km")
        text(R.id.tv_address, show.address)
        text(R.id.tv_show_time, show.showtime)
        // "散场" is appended to the end time.
        text(R.id.tv_end_time, "${show.endshowdate}散场")
        text(R.id.tv_version, "${show.language} ${show.dimensional} ${show.hallname}")
        text(R.id.tv_price, "¥${show.priceforuser}")
        itemView.setOnClickListener {
            // The seat screen receives seqno and uses the cinema name as its title.
            ActivityNavigator.with(context as Activity).to(CinemaSeatActivity::class.java)
                .putExtra("seqno", show.seqno).putExtra("title", show.cinemaName).start()
        }
    }
}
