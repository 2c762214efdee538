/*
 * Runs the withdrawal-account chooser and the binding flows. BindAccountCallback builds the
 * account list and shows a bind card for each missing type. The Alipay card opens a form. The
 * WeChat card gets an auth code from WXEntryActivity through EventBus and binds it. Any successful
 * bind posts H5_LOGIN_SUCCESS and closes the form if there is one; selecting an account posts
 * SELECT_ACCOUNT and finishes the screen.
 */
package com.norrefen.module.mine

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.adapter.OnItemListener
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.PageVO
import com.norrefen.bean.QueryAccountVO
import com.norrefen.event.EventMessage
import com.norrefen.presenter.account.AccountPresenter
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.visibaleOrGone
import com.norrefen.wxapi.WXEntryActivity
import core.app.net.ApiObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The bound accounts, the one of the caller's type ticked; a "bind" card shows for each type not bound.
 * Picking an account posts SELECT_ACCOUNT(its index) and closes the screen.
 */
class BindAccountCallback(private val activity: BindAccActivity) : ApiObserver<List<QueryAccountVO>>() {
    override fun onSuccess(data: List<QueryAccountVO>?, page: PageVO?) {
        // Every account whose accType equals the screen's type is ticked, so two accounts of that
        // type would both be ticked. A null list gives an empty one.
        val accounts = data.orEmpty().onEach { it.select = it.accType == activity.type }.toMutableList()
        // A new adapter is created on every successful load, replacing the previous one.
        val adapter = RAdapter(accounts, RSingleDelegate(AccountHolder::class.java))
        adapter.setOnItemClickListener(object : OnItemListener {
            override fun OnItemClick(position: Int) {
                // Only the list index is posted, so the receiver must map it against the same
                // list.
                EventBus.getDefault().post(EventMessage(EventMessage.SELECT_ACCOUNT, position))
                activity.finish()
            }
        })
        val list = activity.findViewById<RecyclerView>(R.id.rv_account)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // The Alipay bind card shows only when no account has the ALIPAY type.
        activity.findViewById<View>(R.id.cv_nobind_alipay).visibaleOrGone(accounts.none { it.accType == ALIPAY })
        // Any type other than ALIPAY counts as WeChat here, so the WeChat card shows only when
        // every account is Alipay or there are none.
        activity.findViewById<View>(R.id.cv_nobind_wechat).visibaleOrGone(accounts.none { it.accType != ALIPAY })
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)

    companion object {
        const val ALIPAY = "alipayZfb"
    }
}

/** A withdrawal account row: type icon, name, number, ticked when chosen. */
@RLayout(R.layout.item_account)
class AccountHolder(v: View) : RViewHolder<QueryAccountVO>(v) {
    override fun refresh() {
        val vo = data ?: return
        // Any non-ALIPAY type gets the wechat icon.
        itemView.findViewById<ImageView>(R.id.iv_icon)
            .setImageResource(if (vo.accType == BindAccountCallback.ALIPAY) R.mipmap.phone_pay else R.mipmap.wechat_pay)
        itemView.findViewById<TextView>(R.id.tv_name).text = vo.accName
        itemView.findViewById<TextView>(R.id.tv_account).text = vo.accNumber
        itemView.findViewById<ImageView>(R.id.iv_select)
            .setImageResource(if (vo.select) R.drawable.ic_circle_check else R.drawable.ic_circle_uncheck)
    }
}

/** "绑定支付宝": the Alipay form. */
class AlipayBindClickListener(private val activity: BindAccActivity) : View.OnClickListener {
    override fun onClick(v: View?) = ActivityNavigator.with(activity).to(BindAlipayActivity::class.java).start()
}

/**
 * "绑定微信": asks WeChat for an auth code (WXEntryActivity), which comes back as EventMessage(808, code),
 * and binds the WeChat account it stands for.
 */
class WechatBindClickListener(private val activity: BindAccActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The guard keeps repeated taps from registering this listener twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        ActivityNavigator.with(activity).to(WXEntryActivity::class.java).putExtra("type", "login").start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        // Only code 808 is handled; other events leave the subscription in place.
        if (eventMessage.code != 808) return
        // Unregistering after the first code means one tap binds at most once.
        EventBus.getDefault().unregister(this)
        // There is no form to close, so the callback gets null. If the activity is already
        // destroyed, the code is dropped.
        if (!activity.isDestroyed) AccountPresenter(AccountBoundCallback(null)).bindWechat(eventMessage.message)
    }
}

/** A bound account: toast, H5_LOGIN_SUCCESS (account lists reload), close the form if any; refusals toasted. */
open class AccountBoundCallback(private val form: Activity?) : ApiObserver<QueryAccountVO>() {
    /**
     * The body of the answer is not read; every success is treated as a bind.
     */
    override fun onSuccess(data: QueryAccountVO?, page: PageVO?) {
        ToastUtils.show("绑定成功")
        EventBus.getDefault().post(EventMessage(EventMessage.H5_LOGIN_SUCCESS, null))
        // A null form, as in the WeChat flow, leaves nothing to close.
        form?.finish()
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** The Alipay form's answer. */
class AlipayCallback(activity: BindAlipayActivity) : AccountBoundCallback(activity)
