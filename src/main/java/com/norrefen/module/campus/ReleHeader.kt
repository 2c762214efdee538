/*
 * Fills a post detail screen's header from a ReleDetailVO. bind writes the author, text, topic,
 * counts and pictures, then hands the like and follow state to like and follow. The detail and
 * action callbacks call like and follow again on their own, so a like or follow change redraws
 * only those views. Anonymity and the viewer's own posts hide the school line and the follow
 * button.
 */
package com.norrefen.module.campus

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.preview.PreviewTools
import com.norrefen.R
import com.norrefen.base.adapter.RAdapter
import com.norrefen.bean.CampusPicVO
import com.norrefen.bean.ReleDetailVO
import com.norrefen.utils.ImageLoader
import com.norrefen.utils.visibaleOrGone

/** Fills a post's header on a detail screen: author, text, counts, like and follow state, pictures. */
object ReleHeader {
    fun bind(activity: Activity, vo: ReleDetailVO, picList: MutableList<CampusPicVO>, picAdapter: RAdapter<CampusPicVO>) {
        ImageLoader.instance.loadCircle(activity, vo.userLogo, activity.findViewById(R.id.iv_avatar))
        activity.findViewById<TextView>(R.id.tv_name).text = vo.userName
        // anonymous "0" leaves the school line blank; otherwise it is department + entrance date +
        // "级".
        activity.findViewById<TextView>(R.id.tv_school).text = if (vo.anonymous == "0") "" else vo.departName + vo.entranceDate + "级"
        activity.findViewById<TextView>(R.id.tv_content).text = vo.releContent
        activity.findViewById<TextView>(R.id.tv_topic).let {
            // The topic row is gone when topiccon is null or empty, so only a non-empty topic is
            // ever seen with its "#" prefix.
            it.visibaleOrGone(!vo.topiccon.isNullOrEmpty())
            it.text = "#" + vo.topiccon
        }
        activity.findViewById<TextView>(R.id.tv_time).text = vo.createDate
        activity.findViewById<TextView>(R.id.tv_comment_count).text = "共" + vo.commentNumbers + "条评论"
        activity.findViewById<TextView>(R.id.tv_see_count).text = "访问 " + vo.viewNums
        like(activity, vo.likeFlag, vo.likeNumbers)
        // A null flag hides the follow button; this happens when isOneself is "0" or anonymous is
        // "0".
        follow(activity.findViewById(R.id.tv_focus), if (vo.isOneself == "0" || vo.anonymous == "0") null else vo.followFlag)
        // Empty pieces are dropped, so "a.jpg,,b.jpg" gives 2 pictures and an empty photo gives
        // none.
        val pics = vo.photo.split(",").filter { it.isNotEmpty() }
        val grid = activity.findViewById<RecyclerView>(R.id.rv_pic)
        val single = activity.findViewById<ImageView>(R.id.iv_pic)
        // At most one of grid and single is visible: more than 1 picture shows the grid, exactly 1
        // shows the single image, and 0 hides both.
        grid.visibaleOrGone(pics.size > 1)
        single.visibaleOrGone(pics.size == 1)
        // Clearing before the notify means a rebind never keeps old pictures; with one or no
        // picture the grid's list stays empty.
        picList.clear()
        // Each grid item carries its own copy of the whole list and the count, so a tap on item i
        // can preview all pictures from i.
        if (pics.size > 1) pics.forEach { picList.add(CampusPicVO(it, ArrayList(pics), pics.size)) }
        picAdapter.notifyDataSetChanged()
        if (pics.size == 1) {
            ImageLoader.instance.loadRoundCorner(activity, pics[0], 8, single)
            // This listener is set only for a single picture, and the preview starts at index 0.
            single.setOnClickListener { PreviewTools.startImagePreview(activity, ArrayList(pics), single, 0) }
        }
    }

    /** likeFlag "1" = liked. */
    fun like(activity: Activity, likeFlag: String, likeNum: Int) {
        // likeFlag "1" shows follow_ico; any other value, including "0", shows like_ico.
        activity.findViewById<ImageView>(R.id.iv_like).setImageResource(if (likeFlag == "1") R.mipmap.follow_ico else R.mipmap.like_ico)
        activity.findViewById<TextView>(R.id.tv_like_count).text = "赞 $likeNum"
    }

    /** followFlag "0" following, "1" not, "2" both; null hides the button (the user's own or an anonymous post). */
    fun follow(tv: TextView, followFlag: String?) {
        tv.visibaleOrGone(followFlag != null)
        // following is true for every value except "1", including null (the button is then hidden
        // anyway). For example, "0" gives "已关注" in gray, "2" gives "互关中" in gray, and "1" gives "+
        // 关注" on the save background.
        val following = followFlag != "1"
        tv.text = when (followFlag) { "0" -> "已关注"; "2" -> "互关中"; else -> "+ 关注" }
        tv.setBackgroundResource(if (following) R.drawable.textview_gray_corner_shape else R.drawable.textview_save_corner_shape)
        tv.setTextColor(ContextCompat.getColor(tv.context, if (following) R.color.gray5 else R.color.gray1))
    }
}
