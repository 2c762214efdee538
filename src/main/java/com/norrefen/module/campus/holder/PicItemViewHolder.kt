/*
 * Binds one picture of a post's grid. A tap opens the preview over that post's full picture list,
 * starting at this cell.
 */
package com.norrefen.module.campus.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.preview.PreviewTools
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.CampusPicVO
import com.norrefen.utils.ImageLoader

/** One picture of a post's grid; a tap previews all of them from this one. */
@RLayout(R.layout.item_campus_pic)
class PicItemViewHolder(v: View) : RViewHolder<CampusPicVO>(v) {
    override fun refresh() {
        val picture = data ?: return
        // The position is kept as the item view's tag.
        itemView.tag = adapterPosition
        val image = itemView.findViewById<ImageView>(R.id.iv_grid_pic)
        ImageLoader.instance.loadRoundCorner(context, picture.pic, 8, image)
        image.setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time. The parent
            // RecyclerView is passed as the preview's view.
            PreviewTools.startImagePreview(context as Activity, picture.picList, itemView.parent as RecyclerView, adapterPosition)
        }
    }
}
