/*
 * Binds one FollowVO row of item_follow: a circular avatar, the name, a joined school line, a
 * real-name badge and a follow button. The button's text, colour and background all come from the
 * same status check. Its click is passed on to the adapter's single-view listener together with
 * the holder's position.
 */
package app.core.module.mine.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.FollowVO
import com.norrefen.utils.ImageLoader
import com.norrefen.utils.visibaleOrGone

/** A followed user or fan: avatar, name, school, real-name badge, follow button ("1" = I follow them). */
@RLayout(R.layout.item_follow)
class FollowHolder(v: View) : RViewHolder<FollowVO>(v) {
    override fun refresh() {
        val vo = data ?: return
        ImageLoader.instance.loadCircle(context, vo.picture, itemView.findViewById(R.id.iv_avatar))
        itemView.findViewById<TextView>(R.id.tv_name).text = vo.alias
        itemView.findViewById<TextView>(R.id.tv_school).text =
            listOf(vo.schoolName, vo.collegeName, vo.startSchool).filter { !it.isNullOrEmpty() }.joinToString(" ")
        // The badge shows only when realStatus is "0"; any other value, null included, hides it.
        itemView.findViewById<ImageView>(R.id.iv_real).visibaleOrGone(vo.realStatus == "0")
        val follow = itemView.findViewById<TextView>(R.id.tv_follow)
        val following = vo.status == "1"
        follow.text = if (following) "已关注" else "关注"
        follow.setTextColor(context.getColor(if (following) R.color.gray1 else R.color.white))
        follow.setBackgroundResource(if (following) R.drawable.textview_gray_corner_shape else R.drawable.textview_save_corner_shape)
        // The listener is set again on every refresh, and bindingAdapterPosition is read at click
        // time; nothing happens if the adapter or its listener is null.
        follow.setOnClickListener { adapter?.getOnSingleViewClickListener()?.OnItemClick(it, bindingAdapterPosition) }
    }
}
