/*
 * Three listeners for the follow list screen, each holding the FollowActivity and reading its
 * followList by adapter position. A pull to refresh and a successful follow request both call
 * activity.initData, so the list is rebuilt from the server rather than patched row by row. A row
 * tap opens OtherHomeActivity with that row's userId as the "id" extra.
 */
package app.core.module.mine

import android.view.View
import com.hjq.toast.ToastUtils
import com.norrefen.base.adapter.OnItemListener
import com.norrefen.base.adapter.OnSingleViewClickListener
import com.norrefen.bean.FollowStatusVO
import com.norrefen.bean.PageVO
import com.norrefen.module.mine.FollowActivity
import com.norrefen.module.mine.OtherHomeActivity
import com.norrefen.net.api.ApiRequest
import com.norrefen.utils.ActivityNavigator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import core.app.net.ApiObserver

/** Pull to refresh: reloads the list. */
class FollowRefreshListener(private val activity: FollowActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) = activity.initData()
}

/** A row opens that user's home page. */
class FollowItemClickListener(private val activity: FollowActivity) : OnItemListener {
    override fun OnItemClick(position: Int) {
        // position indexes followList directly, so the adapter's rows must match that list in
        // order and size.
        ActivityNavigator.with(activity).to(OtherHomeActivity::class.java)
            .putExtra("id", activity.followList[position].userId).start()
    }
}

/** The follow button: follows or unfollows the row's user, then reloads the list. */
class FollowViewClickListener(private val activity: FollowActivity) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        // Only the row's userId is sent, not its current status; the reload after success is what
        // shows the new button state.
        ApiRequest(object : ApiObserver<FollowStatusVO>() {
            override fun onSuccess(data: FollowStatusVO?, page: PageVO?) = activity.initData()
            // On failure the list is left as it is and the message is toasted.
            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).followUser(activity.followList[position].userId)
    }
}
