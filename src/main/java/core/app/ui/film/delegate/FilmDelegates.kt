/*
 * Holds two row holders: a chosen-seat chip, and a coming-film row that is either a date header or
 * a film. The film row forwards its taps to the adapter's single-view click listener.
 */
package core.app.ui.film.delegate

import android.view.View
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.LockSeatInfoVO
import com.norrefen.bean.NoticeFilmVO
import com.norrefen.utils.ImageLoader
import com.norrefen.utils.visibaleOrGone

/** A chosen seat chip: "row排col座". */
@RLayout(R.layout.item_lock_seat)
class LockSeatDelegate(v: View) : RViewHolder<LockSeatInfoVO>(v) {
    /**
     * The layout's root must be a TextView or the cast throws; row 3, column 7 reads "3排7座".
     */
    override fun refresh() {
        (itemView as TextView).text = "${data?.rowId}排${data?.columnId}座"
    }
}

/** CommingFilm's row: a date row (title set) or a film with its want-to-see button; taps to the adapter's view listener. */
@RLayout(R.layout.item_notice_film)
class NoticeFilmDelegate(v: View) : RViewHolder<NoticeFilmVO>(v) {
    override fun refresh() {
        val film = data ?: return
        // The header rows that NoticeCallback inserts are told apart from films by a non-empty
        // title.
        val isDate = !film.title.isNullOrEmpty()
        val date = itemView.findViewById<TextView>(R.id.tv_date)
        // Both visibilities are set on every bind because one recycled row can switch between
        // header and film.
        date.visibaleOrGone(isDate)
        date.text = film.title
        val row = itemView.findViewById<View>(R.id.ll_film)
        row.visibaleOrGone(!isDate)
        // Header rows end here and get no click listeners.
        if (isDate) return
        ImageLoader.instance.loadRoundCorner(context, film.picture, 6, itemView.findViewById(R.id.iv_pic))
        itemView.findViewById<TextView>(R.id.tv_name).text = film.filmName
        // The catalog, the actors and the want count go on three lines; a count of 12 ends with
        // "12人想看".
        itemView.findViewById<TextView>(R.id.tv_info).text = "${film.catalog}\n${film.actor}\n${film.wantseeNumber}人想看"
        val want = itemView.findViewById<TextView>(R.id.tv_want)
        want.text = if (film.filmStatus == "1") "已想看" else "想看"
        // bindingAdapterPosition is read when the tap happens, so the position is current even
        // after the list has shifted.
        val click = View.OnClickListener { adapter?.getOnSingleViewClickListener()?.OnItemClick(it, bindingAdapterPosition) }
        row.setOnClickListener(click)
        // The row and the button share one listener; the receiver tells them apart by the view's
        // id.
        want.setOnClickListener(click)
    }
}
