/*
 * Binds one hot film to a banner page, with poster, name and a "catalog · duration" line. The
 * adapter is given HotActivity only as the context for image loading.
 */
package com.norrefen.module.home.banner

import android.widget.ImageView
import android.widget.TextView
import com.norrefen.R
import com.norrefen.bean.HotShowVO
import com.norrefen.module.home.HotActivity
import com.norrefen.utils.ImageLoader
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** A hot film's banner page: poster, name, kind and length. */
class HotBannerAdapter(private val activity: HotActivity) : BaseBannerAdapter<HotShowVO>() {
    /**
     * Every page uses the same layout whatever the viewType.
     */
    override fun getLayoutId(viewType: Int) = R.layout.item_hot_banner

    override fun bindData(holder: BaseViewHolder<HotShowVO>, data: HotShowVO, position: Int, pageSize: Int) {
        ImageLoader.instance.loadRoundCorner(activity, data.picture, 8, holder.findViewById<ImageView>(R.id.iv_pic))
        holder.findViewById<TextView>(R.id.tv_name).text = data.filmName
        // Catalog and duration are joined by " · " with no formatting of their own.
        holder.findViewById<TextView>(R.id.tv_info).text = "${data.catalog} · ${data.duration}"
    }
}
