/*
 * Shows the "我" tab either as a user card or as a login entry, based on UserSession.userInfo.
 * refresh runs on every resume and on logout or user-info events: it shows the stored user at
 * once, then, if logged in, asks ApiRequest for a fresh copy. UserInfoLoadedCallback stores that
 * copy in the session and shows it, but only when it belongs to the current user.
 * MineClickListener sends every tap to LoginActivity while no user is stored, and otherwise opens
 * the entry's screen.
 */
package app.campus.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.netease.yunxin.kit.conversationkit.ui.page.ConversationActivity
import com.norrefen.R
import com.norrefen.base.WebViewActivity
import com.norrefen.bean.PageVO
import com.norrefen.bean.UserInfoVO
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import com.norrefen.manager.user.UserSession
import com.norrefen.module.mine.EditInfoActivity
import com.norrefen.module.mine.EditUserActivity
import com.norrefen.module.mine.FollowActivity
import com.norrefen.module.mine.IntegralDetailActivity
import com.norrefen.module.mine.IntegralWithDrawActivity
import com.norrefen.module.mine.LoginActivity
import com.norrefen.module.mine.MyOrderActivity
import com.norrefen.module.mine.MyTicketActivity
import com.norrefen.module.mine.RealNameActivity
import com.norrefen.module.mine.SettingActivity
import com.norrefen.net.api.ApiRequest
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.ImageLoader
import com.norrefen.utils.visibaleOrGone
import core.app.net.ApiObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The "我" tab: the user's card with counts, balances and entries, or a login entry.
 */
class MineFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mine, container, false)

    /**
     * All ids in CLICKABLE share one listener, and each must exist in fragment_mine for
     * findViewById to find it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val click = MineClickListener(this)
        for (id in CLICKABLE) view.findViewById<View>(id).setOnClickListener(click)
        // Registration is paired with unregister in onDestroyView, so a recreated view registers
        // again only after the old one has gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume shows changes made in the screens these entries open.
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(event: EventMessage) {
        // Both events only make the tab re-read the session and reload.
        if (event.code == EventMessage.LOGOUT || event.code == EventMessage.USER_INFO_CHANGED) refresh()
    }

    /** Shows the stored user at once, then the server's fresh copy. */
    fun refresh() {
        show(UserSession.userInfo)
        // The server is asked only while logged in; the answer arrives later through
        // UserInfoLoadedCallback.
        if (UserSession.isLogin()) ApiRequest(UserInfoLoadedCallback(this)).loadInfo("")
    }

    fun show(user: UserInfoVO?) {
        // A refresh that arrives after the view is gone does nothing.
        val v = view ?: return
        // The card and the login entry are mutually exclusive: a null user shows only the login
        // entry.
        v.findViewById<View>(R.id.ll_card).visibaleOrGone(user != null)
        v.findViewById<View>(R.id.tv_login).visibaleOrGone(user == null)
        if (user == null) return
        ImageLoader.instance.loadCircle(requireContext(), user.picture, v.findViewById<ImageView>(R.id.iv_avatar))
        v.findViewById<TextView>(R.id.tv_name).text = user.alias
        v.findViewById<TextView>(R.id.tv_school).text = user.schoolName
        // realStatus "0" shows as verified; any other value, including null, shows the prompt to
        // verify.
        v.findViewById<TextView>(R.id.tv_renzheng).text = if (user.realStatus == "0") "已实名" else "去实名认证"
        v.findViewById<TextView>(R.id.tv_follow_num).text = "关注 ${user.followNum}"
        v.findViewById<TextView>(R.id.tv_fans_num).text = "粉丝 ${user.fansNum}"
        v.findViewById<TextView>(R.id.tv_rele_num).text = "动态 ${user.releNum}"
        v.findViewById<TextView>(R.id.tv_like_num).text = "获赞 ${user.likeNum}"
        v.findViewById<TextView>(R.id.tv_points).text = "积分 ${user.pointsbal}"
        v.findViewById<TextView>(R.id.tv_cash).text = "现金 ¥${user.cashAmount}"
        v.findViewById<TextView>(R.id.tv_coupons).text = "优惠券 ${user.couponsNum}"
    }

    companion object {
        /**
         * The twelve clickable ids, all handled by MineClickListener.
         */
        val CLICKABLE = intArrayOf(R.id.tv_login, R.id.ll_user, R.id.tv_renzheng, R.id.tv_follow_num,
            R.id.tv_fans_num, R.id.tv_points, R.id.tv_cash, R.id.tv_coupons, R.id.tv_messages, R.id.tv_orders,
            R.id.tv_shop_orders, R.id.tv_setting)
    }
}

/** The server's copy of the user: kept in the session (with its token) and shown. */
class UserInfoLoadedCallback(private val fragment: MineFragment) : ApiObserver<UserInfoVO>() {
    override fun onSuccess(data: UserInfoVO?, page: PageVO?) {
        // Drops an empty answer, or one whose userId differs from the session's current user, for
        // example after the user has logged out or switched while the request was in flight.
        if (data == null || data.userId != UserSession.userInfo?.userId) return
        // The session is updated first, so later refreshes show this copy at once.
        UserSession.userInfo = data
        fragment.show(data)
    }

    override fun onFailure(message: String?) {}
}

/** Entries of the "我" tab; each needs a login, else it opens LoginActivity. */
class MineClickListener(private val fragment: MineFragment) : BaseClickListener() {
    override fun onSingleClick(v: View) {
        val activity = fragment.requireActivity()
        val user = UserSession.userInfo
        val nav = ActivityNavigator.with(activity)
        // With no stored user, every entry, the login entry included, opens LoginActivity.
        if (user == null) return nav.to(LoginActivity::class.java).start()
        when (v.id) {
            // A user whose regStatus is false completes registration in EditInfoActivity with the
            // user passed as the "data" extra; a registered user edits the profile in
            // EditUserActivity.
            R.id.ll_user -> if (!user.regStatus) {
                activity.startActivity(android.content.Intent(activity, EditInfoActivity::class.java).putExtra("data", user))
            } else nav.to(EditUserActivity::class.java).start()
            // Already verified users ("0") get no screen on tap.
            R.id.tv_renzheng -> if (user.realStatus != "0") nav.to(RealNameActivity::class.java).start()
            R.id.tv_follow_num -> nav.to(FollowActivity::class.java).putExtra("type", "0").start()
            R.id.tv_fans_num -> nav.to(FollowActivity::class.java).putExtra("type", "1").start()
            R.id.tv_points -> nav.to(IntegralDetailActivity::class.java).start()
            R.id.tv_cash -> nav.to(IntegralWithDrawActivity::class.java).start()
            R.id.tv_coupons -> nav.to(MyTicketActivity::class.java).start()
            R.id.tv_messages -> nav.to(ConversationActivity::class.java).start()
            R.id.tv_orders -> nav.to(MyOrderActivity::class.java).start()
            // Shop orders open the per-user shopOrderUrl as a web page.
            R.id.tv_shop_orders -> nav.to(WebViewActivity::class.java).putExtra("url", user.shopOrderUrl).start()
            R.id.tv_setting -> nav.to(SettingActivity::class.java).start()
        }
    }

    /**
     * Clicks routed here do nothing.
     */
    override fun onFastClick(v: View) {}
}
