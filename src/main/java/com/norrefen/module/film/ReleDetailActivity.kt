package com.norrefen.module.film

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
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
import com.norrefen.bean.UserInfoVO
import com.norrefen.callback.ReleCommentCallback
import com.norrefen.dialog.CommentInputDialog
import com.norrefen.listener.BaseClickListener
import com.norrefen.manager.user.UserSession
import com.norrefen.module.comment.holder.CommentItemViewHolder
import com.norrefen.module.comment.holder.DialogCommentViewHolder
import com.norrefen.module.campus.holder.PicItemViewHolder
import com.norrefen.module.mine.OtherHomeActivity
import com.norrefen.net.api.ApiRequest
import com.norrefen.net.campus.CommentPresenter
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.StatusBarUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.norrefen.utils.visibaleOrGone
import com.hjq.toast.ToastUtils

/**
 * Shows one post, identified by the "releId" intent extra, with its picture grid and a paged
 * comment list. onCreate wires the views, requests the post detail through CommentPresenter with
 * ReleDetailLoadCallback, then loads the first comment page. Replies are paged the same way into
 * replyAdapter, driven by dialogRefreshLayout, commentId and replyPageNum. The click handlers
 * build bottom dialogs and forward like, follow and comment actions to presenter callbacks that
 * take this activity.
 */
class ReleDetailActivity : BaseActivity() {

    /**
     * Defaults to 0 when the extra is missing; it keys the detail request, the comment list
     * request and the like on iv_like.
     */
    var releId: Int = 0
    /**
     * Reading it before assignment throws, which is why the avatar and follow handlers check
     * isInitialized first.
     */
    lateinit var releDetailVO: ReleDetailVO
    var selectedComment: CommentDetailVO? = null

    var isList: Boolean = false
    /**
     * Read from the intent only when isList is true, otherwise it stays 0.
     */
    var postId: Int = 0
    var isFirstLoad = true

    // 对话框和刷新相关
    var commentDialog: CommentInputDialog? = null
    /**
     * Rebuilt on an iv_more tap only when it is null or not showing; a dialog that is already
     * showing is reused.
     */
    var moreDialog: Dialog? = null
    var reportDialog: Dialog? = null
    var shareDialog: Dialog? = null
    /**
     * Tells loadComments whether a page is appended (true) or replaces commentList (false); set it
     * before calling.
     */
    var isLoadMore = false
    /**
     * Sent as the page number to getCommentList and used in the hasMoreComments check.
     */
    var pageNum = 1
    var hasMoreComments = true
    /**
     * Same role as isLoadMore, but for loadReplies and replyList.
     */
    var isReplyLoadMore = false

    // 回复对话框相关
    lateinit var dialogRefreshLayout: SmartRefreshLayout
    /**
     * Parent comment whose replies getReplyList fetches in loadReplies.
     */
    var commentId: Int = 0
    var replyPosition: Int = 0
    var replyPageNum = 1
    var hasMoreReplies = true

    var picList = mutableListOf<CampusPicVO>()
    /**
     * Pictures of the post, laid out three per row in rv_pic.
     */
    val picAdapter = RAdapter(picList, RSingleDelegate(PicItemViewHolder::class.java))

    var commentList = mutableListOf<CommentDetailVO>()
    /**
     * loadComments clears or appends commentList and then calls notifyDataSetChanged on this
     * adapter.
     */
    val commentAdapter = RAdapter(commentList, RSingleDelegate(DialogCommentViewHolder::class.java))

    var replyList = mutableListOf<CommentDetailVO>()
    /**
     * Filled by loadReplies; praiseComment reads ids from replyList when isComment is false.
     */
    val replyAdapter = RAdapter(replyList, RSingleDelegate(CommentItemViewHolder::class.java))

    /**
     * Order matters: the extras are read first because releId feeds both requests fired at the
     * end, after every view and adapter is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_rele_detail)
        
        // Example: an intent without "releId" gives 0, and that 0 is what both requests send.
        releId = intent.getIntExtra("releId", 0)
        isList = intent.getBooleanExtra("isList", false)
        if (isList)
            postId = intent.getIntExtra("postId", 0)
        val rlBar = findViewById<FrameLayout>(R.id.rl_bar)
        // 顶部留出状态栏高度加 5dp
        rlBar.setPadding(
            rlBar.paddingLeft,
            StatusBarUtils.getStatusBarHeight(this) + (resources.displayMetrics.density * 5.0f + 0.5f).toInt(),
            rlBar.paddingRight,
            rlBar.paddingBottom
        )
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(ClickListener())
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(ClickListener())
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(ClickListener())
        findViewById<TextView>(R.id.tv_focus).setOnClickListener(ClickListener())
        findViewById<TextView>(R.id.tv_comment).setOnClickListener(ClickListener())
        findViewById<ImageView>(R.id.iv_avatar).setOnClickListener(ClickListener())
        findViewById<ImageView>(R.id.iv_like).setOnClickListener(ClickListener())
        
        val titleTextView = findViewById<TextView>(R.id.tv_title_text)
        titleTextView.text = "动态详情"
        
        // 设置当前用户头像
        val userInfo: UserInfoVO = UserSession.userInfo!!
        val myAvatarUrl = userInfo.picture
        val myAvatarImageView = findViewById<ImageView>(R.id.iv_my_avatar)
        
        // The avatar is loaded only when ActivityCompatHelper.assertValidRequest accepts this
        // activity. A centre crop is applied first, then the circle crop.
        if (ActivityCompatHelper.assertValidRequest(this)) {
            Glide.with(this).asBitmap().load(myAvatarUrl).centerCrop()
                .apply(RequestOptions().circleCrop())
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .into(myAvatarImageView)
        }
        
        findViewById<ImageView>(R.id.iv_pic).run {
            // Width is the screen minus 30dp and height is width / 0.8. At 1080 px and density 3,
            // 30dp is 90.5, which becomes 90, so the width is 990 and the height is 1237.5, which
            // becomes 1237.
            val picWidth = resources.displayMetrics.widthPixels - (resources.displayMetrics.density * 30.0f + 0.5f).toInt()
            val picHeight = picWidth / 0.8

            layoutParams = layoutParams.apply {
                width = picWidth
                height = picHeight.toInt()
            }
        }
        
        findViewById<RecyclerView>(R.id.rv_comment).run {
            layoutManager = LinearLayoutManager(this@ReleDetailActivity)
            adapter = commentAdapter.apply {
                // Row clicks go to CommentClickListener, which receives this activity.
                setOnSingleViewClickListener(CommentClickListener(this@ReleDetailActivity))
            }
        }

        // 设置下拉刷新和上啦加载监听
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            // Both listeners receive this activity and so can change pageNum and isLoadMore before
            // calling loadComments.
            setOnRefreshListener(CommentRefreshListener(this@ReleDetailActivity))  // 刷新监听器
            setOnLoadMoreListener(CommentLoadMoreListener(this@ReleDetailActivity))  // 加载监听器
        }
        
        findViewById<RecyclerView>(R.id.rv_pic).run {
            // 设置图片列表的分割线
            addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    (resources.displayMetrics.density * 10.0f + 0.5f).toInt(),
                    false
                )
            )
            layoutManager = GridLayoutManager(this@ReleDetailActivity, 3)
            adapter = picAdapter
        }
        // The detail result goes to ReleDetailLoadCallback, which gets this activity. The second
        // argument is passed as an empty string.
        CommentPresenter(ReleDetailLoadCallback(this@ReleDetailActivity)).run {
            getReleDetail(releId, "")  // 请求动态详情
        }
        
        // 加载评论数据
        loadComments()
    }

    override fun isMainActivity(): Boolean = true
    override fun shouldApplyDarkStatusBar(): Boolean = true
    override fun shouldAddToolbar(): Boolean = false

    /**
     * Fetches one page (pageNum) of comments for releId. The same callback serves the first load,
     * pull-to-refresh and load-more, so it first stops whichever animation is running. It then
     * recomputes load-more and either replaces or appends rows.
     */
    fun loadComments() {
        CommentPresenter(object : ReleCommentCallback {
            override fun onSuccess(list: List<CommentDetailVO>?, pageVO: PageVO?) {
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }
                // When pageVO is null, the load-more setting is left as it was.
                if (pageVO != null) {
                    val total = pageVO.total
                    // Pages are assumed to hold 10 items. With total 25, page 2 gives 20 < 25, so
                    // more pages remain, and page 3 gives 30 > 25, so there are none. A total of
                    // 10 or fewer always disables load-more. This check reads pageNum but never
                    // advances it.
                    hasMoreComments = total > 10 && pageNum * 10 < total
                    refreshLayout.setEnableLoadMore(hasMoreComments)
                }
                // A non-null but empty list still hides the empty view and shows an empty
                // RecyclerView.
                if (list != null) {
                    findViewById<LinearLayout>(R.id.iv_empty).visibaleOrGone(false)
                    findViewById<RecyclerView>(R.id.rv_comment).visibaleOrGone(true)
                    // On the first load or a refresh the new page replaces the old rows; on
                    // load-more it is appended.
                    if (!isLoadMore) {
                        commentList.clear()
                    }
                    commentList.addAll(list)
                    commentAdapter.notifyDataSetChanged()
                } else {
                    // A null list turns load-more off even if the pageVO check above turned it on.
                    refreshLayout.setEnableLoadMore(false)
                    // During load-more the rows already shown are kept.
                    if (!isLoadMore) {
                        findViewById<LinearLayout>(R.id.iv_empty).visibaleOrGone(true)
                        findViewById<RecyclerView>(R.id.rv_comment).visibaleOrGone(false)
                    }
                }
            }

            // The rows already shown are kept and msg is not shown to the user. Only a later
            // success that carries a pageVO can turn load-more back on.
            override fun onFailure(msg: String?) {
                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }
                refreshLayout.setEnableLoadMore(false)
            }
        }).getCommentList(releId, pageNum)
    }

    /**
     * Fetches page replyPageNum of replies to commentId, with 0 as the middle argument. Both
     * callbacks use dialogRefreshLayout, so it must be assigned before this is called or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    fun loadReplies() {
        CommentPresenter(object : ReleCommentCallback {
            override fun onSuccess(list: List<CommentDetailVO>?, pageVO: PageVO?) {
                if (dialogRefreshLayout.isRefreshing) {
                    dialogRefreshLayout.finishRefresh()
                }
                if (dialogRefreshLayout.isLoading) {
                    dialogRefreshLayout.finishLoadMore()
                }
                // Same page-of-10 rule as the comment list. When pageVO is null, the dialog's
                // load-more setting is kept.
                if (pageVO != null) {
                    val total = pageVO.total
                    // Same page-of-10 rule as the comment list: with total 15 and replyPageNum 1,
                    // 10 < 15 keeps load-more on, and replyPageNum 2 turns it off.
                    hasMoreReplies = total > 10 && replyPageNum * 10 < total
                    dialogRefreshLayout.setEnableLoadMore(hasMoreReplies)
                }
                if (list != null) {
                    if (!isReplyLoadMore) {
                        replyList.clear()
                    }
                    replyList.addAll(list)
                    replyAdapter.notifyDataSetChanged()
                } else {
                    // Unlike loadComments, a null list on a non-load-more call still empties
                    // replyList, and load-more is not switched off here.
                    if (!isReplyLoadMore) {
                        replyList.clear()
                    }
                    replyAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(msg: String?) {
                if (dialogRefreshLayout.isRefreshing) {
                    dialogRefreshLayout.finishRefresh()
                }
                if (dialogRefreshLayout.isLoading) {
                    dialogRefreshLayout.finishLoadMore()
                }
                dialogRefreshLayout.setEnableLoadMore(false)
            }
        }).getReplyList(commentId, 0, replyPageNum)
    }

    // 点赞
    companion object {
        /**
         * Picks the id from commentList when isComment is true, otherwise from replyList; position
         * must be a valid index in that list or the lookup throws. The flag and position are also
         * handed to CommentPraiseCallback.
         */
        fun praiseComment(activity: ReleDetailActivity, isComment: Boolean, position: Int) {
            CommentPresenter(CommentPraiseCallback(isComment, activity, position)).praise(
                if (isComment) activity.commentList[position].id else activity.replyList[position].id,
                "2"
            )
        }
    }

    /**
     * One instance is created per clickable view, and it dispatches on the view id. onFastClick
     * does nothing, so every action lives in onSingleClick.
     */
    inner class ClickListener: BaseClickListener() {
        override fun onSingleClick(v: View?) {
            // The !! throws on a null view.
            when (v!!.id) {
                R.id.iv_back -> finish()
                R.id.iv_avatar -> {
                    // releDetailVO is lateinit, so a tap before it is assigned does nothing.
                    // Navigation happens only when both fields equal "1".
                    if (::releDetailVO.isInitialized && releDetailVO.isOneself == "1" && releDetailVO.anonymous == "1") {
                        val navigator = ActivityNavigator.with(this@ReleDetailActivity)
                        navigator.to(OtherHomeActivity::class.java)
                        navigator.putExtra("id", releDetailVO.userId)
                        navigator.start()
                    }
                }
                R.id.iv_like -> { 
                    // Needs only releId, so it works even before the detail has arrived; the
                    // result goes to RelePraiseCallback.
                    CommentPresenter(RelePraiseCallback(this@ReleDetailActivity)).praise(
                        releId, 
                        "0"
                    )
                }
                R.id.tv_focus -> {
                    // Reads the lateinit releDetailVO, so a tap before it is assigned does nothing.
                    if (::releDetailVO.isInitialized) ApiRequest(FocusUserCallback(this@ReleDetailActivity)).followUser(releDetailVO.userId)
                }
                R.id.tv_comment -> {
                    // The input opens only when realNameStatus equals "0". A missing user or any
                    // other status shows the toast, and return leaves onSingleClick.
                    if (UserSession.userInfo?.realNameStatus != "0") {
                        ToastUtils.show("请先完成实名认证再发布评论")
                        return
                    }
                    // A new dialog is built on every tap and replaces the earlier reference;
                    // CommentSendListener receives this activity.
                    commentDialog = CommentInputDialog(
                        "发评论",
                        CommentSendListener(this@ReleDetailActivity)
                    )
                    commentDialog!!.show(supportFragmentManager, "dialog")
                }
                R.id.iv_more -> {
                    // A new view is inflated on every tap, but it becomes the dialog's content
                    // only when a new dialog is built below.
                    val dialogView = LayoutInflater.from(this@ReleDetailActivity)
                        .inflate(R.layout.layout_dialog_more, null) as LinearLayout
                    val contentView = dialogView.findViewById<LinearLayout>(R.id.ll_content)

                    // 获取屏幕高度
                    val metrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    windowManager.defaultDisplay.getMetrics(metrics)
                    // Example: a 2400 px tall screen gives 600 px for the content area.
                    val height = metrics.heightPixels / 4

                    // A null dialog counts as not showing, so a new one is built.
                    if (!(moreDialog?.isShowing() ?: false)) {
                        moreDialog = Dialog(this@ReleDetailActivity, R.style.BottomDialog)
                        moreDialog!!.run {
                            var window: Window = getWindow()!!
                            var layoutParam = WindowManager.LayoutParams()
                            // This gravity is overwritten a few lines below, so the window ends up
                            // with Gravity.BOTTOM.
                            layoutParam.gravity = Gravity.CENTER_HORIZONTAL
                            layoutParam.x = 0
                            layoutParam.y = -1
                            layoutParam.run {
                                gravity = Gravity.BOTTOM
                            }
                            window.setAttributes(layoutParam)

                            setCanceledOnTouchOutside(true)
                            //展示数据
                            setContentView(
                                dialogView, LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply { gravity = Gravity.CENTER_HORIZONTAL })
                            // Called after setContentView so that the window spans the full width
                            // with its height wrapping the content.
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    }
                    moreDialog?.show()

                    val cannel = contentView.findViewById<TextView>(R.id.tv_cancel)
                    val delete = contentView.findViewById<ImageView>(R.id.iv_delete)

                    cannel.setOnClickListener {
                        moreDialog?.dismiss()
                    }
                    // Closes the menu first, then shows reportDialog if one has been set.
                    delete.setOnClickListener {
                        moreDialog?.dismiss()
                        reportDialog?.show()
                    }
                    // 设置dialog布局容器宽高
                    val layoutParams = contentView.layoutParams
                    // The quarter-screen height is written into contentView's params object, and
                    // that same object is then given to dialogView.
                    layoutParams.height = height
                    dialogView.layoutParams = layoutParams
                }
                // Built the same way as the iv_more dialog, from its own layout. Both the cancel
                // text and the close icon only dismiss it.
                R.id.iv_share -> {
                    val dialogView = LayoutInflater.from(this@ReleDetailActivity)
                        .inflate(R.layout.layout_dialog_share, null) as LinearLayout
                    val contentView = dialogView.findViewById<LinearLayout>(R.id.ll_content)

                    // 获取屏幕高度
                    val metrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    windowManager.defaultDisplay.getMetrics(metrics)
                    val height = metrics.heightPixels / 4

                    if (!(shareDialog?.isShowing() ?: false)) {
                        shareDialog = Dialog(this@ReleDetailActivity, R.style.BottomDialog)
                        shareDialog!!.run {
                            var window: Window = getWindow()!!
                            var layoutParam = WindowManager.LayoutParams()
                            layoutParam.gravity = Gravity.CENTER_HORIZONTAL
                            layoutParam.x = 0
                            layoutParam.y = -1
                            layoutParam.run {
                                gravity = Gravity.BOTTOM
                            }
                            window.setAttributes(layoutParam)

                            setCanceledOnTouchOutside(true)
                            //展示数据
                            setContentView(
                                dialogView, LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply { gravity = Gravity.CENTER_HORIZONTAL })
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    }
                    shareDialog?.show()

                    val cannel = contentView.findViewById<TextView>(R.id.tv_cancel)
                    val back = contentView.findViewById<ImageView>(R.id.iv_share_close)

                    cannel.setOnClickListener {
                        shareDialog?.dismiss()
                    }
                    back.setOnClickListener {
                        shareDialog?.dismiss()
                    }
                    // 设置dialog布局容器宽高
                    val layoutParams = contentView.layoutParams
                    layoutParams.height = height
                    dialogView.layoutParams = layoutParams
                }
            }
        }
        override fun onFastClick(v: View?) = Unit
    }

}
