/*
 * Binds one circle post into a recycled list row and makes the row's content area open that post's
 * detail screen. Each refresh rewrites every field from the bound post, so a reused row does not
 * keep an earlier post's text.
 */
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
        // A row with no bound post keeps whatever it showed before.
        val post = data ?: return
        itemView.findViewById<TextView>(R.id.tv_dynamic_title).text = post.acyTitle
        itemView.findViewById<TextView>(R.id.tv_name).text = post.userName
        itemView.findViewById<TextView>(R.id.tv_time).text = post.createDate
        // The label is the count followed by a fixed suffix; a count of 3 reads "3条评论".
        itemView.findViewById<TextView>(R.id.tv_count).text = "${post.commentNumbers}条评论"
        ImageLoader.instance.loadCircle(context, post.userLogo, itemView.findViewById(R.id.iv_avatar))
        val pic = itemView.findViewById<ImageView>(R.id.iv_pic)
        // Visibility and loading follow the same test, so a post without a picture hides the image
        // view and starts no load for it.
        pic.visibaleOrGone(!post.pic.isNullOrEmpty())
        if (!post.pic.isNullOrEmpty()) ImageLoader.instance.loadRoundCorner(context, post.pic, 8, pic)
        // The listener is set again on every refresh, so a tap always uses the post bound most
        // recently.
        itemView.findViewById<View>(R.id.ll_content).setOnClickListener {
            // The cast throws if the holder's context is not an Activity; the post's id and title
            // go to the detail screen as extras.
            ActivityNavigator.with(context as Activity).to(CircleReleDetailActivity::class.java)
                .addExtra("id", post.dynamicId).putExtra("title", post.acyTitle).start()
        }
    }
}
