package com.norrefen.module.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.NoticeFilmVO
import com.norrefen.utils.ImageLoader

/** A coming film in Hot's strip: poster, name, opening date; a tap goes to the adapter's view listener. */
@RLayout(R.layout.item_notice_strip)
class NoticeFilmDelegate(v: View) : RViewHolder<NoticeFilmVO>(v) {
    override fun refresh() {
        val film = data ?: return
        ImageLoader.instance.loadRoundCorner(context, film.picture, 6, itemView.findViewById<ImageView>(R.id.iv_pic))
        itemView.findViewById<TextView>(R.id.tv_name).text = film.filmName
        itemView.findViewById<TextView>(R.id.tv_date).text = "${film.openingDate}上映"
        itemView.setOnClickListener { adapter?.getOnSingleViewClickListener()?.OnItemClick(it, bindingAdapterPosition) }
    }
}
