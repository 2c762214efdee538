/*
 * Shows one circle's page: the signed-in user's avatar, school and alias, the circle name, and a
 * paged feed of its posts, with actions to join or leave, post, and open a member list. onCreate
 * starts two independent requests, the circle detail (title and userRole) and the first feed page;
 * loadDynamicList is then re-run by pull-to-refresh, load-more and the EVENT_REFRESH_GROUP_DETAIL
 * message. pageIndex, loadingMore and hasMore are shared between those triggers and the feed
 * callback: triggers set them before the request, and the callback reads them to decide between
 * replacing and appending and whether load-more stays on. userRole, written by the detail
 * callback, decides what the join and post buttons in ActionClickListener do.
 */
package com.norrefen.module.campus

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.base.adapter.OnItemListener
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.GroupDetailVO
import com.norrefen.bean.GroupDynamicVO
import com.norrefen.bean.PageVO
import core.app.api.ReleaseApi
import core.app.callback.CircleCallback
import com.norrefen.listener.BaseClickListener
import com.norrefen.widget.LoadingDialog
import com.norrefen.event.EventMessage
import app.common.network.ParamEncoder
import core.app.net.RetrofitClient
import core.app.presenter.circle.CircleDetailObserver
import com.norrefen.net.campus.CommentPresenter
import core.app.presenter.circle.DynamicListObserver
import com.norrefen.utils.ActivityNavigator
import core.app.ui.adapter.delegate.DynamicDelegate
import com.norrefen.manager.user.UserSession
import com.hjq.toast.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_group_detail.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class GroupDetailActivity : EventActivity() {

    /**
     * Circle id from the "id" extra, 0 when absent; sent as "id" for the detail and "circleId" for
     * the feed, and passed to signOff and to the screens opened from here.
     */
    var groupId: Int = 0
    // "0" means the current user has joined the circle
    var userRole = "0"
    /**
     * Backing list owned by dynamicAdapter; it is a val changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    val dynamicList = mutableListOf<GroupDynamicVO>()
    val dynamicAdapter: RAdapter<GroupDynamicVO> =
        RAdapter(dynamicList, RSingleDelegate(DynamicDelegate::class.java))
    /**
     * 1-based page number sent with each feed request; reset to 1 by refresh and by the refresh
     * event, raised by one on load-more.
     */
    var pageIndex = 1
    /**
     * Result of the last page check, written by the feed callback and mirrored into the refresh
     * layout's load-more switch.
     */
    var hasMore = true
    /**
     * True after a load-more and false after a refresh or refresh event, so the feed callback
     * appends instead of clearing; it keeps its last value until the next trigger.
     */
    var loadingMore = false

    override fun shouldApplyDarkStatusBar(): Boolean = true
    override fun shouldAddToolbar(): Boolean = false
    override fun isMainActivity(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_detail)

        groupId = intent.getIntExtra("id", 0)

        // 用户信息展示
        val userInfo = UserSession.userInfo!!
        // userInfo is unwrapped with !!, so a logged-in session is a precondition of opening this
        // screen.
        val picture = userInfo.picture
        // The avatar is loaded only when ActivityCompatHelper accepts this activity as a valid
        // request target; otherwise iv_avatar keeps what the layout gives it.
        if (ActivityCompatHelper.assertValidRequest(this)) {
            val options = RequestOptions()
            options.circleCrop()
            // circleCrop from the options is applied after centerCrop, giving a round avatar; the
            // placeholder shows while the bitmap loads.
            Glide.with(this).asBitmap().load(picture).centerCrop().apply(options)
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder).into(iv_avatar)
        }
        tv_school.text = userInfo.schoolName
        tv_user_name.text = userInfo.alias

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = dynamicAdapter
        dynamicAdapter.notifyDataSetChanged()

        dynamicAdapter.setOnItemClickListener(object : OnItemListener {
            override fun OnItemClick(position: Int) {
            }
        })

        // The header bar appears once the app bar has collapsed by 60% of its scroll range; e.g.
        // with totalScrollRange 500 it shows at offset -300 or beyond and is hidden at -299.
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) >= appBarLayout.totalScrollRange * 0.6f) {
                header.visibility = View.VISIBLE
            } else {
                header.visibility = View.INVISIBLE
            }
        })

        // Refresh goes back to page 1 and clears loadingMore so that the response replaces the
        // feed rather than extending it.
        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadingMore = false
            loadDynamicList()
        }
        // Load-more marks the request as an append and then bumps the page; e.g. after the first
        // page it asks for page 2.
        refreshLayout.setOnLoadMoreListener {
            loadingMore = true
            pageIndex++
            loadDynamicList()
        }

        tv_join.setOnClickListener(ActionClickListener())
        tv_post.setOnClickListener(ActionClickListener())
        iv_more.setOnClickListener(ActionClickListener())
        tv_title_post.setOnClickListener(ActionClickListener())
        iv_back.setOnClickListener(ActionClickListener())

        // The detail callback changes the screen only when the response has a body; the list
        // overload stays empty because this request returns no feed.
        val presenter = CommentPresenter(object : CircleCallback {
            override fun onSuccess(groupDetailVO: GroupDetailVO?, userRole: String?) {
                if (groupDetailVO != null) {
                    tv_title.text = groupDetailVO.circleName
                    // A missing role becomes "0". Until this response arrives, userRole keeps its
                    // initial "0".
                    this@GroupDetailActivity.userRole = userRole ?: "0"
                }
            }

            override fun onSuccess(groupDynamicVOS: List<GroupDynamicVO>?, pageVO: PageVO?) {}

            override fun onError(message: String?) {}
        })
        val params = HashMap<String, Any>()
        params["id"] = groupId
        // The encoded map is serialized by Gson and sent as a JSON request body.
        val body = ParamEncoder().encode(params, 0, 0)
        val requestBody = Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Both requests run on the IO scheduler and deliver to their observers on the main thread,
        // so the callbacks can touch views directly.
        RetrofitClient.getInstance().create("https://api.school-app.example", ReleaseApi::class.java)
            .getCircleDetail(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(CircleDetailObserver(presenter))

        // The first feed page is requested right after the detail, so the two responses can arrive
        // in either order.
        loadDynamicList()
    }

    fun loadDynamicList() {
        // Both outcomes first end whichever refresh or load-more animation is running before
        // anything else.
        val presenter = CommentPresenter(object : CircleCallback {
            override fun onSuccess(groupDynamicVOS: List<GroupDynamicVO>?, pageVO: PageVO?) {
                if (refreshLayout.isRefreshing) refreshLayout.finishRefresh()
                if (refreshLayout.isLoading) refreshLayout.finishLoadMore()
                if (pageVO != null) {
                    val total = pageVO.total
                    // Page size is 10. E.g. total 25: page 2 gives 20 < 25, so more remain; page 3
                    // gives 30 > 25, so load-more is disabled. A total of 10 or less always
                    // disables it.
                    hasMore = total > 10 && pageIndex * 10 < total
                    refreshLayout.setEnableLoadMore(hasMore)
                }
                // A null list leaves the feed as it was; otherwise a refresh page replaces the
                // feed and a load-more page is appended.
                if (groupDynamicVOS != null) {
                    if (!loadingMore) dynamicList.clear()
                    dynamicList.addAll(groupDynamicVOS)
                    dynamicAdapter.notifyDataSetChanged()
                }
            }

            // On failure the feed and the load-more switch keep their previous state.
            override fun onError(message: String?) {
                if (refreshLayout.isRefreshing) refreshLayout.finishRefresh()
                if (refreshLayout.isLoading) refreshLayout.finishLoadMore()
            }
        })
        val params = HashMap<String, Any>()
        params["circleId"] = groupId
        params["qryType"] = "1"
        // Requests page pageIndex with 10 rows, the same page size the hasMore check relies on.
        val body = ParamEncoder().buildPageParams(params, true, pageIndex, 10)
        val requestBody = Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.getInstance().create("https://api.school-app.example", ReleaseApi::class.java)
            .getDynamicList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(DynamicListObserver(presenter))
    }

    /**
     * Runs on the main thread; an EVENT_REFRESH_GROUP_DETAIL message reloads page 1 and replaces
     * the feed, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        if (eventMessage.code == EventMessage.EVENT_REFRESH_GROUP_DETAIL) {
            pageIndex = 1
            loadingMore = false
            loadDynamicList()
        }
    }

    /**
     * Shared click handler; each button gets its own instance, and the action is chosen by the id
     * of the clicked view.
     */
    inner class ActionClickListener : BaseClickListener() {
        override fun onSingleClick(v: View?) {
            when (v!!.id) {
                com.netease.yunxin.kit.chatkit.R.id.iv_back -> finish()
                R.id.tv_join -> {
                    // With role "0" a confirm dialog appears and confirming calls signOff with
                    // "1", closing the screen on success; any other role calls signOff with "0"
                    // directly and on success sets userRole to "0" while the screen stays open.
                    if (userRole == "0") {
                        LoadingDialog.show(
                            this@GroupDetailActivity,
                            "确定退出圈子？",
                            "退出圈子后，你将不能继续浏览圈子里的帖子和参与互动讨论，确认退出圈子吗？",
                            {
                                CommentPresenter(object : CircleCallback {
                                    override fun onSuccess(groupDynamicVOS: List<GroupDynamicVO>?, pageVO: PageVO?) {}
                                    override fun onSuccess() { finish() }
                                    override fun onError(message: String?) {}
                                }).signOff(groupId, "1")
                            },
                            null,
                            0,
                            "退出圈子",
                            "我再想想",
                            false,
                            true,
                            true
                        )
                    } else {
                        CommentPresenter(object : CircleCallback {
                            override fun onSuccess(groupDynamicVOS: List<GroupDynamicVO>?, pageVO: PageVO?) {}
                            override fun onSuccess() {
                                this@GroupDetailActivity.userRole = "0"
                            }
                            override fun onError(message: String?) {}
                        }).signOff(groupId, "0")
                    }
                }
                R.id.tv_post -> {
                    // Posting from this button needs userRole "0", else a toast refuses it;
                    // tv_title_post below opens the same screen without this check.
                    if (userRole != "0") {
                        ToastUtils.show("您还没加入该圈子，不能发帖！")
                    } else {
                        ActivityNavigator.with(this@GroupDetailActivity)
                            .to(CircleReleaseActivity::class.java)
                            .addExtra("id", groupId)
                            .start()
                    }
                }
                R.id.tv_title_post -> {
                    ActivityNavigator.with(this@GroupDetailActivity)
                        .to(CircleReleaseActivity::class.java)
                        .addExtra("id", groupId)
                        .start()
                }
                R.id.iv_more -> {
                    // The sheet's layout is inflated anew on every tap.
                    val dialogView = LayoutInflater.from(this@GroupDetailActivity)
                        .inflate(R.layout.dialog_group_detail_more, null) as LinearLayout
                    val group = dialogView.findViewById<LinearLayout>(R.id.group)
                    val dm = DisplayMetrics()
                    this@GroupDetailActivity.windowManager.defaultDisplay.getMetrics(dm)
                    // The sheet's inner group gets a quarter of the screen height, e.g. 600 px on
                    // a 2400 px tall display.
                    val height = dm.heightPixels / 4
                    var dialog = moreDialog
                    // A new Dialog is built whenever no sheet is showing, so each opening uses the
                    // freshly inflated view; the latest one is kept in moreDialog so its buttons
                    // can dismiss it.
                    if (dialog == null || !dialog.isShowing) {
                        // Window attributes place the sheet at the bottom at full width with
                        // content height, and a touch outside closes it.
                        dialog = Dialog(this@GroupDetailActivity, R.style.ActionSheetDialogStyle).apply {
                            val dialogWindow = window
                            val lp = WindowManager.LayoutParams()
                            lp.gravity = Gravity.CENTER_HORIZONTAL
                            lp.x = 0
                            lp.y = -1
                            lp.gravity = Gravity.BOTTOM
                            dialogWindow?.attributes = lp
                            setCanceledOnTouchOutside(true)
                            val params = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                            params.gravity = Gravity.CENTER_HORIZONTAL
                            setContentView(dialogView, params)
                            dialogWindow?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                        }
                    }
                    moreDialog = dialog
                    dialog.show()
                    // Listeners are bound after show, on views of the layout just inflated: cancel
                    // only dismisses, and the friend icon opens GroupFriendActivity with the
                    // circle id and then dismisses.
                    val tvCancel = group.findViewById<TextView>(com.netease.yunxin.kit.chatkit.R.id.tv_cancel)
                    val ivFriend = group.findViewById<ImageView>(R.id.iv_friend)
                    tvCancel.setOnClickListener(View.OnClickListener {
                        moreDialog?.let { d -> if (d.isShowing) d.dismiss() }
                    })
                    ivFriend.setOnClickListener(View.OnClickListener {
                        ActivityNavigator.with(this@GroupDetailActivity)
                            .to(GroupFriendActivity::class.java)
                            .addExtra("id", groupId)
                            .start()
                        moreDialog?.let { d -> if (d.isShowing) d.dismiss() }
                    })
                    // The height is applied after show through the group's layout params, which
                    // are then also set on the root view.
                    val layoutParams = group.layoutParams
                    layoutParams.height = height
                    dialogView.layoutParams = layoutParams
                }
            }
        }

        override fun onFastClick(v: View?) {
            // 不处理快速点击
        }
    }

    companion object {
         const val defaultValue: Int=0
    }

    var moreDialog: Dialog? = null
    var exitDialog: Dialog? = null
}
