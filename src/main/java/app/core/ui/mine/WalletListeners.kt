package app.core.ui.mine

import android.content.Intent
import android.view.View
import com.hjq.toast.ToastUtils
import com.norrefen.bean.PageVO
import com.norrefen.bean.QueryAccountVO
import com.norrefen.bean.WithDrawDetailVO
import com.norrefen.event.EventMessage
import com.norrefen.module.mine.GetCashActivity
import com.norrefen.module.mine.IntegralDetailActivity
import com.norrefen.module.mine.IntegralWithDrawActivity
import com.norrefen.module.mine.WithDrawingActivity
import com.norrefen.net.api.ApiRequest
import com.norrefen.utils.ActivityNavigator
import com.norrefen.widget.LoadingDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import core.app.net.ApiObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Pull to refresh on the points history: starts over from the newest rows. */
class RefreshListener(private val activity: IntegralDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.page = 1
        activity.loadMore = false
        activity.lastData = ""
        activity.hasMore = true
        activity.initData()
    }
}

/** Pull up on the points history: the next rows, older than lastData. */
class LoadMoreListener(private val activity: IntegralDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.loadMore = true
        activity.page++
        activity.initData()
    }
}

/** "提现" on the points screen: the cash balance and withdrawals. */
class GetMoneyClickListener(private val activity: IntegralDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) = ActivityNavigator.with(activity).to(IntegralWithDrawActivity::class.java).start()
}

/** Pull to refresh on the cash screen. */
class WithDrawRefreshListener(private val activity: IntegralWithDrawActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) = activity.initData()
}

/** "提现" on the cash screen: the withdrawal form with the balance. */
class WithDrawGetMoneyClickListener(private val activity: IntegralWithDrawActivity) : View.OnClickListener {
    override fun onClick(v: View?) =
        activity.startActivity(Intent(activity, GetCashActivity::class.java).putExtra("balance", activity.balance))
}

/**
 * The withdrawal accounts: fills activity.accounts and selects the first one; loads them again when an
 * account is bound (H5_LOGIN_SUCCESS) while the screen is open, so a new account can be chosen.
 */
class AccountListCallback(private val activity: GetCashActivity) : ApiObserver<List<QueryAccountVO>>() {
    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        if (activity.isDestroyed) EventBus.getDefault().unregister(this)
        else if (eventMessage.code == EventMessage.H5_LOGIN_SUCCESS) ApiRequest(this).queryAccountList()
    }

    override fun onSuccess(data: List<QueryAccountVO>?, page: PageVO?) {
        activity.accounts.clear()
        activity.accounts.addAll(data.orEmpty())
        if (activity.accounts.isNotEmpty()) EventBus.getDefault().post(EventMessage(EventMessage.SELECT_ACCOUNT, 0))
    }

    override fun onFailure(message: String?) = ToastUtils.show(message)
}

/** The withdrawal answer: "in progress" screen, balances refreshed; a refusal is toasted. */
class WithdrawCallback(private val activity: GetCashActivity) : ApiObserver<WithDrawDetailVO>() {
    override fun onSuccess(data: WithDrawDetailVO?, page: PageVO?) {
        LoadingDialog.dismiss(activity)
        ActivityNavigator.with(activity).to(WithDrawingActivity::class.java).start()
        EventBus.getDefault().post(EventMessage(EventMessage.REFRESH_INTEGRAL, null))
        activity.finish()
    }

    override fun onFailure(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message)
    }
}
