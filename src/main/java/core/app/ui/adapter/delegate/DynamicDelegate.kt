package core.app.ui.adapter.delegate

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.GroupDynamicVO
import com.norrefen.module.campus.CircleReleDetailActivity
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.ImageLoader
import com.norrefen.utils.visibaleOrGone

/** A circle post: title, first picture, author, comment count, date; a tap opens the post. */
@RLayout(R.layout.item_campus_dynamic)
class DynamicDelegate(v: View) : RViewHolder<GroupDynamicVO>(v) {
    override fun refresh() {
        val d = data ?: return
        itemView.findViewById<TextView>(R.id.tv_dynamic_title).text = d.acyTitle
        itemView.findViewById<TextView>(R.id.tv_name).text = d.userName
        itemView.findViewById<TextView>(R.id.tv_time).text = d.createDate
        itemView.findViewById<TextView>(R.id.tv_count).text = "${d.commentNumbers}条评论"
        ImageLoader.instance.loadCircle(context, d.userLogo, itemView.findViewById(R.id.iv_avatar))
        val pic = itemView.findViewById<ImageView>(R.id.iv_pic)
        pic.visibaleOrGone(!d.pic.isNullOrEmpty())
        if (!d.pic.isNullOrEmpty()) ImageLoader.instance.loadRoundCorner(context, d.pic, 8, pic)
        itemView.findViewById<View>(R.id.ll_content).setOnClickListener {
            ActivityNavigator.with(context as Activity).to(CircleReleDetailActivity::class.java)
                .addExtra("id", d.dynamicId).putExtra("title", d.acyTitle).start()
        }
    }
}
