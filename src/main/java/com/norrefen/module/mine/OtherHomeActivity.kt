/*
 * Shows another user's profile card and follow button. onCreate wires the button and then requests
 * the profile by userId. Both the profile answer and the follow answer feed showFollowing, so the
 * button label always follows the server's latest flag. On this screen "1" means following, while
 * ReleHeader treats "0" as following.
 */
package com.norrefen.module.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.BackClickListener
import com.norrefen.base.BaseActivity
import com.norrefen.bean.FollowStatusVO
import com.norrefen.bean.OtherHomeVO
import com.norrefen.bean.PageVO
import com.norrefen.listener.BaseClickListener
import com.norrefen.net.api.ApiRequest
import com.norrefen.utils.ImageLoader
import core.app.net.ApiObserver

/**
 * Another user's home (extra "id" = userId): their card, and a button to follow or unfollow them.
 */
class OtherHomeActivity : BaseActivity() {
    /**
     * userId is read from the intent each time it is accessed; with no "id" extra it is empty.
     */
    val userId: String get() = intent.getStringExtra("id") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_home)
        setToolbarTitle("TA的主页")
        setBackImage(BackClickListener(this))
        // The listener is set before the request, so a tap can come before the card has loaded.
        findViewById<View>(R.id.tv_focus).setOnClickListener(FollowClickListener(this))
        ApiRequest(OtherHomeCallback(this)).userHome(userId)
    }

    /**
     * Only "1" shows "已关注"; "0", null and any other value show "关注".
     */
    fun showFollowing(followFlag: String?) {
        findViewById<TextView>(R.id.tv_focus).text = if (followFlag == "1") "已关注" else "关注"
    }
}

class OtherHomeCallback(private val activity: OtherHomeActivity) : ApiObserver<OtherHomeVO>() {
    override fun onSuccess(data: OtherHomeVO?, page: PageVO?) {
        // A null profile leaves the screen unfilled, with no toast.
        val card = data ?: return
        ImageLoader.instance.loadCircle(activity, card.picture, activity.findViewById<ImageView>(R.id.iv_avatar))
        activity.findViewById<TextView>(R.id.tv_name).text = card.alias
        activity.findViewById<TextView>(R.id.tv_school).text = card.schoolName
        activity.findViewById<TextView>(R.id.tv_intro).text = card.description
        // The four counts share one line, separated by spaces.
        activity.findViewById<TextView>(R.id.tv_counts).text =
            "关注 ${card.followNum}   粉丝 ${card.fansNum}   动态 ${card.releNum}   获赞 ${card.likeNum}"
        activity.showFollowing(card.followFlag)
    }

    override fun onFailure(message: String?) {
        ToastUtils.show(message)
    }
}

class FollowClickListener(private val activity: OtherHomeActivity) : BaseClickListener() {
    /**
     * No local toggle is made; the label changes only from the server's answer.
     */
    override fun onSingleClick(v: View?) = ApiRequest(OtherFollowCallback(activity)).followUser(activity.userId)

    /**
     * Fast repeat taps are ignored, so one tap sends one request.
     */
    override fun onFastClick(v: View?) {}
}

class OtherFollowCallback(private val activity: OtherHomeActivity) : ApiObserver<FollowStatusVO>() {
    /**
     * A null answer passes a null flag, which shows "关注".
     */
    override fun onSuccess(data: FollowStatusVO?, page: PageVO?) = activity.showFollowing(data?.followFlag)

    override fun onFailure(message: String?) {
        ToastUtils.show(message)
    }
}
