/*
 * Fills and updates the coming-films list of CommingFilmActivity, which owns the noticeFilms list
 * and the noticeAdapter that both classes use. NoticeCallback rebuilds the list from date groups.
 * NoticeClickListener reads rows by adapter position, so the list's order must match what the
 * adapter shows.
 */
package core.app.ui.film

import android.view.View
import com.app.module.film.FilmStatusCallback
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.adapter.OnSingleViewClickListener
import com.norrefen.bean.NoticeFilmVO
import com.norrefen.bean.NoticeFilmsVO
import com.norrefen.module.film.CommingFilmActivity
import com.norrefen.module.film.FilmDetailActivity
import com.norrefen.net.api.ApiRequest
import com.norrefen.utils.ActivityNavigator

/** Coming films into the list: a date row (title = the date) before each date's films. */
class NoticeCallback(private val activity: CommingFilmActivity) {
    fun onSuccess(groups: List<NoticeFilmsVO>?) {
        // Clearing first makes a reload replace the rows instead of appending to them; null groups
        // leave an empty list.
        activity.noticeFilms.clear()
        groups.orEmpty().forEach {
            // A header row is inserted before each group's films; groups d1 with films a and b,
            // and d2 with film c, give five rows: d1, a, b, d2, c.
            activity.noticeFilms.add(NoticeFilmVO(it.openingDate, "", "", "", it.openingDate, "", "", "", ""))
            activity.noticeFilms.addAll(it.noticeFilmList)
        }
        activity.noticeAdapter.notifyDataSetChanged()
    }

    fun onFailure(message: String?) = ToastUtils.show(message)
}

/** A coming film: its want-to-see button toggles (filmStatus "1" = wanted); elsewhere opens it. */
class NoticeClickListener(private val activity: CommingFilmActivity) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        val film = activity.noticeFilms[position]
        // Any tap other than one on the want button opens the film's detail screen.
        if (view.id != R.id.tv_want) {
            ActivityNavigator.with(activity).to(FilmDetailActivity::class.java).putExtra("filmId", film.filmId).start()
            return
        }
        // The status flips to "1" when it was anything else, and to "0" when it was "1".
        val want = film.filmStatus != "1"
        film.filmStatus = if (want) "1" else "0"
        // The count moves with the status: "12" becomes "13" on want and "11" on unwant; a count
        // that is not a number counts as 0.
        film.wantseeNumber = ((film.wantseeNumber.toIntOrNull() ?: 0) + if (want) 1 else -1).toString()
        activity.noticeAdapter.notifyItemChanged(position)
        // The row is redrawn before the request is sent, and the request carries the new status.
        ApiRequest(FilmStatusCallback()).updateStatus(film.filmId, film.filmStatus)
    }
}
