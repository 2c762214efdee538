/*
 * Holds two list row holders that read their fields from the bound data on every refresh: one
 * shows a report reason's text, the other a film's poster, name, opening date and catalog.
 */
package core.app.ui.campus.delegate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.PostFilmListVO
import com.norrefen.bean.ReportVO
import com.norrefen.utils.ImageLoader

/** A row of one text (report): a circle member's name. */
@RLayout(R.layout.item_campus_report)
open class ReportDelegate(v: View) : RViewHolder<ReportVO>(v) {
    override fun refresh() {
        // With null data the text is set to null, which a TextView shows as empty.
        itemView.findViewById<TextView>(R.id.tv_reason).text = data?.report
    }
}

/** A film to review: poster, name, opening date, catalog. */
@RLayout(R.layout.item_campus_film)
class FilmDelegate(v: View) : RViewHolder<PostFilmListVO>(v) {
    override fun refresh() {
        // With no data, the recycled row keeps the film it showed before.
        val film = data ?: return
        ImageLoader.instance.loadRoundCorner(context, film.picture, 4, itemView.findViewById<ImageView>(R.id.iv_pic))
        itemView.findViewById<TextView>(R.id.tv_name).text = film.filmName
        // The opening date gets a fixed prefix: a date D is shown as "上映：D".
        itemView.findViewById<TextView>(R.id.tv_date).text = "上映：" + film.openingDate
        itemView.findViewById<TextView>(R.id.tv_catalog).text = film.catalog
    }
}
