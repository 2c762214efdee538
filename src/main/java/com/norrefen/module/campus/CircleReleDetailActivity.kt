/*
 * Runs the detail screen for one post. onCreate reads the post id from the intent, sizes the
 * header and main image, wires up the comment list and the picture grid, then asks for the post
 * detail and the first page of comments. getCommentList fills the main comment list from the
 * shared page, loadingMore and hasMore fields. getDialogCommentList does the same for replies to
 * one comment, using the dialog-prefixed fields instead. Taps go through SingleClickListener,
 * which can open the comment input, the more sheet or the share sheet. Each of these is a Dialog
 * built by mMore, mShare or mSubmitComment.
 */
package com.norrefen.module.campus

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.R as PictureR
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.CampusPicVO
import com.norrefen.bean.CommentDetailVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.ReleDetailVO
import com.norrefen.module.mine.OtherHomeActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.norrefen.callback.ReleCommentCallback
import com.norrefen.manager.user.UserSession
import com.norrefen.dialog.CommentInputDialog
import com.norrefen.listener.BaseClickListener
import com.app.module.campus.CancelClickListener
import com.app.module.campus.CommentClickCallback
import com.app.module.campus.CommentSubmitCallback
import com.app.module.campus.DeleteCommentCallback
import com.app.module.campus.FocusCallback
import com.app.module.campus.LikeCallback
import com.app.module.campus.LoadMoreListener
import com.app.module.campus.MoreCloseListener
import com.app.module.campus.RefreshListener
import com.app.module.campus.ReleDetailCallback
import com.app.module.campus.ShareCancelListener
import com.app.module.campus.ShareCloseListener
import com.norrefen.module.campus.holder.PicItemViewHolder
import com.norrefen.module.comment.holder.CommentItemViewHolder
import com.norrefen.module.comment.holder.DialogCommentViewHolder
import com.norrefen.net.api.ApiRequest
import com.norrefen.net.campus.CommentPresenter
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.StatusBarUtils
import com.hjq.toast.ToastUtils
import com.norrefen.utils.visibaleOrGone

import kotlinx.android.synthetic.main.campus_activity_circle_rele_detail.*

/**
 * @Description 圈子-帖子详情页
 */
class CircleReleDetailActivity : BaseActivity() {

    //自定义弹框
    var moreDialog: Dialog? = null
    // mShare builds a new Dialog here only when this is null or not showing. An open share sheet
    // is shown again as it is, not rebuilt.
    var shareDialog: Dialog? = null

    // Read from the "circleId" intent extra in onCreate, and 0 when the extra is missing.
    var circleId = 0
    // Read from the "id" intent extra. It is the post id used for the detail, comment list and
    // like requests.
    var releId = 0//帖子ID
    // DEFAULT_INT is the fallback for missing intent extras and the argument given to showShare
    // and showMore, which ignore it.
    companion object{ val DEFAULT_INT= 0}
    // Reading this before it is assigned throws, so the click handler checks isInitialized first.
    lateinit var releDetailVO:ReleDetailVO

    // When true, a successful getCommentList response appends to commentList instead of replacing
    // it.
    var loadingMore = false
    // mSubmitComment replaces this with a new dialog on every call.
    var commentDialog: CommentInputDialog? = null//评论弹框

    //弹框变量
    var selectedComment:CommentDetailVO? = null
    // The comment whose replies getDialogCommentList requests through getReplyList.
    var commentId = 0
    var commentCount = 0
    // Same role as loadingMore, but for the reply list: when true, replies are appended rather
    // than replacing the list.
    var dialogLoadingMore=false
    // Recomputed from pageVO.total and dialogPage on each successful reply response that carries a
    // pageVO.
    var dialogHasMore=true
    // getDialogCommentList reads this at the start of both callbacks, so it must be assigned
    // before any reply response arrives.
    lateinit var dialogRefreshLayout: SmartRefreshLayout
    // dialogCommentAdapter is built over this list, and getDialogCommentList changes it in place
    // before notifying the adapter.
    var dialogCommentList: MutableList<CommentDetailVO> = mutableListOf()
    // Page number sent to getReplyList. It starts at 1 and feeds the dialogHasMore formula.
    var dialogPage = 1
    var dialog: Dialog? = null

    //评论列表变量定义
    var page = 1
    // Drives whether refreshLayout allows load-more. It only changes when a response carries a
    // pageVO.
    var hasMore = true
    //帖子配图
    var picList: MutableList<CampusPicVO> = mutableListOf()
    // picList is declared above, so it already exists when this adapter is built during field
    // initialisation.
    val picAdapter = RAdapter(
        picList,
        RSingleDelegate(PicItemViewHolder::class.java)
    )
    //主列表评论
    var commentList: MutableList<CommentDetailVO> = mutableListOf()
    // Shows commentList rows through CommentItemViewHolder. mDeleteComment indexes this same list
    // when isMain is true.
    val commentAdapter = RAdapter(
        commentList,
        RSingleDelegate(CommentItemViewHolder::class.java)
    )
    //评论弹框
    val dialogCommentAdapter = RAdapter(
        dialogCommentList, RSingleDelegate(
            DialogCommentViewHolder::class.java)
    )
    //首次进入页面
    var initialLoad=true

    override fun isMainActivity(): Boolean {
        return true
    }
    // onCreate adds the status bar height to rl_bar's top padding, so the bar's content sits below
    // the status bar.
    override fun isTranslucentStatusBar(): Boolean {
        return true
    }
    override fun isDarkStatusBarFont(): Boolean {
        return false
    }
    // setContentView must run before any synthetic view such as rl_bar is touched. The ids are
    // read before the requests below use releId.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.campus_activity_circle_rele_detail)
        circleId = intent.getIntExtra("circleId", DEFAULT_INT)
        releId = intent.getIntExtra("id", DEFAULT_INT)

        // Top padding is the status bar height plus 5dp, rounded down. At density 3 the extra part
        // is 15.5, which becomes 15 px.
        rl_bar.setPadding(
            rl_bar.paddingLeft,
            StatusBarUtils.getStatusBarHeight(this) + (resources.displayMetrics.density * 5f + 0.5f).toInt(),
            rl_bar.paddingRight,
            rl_bar.paddingBottom
        )

        //单击事件
        iv_back.setOnClickListener(SingleClickListener())
        iv_more.setOnClickListener(SingleClickListener())
        iv_share.setOnClickListener(SingleClickListener())
        tv_focus.setOnClickListener(SingleClickListener())//关注
        tv_comment.setOnClickListener(SingleClickListener())//评论
        iv_avatar.setOnClickListener(SingleClickListener())//用户头像和名称
        iv_like.setOnClickListener(SingleClickListener())//点赞
        //动态主题文本
        tv_title_text.text=intent.getStringExtra("title")
        //本地用户头像处理
        var user = UserSession.userInfo!!
        var url=user.picture
        // The avatar is loaded only when ActivityCompatHelper.assertValidRequest returns true for
        // this activity.
        if (ActivityCompatHelper.assertValidRequest(this)) {
            Glide.with(this)
                .load(url)
                .centerCrop()
                .apply(RequestOptions().circleCrop())
                .placeholder(PictureR.drawable.ps_image_placeholder)
                .into(iv_my_avatar)
        }

        //设置主题图片的高度和宽度4:5
        var width = (resources.displayMetrics.widthPixels- (resources.displayMetrics.density * 30f + 0.5f).toInt())
        val layoutParams = iv_pic.layoutParams
        layoutParams.height = (width/0.8).toInt()
        layoutParams.width = width
        iv_pic.layoutParams = layoutParams

        //评论列表
        rv_comment.layoutManager = LinearLayoutManager(this)
        rv_comment.adapter = commentAdapter
        //单击事件
        commentAdapter.setOnSingleViewClickListener(CommentClickCallback(this))
        //评论列表的下拉刷新
        refreshLayout.setOnRefreshListener(RefreshListener(this))
        refreshLayout.setOnLoadMoreListener(LoadMoreListener(this))

        //帖子配图
        rv_pic.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                (resources.displayMetrics.density * 10f + 0.5f).toInt(),
                false
            )
        )
        rv_pic.layoutManager = GridLayoutManager(this, 3)
        rv_pic.adapter = picAdapter

        //获取帖子(圈子)详情
        CommentPresenter(ReleDetailCallback(this)).getReleDetail(releId, "")
        //获取评论列表
        getCommentList()

    }
    // Requests page `page` of comments for releId. The anonymous callback first stops whichever
    // refresh or load-more animation is running. It then updates hasMore, then replaces or extends
    // commentList depending on loadingMore.
    fun getCommentList(){
        CommentPresenter(object : ReleCommentCallback {
            override fun onSuccess(list: List<CommentDetailVO>?, pageVO: PageVO?) {
                //加载结束后控制
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }

                // With no pageVO, hasMore and the load-more switch keep their previous values.
                if (pageVO != null) {
                    val total = pageVO.total
                    // Comments are paged ten per page. With total 25, page 2 gives 20 < 25, so
                    // there are more; page 3 gives 30 > 25, so there are none. A total of 10 or
                    // less never has more.
                    hasMore = total > 10 && page * 10 < total
                    refreshLayout.setEnableLoadMore(hasMore)
                }
                //请求结束
                if (list!= null) {
                    iv_empty.visibaleOrGone(false)
                    rv_comment.visibaleOrGone(true)
                    if (!loadingMore) {
                        commentList.clear()
                    }
                    commentList.addAll(list)
                    commentAdapter.notifyDataSetChanged()
                } else {
                    // A null list turns off load-more.
                    refreshLayout.setEnableLoadMore(false)
                    // During load-more the rows already shown are kept.
                    if (!loadingMore) {
                        iv_empty.visibaleOrGone(true)
                        rv_comment.visibaleOrGone(false)
                    }
                }
            }
            // On failure the rows already shown stay. Load-more stays off until a later successful
            // response with a pageVO turns it back on.
            override fun onFailure(message: String?) {
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }
                refreshLayout.setEnableLoadMore(false)
            }
        }).getCommentList(releId, page)
    }
    /**
     * 点击评论弹框，获取弹框评论列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun getDialogCommentList(){
        CommentPresenter(object :ReleCommentCallback{
            override fun onSuccess(list: List<CommentDetailVO>?, pageVO: PageVO?) {
                //加载结束后控制
                if (dialogRefreshLayout.isRefreshing) {
                    dialogRefreshLayout.finishRefresh()
                }
                if (dialogRefreshLayout.isLoading) {
                    dialogRefreshLayout.finishLoadMore()
                }

                if (pageVO != null) {
                    val total = pageVO.total
                    // Same ten-per-page rule as the main list. With total 12 and dialogPage 1, 10
                    // < 12, so load-more stays on.
                    dialogHasMore = total > 10 && dialogPage * 10 < total
                    dialogRefreshLayout.setEnableLoadMore(dialogHasMore)
                }
                //请求结束
                if (list!= null) {
                    if (!dialogLoadingMore) {
                        dialogCommentList.clear()
                    }
                    dialogCommentList.addAll(list)
                    dialogCommentAdapter.notifyDataSetChanged()
                } else {
                    // A null list on a fresh load empties the reply list, and the adapter is
                    // notified either way.
                    if (!dialogLoadingMore) {
                        dialogCommentList.clear()
                    }
                    dialogCommentAdapter.notifyDataSetChanged()
                }
            }
            override fun onFailure(message: String?) {
                if (dialogRefreshLayout.isRefreshing) {
                    dialogRefreshLayout.finishRefresh()
                }
                if (dialogRefreshLayout.isLoading) {
                    dialogRefreshLayout.finishLoadMore()
                }
                // After a failure, reply load-more is off until a successful response with a
                // pageVO turns it back on.
                dialogRefreshLayout.setEnableLoadMore(false)
            }
        }).getReplyList(commentId,0, dialogPage)

    }
    // BaseClickListener splits taps into onSingleClick and onFastClick. Fast taps are ignored
    // here. Each view gets its own instance.
    inner class SingleClickListener: BaseClickListener() {
        override fun onSingleClick(v: View?) {

            // The !! throws if a null view reaches the handler.
            when(v!!.id){
                R.id.iv_back -> {
                    //返回
                    finish()
                }
                R.id.iv_share -> {
                    //分享
                    showShare(DEFAULT_INT)
                }
                R.id.iv_more -> {
                    //更多
                    showMore(DEFAULT_INT)
                }
                // releDetailVO is lateinit. Tapping focus or avatar before the detail request has
                // assigned it does nothing.
                R.id.tv_focus -> {
                    //关注
                    if (::releDetailVO.isInitialized) ApiRequest(FocusCallback(this@CircleReleDetailActivity)).followUser(
                        releDetailVO.userId)
                }
                R.id.iv_avatar -> {//用户头像与名称
                    // Navigation happens only when isOneself equals "1". Any other value, or an
                    // unassigned releDetailVO, makes the tap do nothing.
                    if(::releDetailVO.isInitialized && releDetailVO.isOneself.equals("1")){
                        ActivityNavigator.with(this@CircleReleDetailActivity)
                        .to(OtherHomeActivity::class.java)
                        .putExtra("id", releDetailVO.userId)
                        .start()
                    }
                }
                R.id.iv_like -> {//点赞
                    // Likes send releId with operation "0". mDeleteComment uses the same operate
                    // call with "2".
                    CommentPresenter(LikeCallback(this@CircleReleDetailActivity)).operate(releId,"0")
                }
                R.id.tv_comment -> {//评论
                    // Comments can only be opened after the identity check in checkShenfenstate
                    // passes.
                    checkShenfenstate()
                }

            }
        }

        override fun onFastClick(v: View?) {}
    }
    private fun checkShenfenstate() {
            // Calling equals on a null userInfo or identity gives false, so those users get the
            // toast rather than the input dialog.
            if(UserSession.userInfo?.userIdentity.equals("0"))
                mSubmitComment()
            else
                ToastUtils.show("请先完成实名认证再发布评论")
    }
    //提交评论
    private fun mSubmitComment(){
        commentDialog = CommentInputDialog(
            title = "发评论",
            submitCallback = CommentSubmitCallback(this)
        )
        // The dialog is shown through supportFragmentManager under the tag "dialog". Submission
        // goes to CommentSubmitCallback, which holds this activity.
        commentDialog!!.show(supportFragmentManager, "dialog")
    }
    /*删除回复*/
    fun mDeleteComment(isMain: Boolean, position: Int) {
                // isMain picks the list that position indexes, commentList or dialogCommentList. A
                // position outside that list throws before any request is sent.
                CommentPresenter(DeleteCommentCallback(isMain,
                    this@CircleReleDetailActivity,position) ).operate(if(isMain) commentList[position].id else dialogCommentList[position].id,"2")
    }

    // The commentId parameter is not used. showMore and showShare just delegate to mMore and
    // mShare.
    fun showMore(commentId: Int) {
            mMore()
    }
    fun showShare(commentId: Int) {
        mShare()
    }
    // Inflates a fresh sheet view on every call. The Dialog is rebuilt only when none is currently
    // showing.
    private fun mMore() {
        val moreView = LayoutInflater.from(this).inflate(
            R.layout.campus_activity_more_bottom_dialog, null) as LinearLayout

        //获取控件
        val llContent = moreView.findViewById<LinearLayout>(R.id.ll_content)
        val tvCancel = llContent.findViewById<TextView>(R.id.tv_cancel)
        val close = llContent.findViewById<ImageView>(R.id.iv_close)
        //获取屏幕高度的四分之一
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Quarter of the screen height. For example, 2400 px tall gives 600 px.
        val windowHeight: Int = dm.heightPixels / 4
        if (moreDialog == null || !moreDialog!!.isShowing) {
            //此处加载自定义样式
            moreDialog = Dialog(this, R.style.DialogTheme)
            val window: Window? = moreDialog!!.window
            //位置 底部
            val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
            // Gravity is set again below to BOTTOM, and that later value is the one applied to the
            // window.
            lp.gravity = Gravity.CENTER_HORIZONTAL
            //设置x，y初始值
            lp.x = 0
            lp.y = -1
            lp.gravity = Gravity.BOTTOM
            window!!.setAttributes(lp)
            moreDialog!!.setCanceledOnTouchOutside(true)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_HORIZONTAL
            moreDialog!!.setContentView(moreView, params)
            // The window is stretched to full width, with its height following the content.
            window.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        // The quarter-screen height is applied to the sheet's layout params after show.
        moreDialog!!.show()
        //获取控件大小
        val layoutParams = llContent.layoutParams
        layoutParams.height = windowHeight
        //设置高度
        moreView.layoutParams = layoutParams

        //点击取消按钮
        tvCancel.setOnClickListener(CancelClickListener(this))
        close.setOnClickListener(MoreCloseListener(this))
    }
    // Mirrors mMore, but uses the share layout and its iv_share_close button.
    private fun mShare() {
        val shareView = LayoutInflater.from(this)
            .inflate(R.layout.campus_activity_share_bottom_dialog, null) as LinearLayout

        //获取控件
        val llContent = shareView.findViewById<LinearLayout>(R.id.ll_content)
        val tvCancel = llContent.findViewById<TextView>(R.id.tv_cancel)
        val close = llContent.findViewById<ImageView>(R.id.iv_share_close)
        //获取屏幕高度的四分之一
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Quarter of the screen height, used as the share sheet's height after show.
        val windowHeight: Int = dm.heightPixels / 4
        // An already showing share dialog is kept, and only a closed or missing one is rebuilt.
        if (shareDialog == null || !shareDialog!!.isShowing) {
            //此处加载自定义样式
            shareDialog = Dialog(this, R.style.DialogTheme)
            val window: Window? = shareDialog!!.window
            //位置 底部
            val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
            lp.gravity = Gravity.CENTER_HORIZONTAL
            //设置x，y初始值
            lp.x = 0
            lp.y = -1
            lp.gravity = Gravity.BOTTOM
            window!!.setAttributes(lp)
            shareDialog!!.setCanceledOnTouchOutside(true)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_HORIZONTAL
            shareDialog!!.setContentView(shareView, params)
            window.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        shareDialog!!.show()
        //获取控件大小
        val layoutParams = llContent.layoutParams
        layoutParams.height = windowHeight
        //设置高度
        shareView.layoutParams = layoutParams

        //点击取消按钮
        tvCancel.setOnClickListener(ShareCancelListener(this))
        // The close and cancel handlers receive this activity.
        close.setOnClickListener(ShareCloseListener(this))
    }


}
