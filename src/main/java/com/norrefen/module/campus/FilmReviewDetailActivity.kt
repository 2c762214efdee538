/*
 * Shows one film review: the author, text, pictures, like and view counts, and a paged comment
 * list with pull-to-refresh and load-more. onCreate reads the review id from the intent, sets up
 * the views, and starts loadFilmReview and loadComments together, so their callbacks may arrive in
 * either order. A successful detail load fills the header and stores filmReviewDetailVO, which the
 * follow, avatar and film taps need. Comment paging runs on pageIndex, loadingMore and hasMore,
 * and reply paging on the reply fields and dialogRefreshLayout. The more and share bottom sheets
 * are cached in fields between taps.
 */
package com.norrefen.module.campus

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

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
import com.norrefen.bean.FilmReviewDetailVO
import com.norrefen.bean.PageVO
import com.norrefen.callback.FilmReviewCallback
import com.norrefen.callback.ReleCommentCallback
import com.norrefen.manager.user.UserSession
import com.norrefen.dialog.CommentInputDialog
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import com.norrefen.module.campus.holder.PicItemViewHolder
import com.norrefen.module.comment.holder.CommentItemViewHolder
import com.norrefen.module.comment.holder.DialogCommentViewHolder
import com.norrefen.module.film.FilmDetailActivity
import com.norrefen.module.mine.OtherHomeActivity
import com.norrefen.net.campus.CommentPresenter
import com.norrefen.net.api.ApiRequest
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.ImageLoader
import com.norrefen.utils.Logger
import com.norrefen.utils.StatusBarUtils
import com.norrefen.utils.visibaleOrGone
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.hjq.toast.ToastUtils

import kotlinx.android.synthetic.main.activity_film_review_detail.*

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList

class FilmReviewDetailActivity : BaseActivity() {

    var loadingDialog: Dialog? = null
    /**
     * Cached bottom sheet. showMoreDialog reuses it only while it is still showing. Otherwise it
     * builds a new Dialog and stores that one here.
     */
    var moreDialog: Dialog? = null
    var shareDialog: Dialog? = null

    /**
     * Review id from the "id" extra, or DEFAULT_ID (0) when the extra is missing. It is used for
     * the detail request, the comment request and the like request.
     */
    var filmReviewId = 0
    var postId = 0
    /**
     * When true, each successful detail load posts a TYPE_UPDATE_REVIEW event. postId is read from
     * the intent only in this case.
     */
    var isList = false
    /**
     * Comment page number sent with getFilmReviewComments, starting at 1. It is also used in the
     * hasMore formula, so it must be set before loadComments is called.
     */
    var pageIndex = 1
    /**
     * Read by loadComments: true appends the returned page to commentList, false replaces the
     * list.
     */
    var loadingMore = false
    var hasMore = true
    /**
     * True until the first non-null detail arrives. While it is true, the picture grid is
     * refreshed and the single picture is loaded. Later detail loads skip both steps.
     */
    var firstLoad = true

    /**
     * Assigned only when loadFilmReview succeeds with a non-null detail. The follow, avatar and
     * film taps read it, so before that they do nothing.
     */
    lateinit var filmReviewDetailVO: FilmReviewDetailVO

    /**
     * Replaced by a new CommentInputDialog each time tv_comment passes the real-name check.
     */
    var commentDialog: CommentInputDialog? = null
    var selectedComment: CommentDetailVO? = null

    /**
     * Id of the comment whose replies loadReplies fetches. replyPageIndex, loadingMoreReplies and
     * hasMoreReplies page the replies the same way the comment fields page comments.
     */
    var replyCommentId = 0
    var totalPages = 0
    var replyPageIndex = 1
    var loadingMoreReplies = false
    var hasMoreReplies = true
    /**
     * Must be assigned before a loadReplies callback runs. Its success and failure paths both read
     * it, and an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var dialogRefreshLayout: SmartRefreshLayout

    /**
     * Filled in place by loadFilmReview when the photo field holds more than one URL. picAdapter
     * is built over this list.
     */
    var picList: MutableList<CampusPicVO> = mutableListOf()
    val picAdapter =
        RAdapter(picList, RSingleDelegate(PicItemViewHolder::class.java))
    /**
     * Backs commentAdapter. likeComment indexes it by adapter position, so positions must match
     * this list.
     */
    var commentList: MutableList<CommentDetailVO> = mutableListOf()
    val commentAdapter =
        RAdapter(commentList, RSingleDelegate(DialogCommentViewHolder::class.java))
    /**
     * Backs replyAdapter for the reply list. Like commentList, likeComment indexes it by position.
     */
    var replyList: MutableList<CommentDetailVO> = mutableListOf()
    val replyAdapter =
        RAdapter(replyList, RSingleDelegate(CommentItemViewHolder::class.java))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_film_review_detail)
        filmReviewId = intent.getIntExtra("id", DEFAULT_ID)
        isList = intent.getBooleanExtra("isList", false)
        Logger.log("看下数据" + isList)
        if (isList) {
            postId = intent.getIntExtra("postId", DEFAULT_ID)
        }
        // 标题栏顶部留出状态栏高度
        rl_bar.setPadding(
            rl_bar.paddingLeft,
            StatusBarUtils.getStatusBarHeight(this) + (resources.displayMetrics.density * 5f + 0.5f).toInt(),
            rl_bar.paddingRight,
            rl_bar.paddingBottom
        )
        // Each view gets its own SingleClickListener instance. onSingleClick then sends the tap to
        // the right action by view id.
        iv_back.setOnClickListener(SingleClickListener())
        iv_more.setOnClickListener(SingleClickListener())
        iv_share.setOnClickListener(SingleClickListener())
        tv_focus.setOnClickListener(SingleClickListener())
        tv_comment.setOnClickListener(SingleClickListener())
        iv_avatar.setOnClickListener(SingleClickListener())
        ll_film.setOnClickListener(SingleClickListener())
        iv_like.setOnClickListener(SingleClickListener())
        tv_title_text.text = "影评详情"

        // The !! throws when no user info is held, so this screen expects a signed-in session.
        val userLogo = UserSession.userInfo!!.picture
        var ivAvatar: ImageView = findViewById(R.id.iv_my_avatar)
        // The current user's avatar is loaded into a circle only when
        // ActivityCompatHelper.assertValidRequest accepts this activity.
        if (ActivityCompatHelper.assertValidRequest(this)) {
            Glide.with(this)
                .asBitmap()
                .load(userLogo)
                .centerCrop()
                // 添加圆形
                .apply(RequestOptions().circleCrop())
                .placeholder(R.drawable.ps_image_placeholder)
                .into(ivAvatar)
        }
        // 30 dp of horizontal margin, rounded to whole pixels, is taken off the screen width to
        // give the single picture's width.
        var sideMargin = (resources.displayMetrics.density * 30f + 0.5f).toInt()
        var picWidth = resources.displayMetrics.widthPixels - sideMargin
        val params = iv_pic.layoutParams
        // Keeps the single picture at width : height = 0.8. For example, density 3 makes sideMargin
        // 90, so a 1080 px wide screen gives width 990 and height 1237.
        params.height = ((picWidth / 0.8).toInt())
        params.width = picWidth
        iv_pic.layoutParams = params

        rv_comment.layoutManager = LinearLayoutManager(this)
        rv_comment.adapter = commentAdapter
        // Comment rows report taps through CommentClickListener, which receives this activity.
        commentAdapter.setOnSingleViewClickListener(CommentClickListener(this))

        refreshLayout.setOnRefreshListener(RefreshListener(this))
        refreshLayout.setOnLoadMoreListener(LoadMoreListener(this))
        // Three-column picture grid with 10 dp spacing (30.5 px truncated to 30 at density 3). The
        // column count matches the GridLayoutManager below.
        rv_pic.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                (resources.displayMetrics.density * 10f + 0.5f).toInt(),
                false
            )
        )
        rv_pic.layoutManager = GridLayoutManager(this, 3)
        rv_pic.adapter = picAdapter

        // Both requests start here with no ordering between them. A failed detail load leaves
        // filmReviewDetailVO unassigned, and the taps that read it then do nothing.
        loadFilmReview("")
        loadComments()
    }

    override fun isMainActivity(): Boolean = true

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }

    override fun shouldAddToolbar(): Boolean {
        return false;
    }

    companion object {
        const val DEFAULT_ID = 0
        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        fun likeComment(
            activity: FilmReviewDetailActivity,
            isComment: Boolean,
            position: Int
        ) {
            // The callback receives isComment and position so it can update the row that was
            // liked. The id comes from commentList when isComment is true and from replyList
            // otherwise. The position must be in range for the list it selects, or the lookup
            // throws IndexOutOfBoundsException.
            CommentPresenter(
                LikeCommentCallback(
                    isComment = isComment,
                    activity = activity,
                    position = position
                )
            ).praise(
                if (isComment) activity.commentList[position].id else activity.replyList[position].id,
                "3"
            )
        }
    }

    /**
     * 加载影评的评论列表
     */
    fun loadComments() {
        CommentPresenter(object : ReleCommentCallback {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(list: List<CommentDetailVO>?, page: PageVO?) {
                // The refresh and load-more indicators are stopped first, so they close whatever
                // the response holds.
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }

                if (page != null) {
                    // Assumes pages of 10 comments. More pages remain only when the total exceeds
                    // 10 and the pages fetched so far do not yet reach it. For example, a total of
                    // 25 gives true at pageIndex 2 (20 < 25) and false at pageIndex 3 (30 > 25).
                    // Any total of 10 or less gives false.
                    hasMore = page.total > 10 && pageIndex * 10 < page.total
                    // Load-more follows hasMore whenever paging info arrives. When page is null,
                    // the earlier setting stays.
                    refreshLayout.setEnableLoadMore(hasMore)
                }
                // A non-null list, even an empty one, hides the empty image and shows the
                // recycler. When loadingMore is false, page 1 replaces the old rows. When it is
                // true, the page is appended after them.
                if (list != null) {
                    iv_empty.visibaleOrGone(false)
                    rv_comment.visibaleOrGone(true)
                    if (!loadingMore) {
                        commentList.clear()
                    }
                    commentList.addAll(list)
                    commentAdapter.notifyDataSetChanged()
                } else {
                    // A null list shows the empty image and turns off load-more. commentList is
                    // not cleared, so its old rows stay in the hidden recycler.
                    refreshLayout.setEnableLoadMore(false)
                    iv_empty.visibaleOrGone(true)
                    rv_comment.visibaleOrGone(false)
                }
            }

            // On failure the indicators stop and load-more is turned off. The list and the empty
            // image stay as they were.
            override fun onFailure(message: String?) {
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                if (refreshLayout.isLoading) {
                    refreshLayout.finishLoadMore()
                }
                refreshLayout.setEnableLoadMore(false)
            }
        }).getFilmReviewComments(filmReviewId, pageIndex)
    }

    /**
     * 加载评论弹窗中的回复列表
     */
    fun loadReplies() {
        // Follows the same pattern as loadComments, but acts on the reply dialog's refresh layout
        // and replyList.
        CommentPresenter(object : ReleCommentCallback {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(list: List<CommentDetailVO>?, page: PageVO?) {
                if (dialogRefreshLayout.isRefreshing) {
                    dialogRefreshLayout.finishRefresh()
                }
                if (dialogRefreshLayout.isLoading) {
                    dialogRefreshLayout.finishLoadMore()
                }
                if (page != null) {
                    // Same 10-per-page rule as the comments. For example, a total of 15 gives true
                    // at replyPageIndex 1 (10 < 15) and false at 2 (20 > 15).
                    hasMoreReplies = page.total > 10 && replyPageIndex * 10 < page.total
                    dialogRefreshLayout.setEnableLoadMore(hasMoreReplies)
                }
                if (list != null) {
                    if (!loadingMoreReplies) {
                        replyList.clear()
                    }
                    replyList.addAll(list)
                    replyAdapter.notifyDataSetChanged()
                } else {
                    // A null list still clears the replies unless more replies are being loaded.
                    // The adapter is notified either way, so the dialog shows the current
                    // contents.
                    if (!loadingMoreReplies) {
                        replyList.clear()
                    }
                    replyAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(message: String?) {
                if (dialogRefreshLayout.isRefreshing) {
                    dialogRefreshLayout.finishRefresh()
                }
                if (dialogRefreshLayout.isLoading) {
                    dialogRefreshLayout.finishLoadMore()
                }
                // After a failed request, load-more stays off until a later success with paging
                // info turns it back on.
                dialogRefreshLayout.setEnableLoadMore(false)
            }
        }).getReplyList(replyCommentId, 1, replyPageIndex)
    }

    /**
     * type is passed unchanged to getFilmReviewDetail. A null detail and an error both leave the
     * screen as it was.
     */
    fun loadFilmReview(type: String) {
        CommentPresenter(object : FilmReviewCallback {
            override fun onSuccess(detail: FilmReviewDetailVO?) {
                if (detail != null) {
                    // Assigned before any view is filled, so the tap handlers can use it from here
                    // on.
                    filmReviewDetailVO = detail
                    ImageLoader.instance.loadCircle(
                        this@FilmReviewDetailActivity,
                        detail.userLogo,
                        iv_avatar
                    )
                    // Shows the department followed by the entrance date and the suffix 级.
                    tv_school.text =
                        detail.departName + detail.entranceDate + "级"
                    tv_name.text = detail.userName
                    tv_content.text = detail.releContent
                    tv_film_name.text = detail.topicCon
                    // An isOneself value of "0" hides the follow button. Any other value shows it,
                    // styled by followFlag: "0" gray 已关注, "1" highlighted + 关注, "2" gray 互关中. Any
                    // other followFlag leaves the button as it was.
                    if (detail.isOneself == "0") {
                        tv_focus.visibaleOrGone(false)
                    } else {
                        tv_focus.visibaleOrGone(true)
                        when (detail.followFlag) {
                            "0" -> {
                                tv_focus.setBackgroundResource(R.drawable.textview_gray_corner_shape)
                                tv_focus.text = "已关注"
                                tv_focus.setTextColor(
                                    ContextCompat.getColor(
                                        this@FilmReviewDetailActivity, R.color.gray5
                                    )
                                )
                            }

                            "1" -> {
                                tv_focus.setBackgroundResource(R.drawable.textview_save_corner_shape)
                                tv_focus.text = "+ 关注"
                                tv_focus.setTextColor(
                                    ContextCompat.getColor(
                                        this@FilmReviewDetailActivity, R.color.gray1
                                    )
                                )
                            }

                            "2" -> {
                                tv_focus.setBackgroundResource(R.drawable.textview_gray_corner_shape)
                                tv_focus.text = "互关中"
                                tv_focus.setTextColor(
                                    ContextCompat.getColor(
                                        this@FilmReviewDetailActivity, R.color.gray5
                                    )
                                )
                            }
                        }
                    }
                    // A likeFlag of "1" selects follow_ico. Any other value, null included,
                    // selects like_ico.
                    if (detail.likeFlag == "1") {
                        iv_like.setImageResource(R.mipmap.follow_ico)
                    } else {
                        iv_like.setImageResource(R.mipmap.like_ico)
                    }
                    tv_time.text = detail.createDate
                    tv_comment_count.text = "共" + detail.commentNum + "条评论"
                    tv_see_count.text = "访问 " + detail.viewNums
                    tv_like_count.text = "赞 " + detail.likeNum
                    // photo is a comma-separated URL string. "a.jpg,b.jpg" splits into 2 and fills
                    // the grid, and "a.jpg" splits into 1 and uses the single picture. A non-empty
                    // string always splits into at least one part, and a trailing comma adds an
                    // empty element.
                    if (!detail.photo.isNullOrEmpty()) {
                        val picArray = detail.photo!!.split(",")
                        if (picArray.size > 1) {
                            rv_pic.visibaleOrGone(true)
                            iv_pic.visibaleOrGone(false)
                            // The list is rebuilt on every load. The adapter is notified only on
                            // the first load, as the check below shows.
                            picList.clear()
                            for (url in picArray) {
                                // Each grid item holds its own URL together with the whole URL
                                // list and its size.
                                var picVO = CampusPicVO(
                                    pic = url,
                                    picList = ArrayList(picArray),
                                    maxCount = picArray.size
                                )
                                picList.add(picVO)
                            }
                            if (firstLoad)
                                picAdapter.notifyDataSetChanged()
                        } else if (picArray.size == 1) {
                            rv_pic.visibaleOrGone(false)
                            iv_pic.visibaleOrGone(true)
                            if (firstLoad)
                                ImageLoader.instance.loadRoundCorner(
                                    this@FilmReviewDetailActivity,
                                    picArray[0],
                                    8,
                                    iv_pic
                                )
                            // The preview listener is rebuilt on every load with a one-element
                            // list, even when the image itself is not reloaded.
                            val imageList: MutableList<String> = mutableListOf()
                            imageList.add(picArray[0])
                            iv_pic.setOnClickListener(
                                PicPreviewListener(
                                    this@FilmReviewDetailActivity,
                                    imageList
                                )
                            )
                        }
                    } else {
                        // With no photo, both the grid and the single picture are hidden.
                        rv_pic.visibaleOrGone(false)
                        iv_pic.visibaleOrGone(false)
                    }

                    // 关闭首次加载标记
                    firstLoad = false

                    // Only a screen opened from a list (isList) sends the detail back to update its row.
                    if (isList) {
                        // The full detail is posted on the default EventBus for any subscriber of
                        // TYPE_UPDATE_REVIEW.
                        EventBus.getDefault()
                            .post(EventMessage(EventMessage.TYPE_UPDATE_REVIEW, detail))
                    }
                }
            }

            // Errors are ignored. The views keep their previous contents, and filmReviewDetailVO
            // keeps its previous state.
            override fun onError(message: String?) {
            }
        }).getFilmReviewDetail(filmReviewId, type)
    }


    /**
     * Taps come through BaseClickListener, which splits them into onSingleClick and onFastClick.
     * Only onSingleClick acts, because onFastClick is empty.
     */
    inner class SingleClickListener : BaseClickListener() {
        override fun onSingleClick(v: View?) {
            // The !! throws if a null view is passed. An unknown id falls through to the empty
            // else branch.
            when (v!!.id) {
                R.id.iv_back -> finish()
                R.id.iv_more -> showMoreDialog(this@FilmReviewDetailActivity)
                R.id.iv_share -> showShareDialog(this@FilmReviewDetailActivity)
                // The follow, avatar and film actions each check that filmReviewDetailVO is
                // assigned, so taps before a successful detail load do nothing.
                R.id.tv_focus -> if (::filmReviewDetailVO.isInitialized) ApiRequest(FollowCallback(this@FilmReviewDetailActivity))
                    .followUser(filmReviewDetailVO.userId)

                R.id.iv_avatar -> if (::filmReviewDetailVO.isInitialized) ActivityNavigator.with(this@FilmReviewDetailActivity)
                    .to(OtherHomeActivity::class.java)
                    .putExtra("id", filmReviewDetailVO.userId)
                    .start()

                R.id.ll_film -> if (::filmReviewDetailVO.isInitialized) ActivityNavigator.with(this@FilmReviewDetailActivity)
                    .to(FilmDetailActivity::class.java)
                    .putExtra("filmId", filmReviewDetailVO.filmId)
                    .start()

                // Liking the review needs only filmReviewId, so it works before the detail has
                // loaded.
                R.id.iv_like -> CommentPresenter(ActionCallback(this@FilmReviewDetailActivity))
                    .praise(filmReviewId, "1")

                // Only a realStatus of exactly "0" gets past this check. Any other value, or
                // missing user info (which gives null), shows the toast and returns from
                // onSingleClick.
                R.id.tv_comment -> {
                    // 未实名时不允许发布评论
                    val isRealName = UserSession.userInfo?.realStatus
                    if (isRealName != "0") {
                        ToastUtils.show("请先完成实名认证再发布评论")
                        return
                    }
                    // 打开底部评论框
                    commentDialog = CommentInputDialog(
                        "发评论",
                        CommentSendListener(this@FilmReviewDetailActivity)
                    )
                    commentDialog!!.show(supportFragmentManager, "dialog")
                }

                else -> {
                }
            }
        }

        override fun onFastClick(v: View?) {
        }

    }

    /*-------------------------- 操作对话框 ---------------------------*/

    /**
     * 显示底部操作对话框
     */
    @SuppressLint("InflateParams")
    private fun showMoreDialog(activity: FilmReviewDetailActivity) {
        // The cached dialog is read first. A new Dialog is built only when there is none or the
        // cached one is no longer showing. The layout, however, is inflated again on every call.
        var dialog: Dialog? = activity.moreDialog
        val rootView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_film_review_more_dialog, null) as LinearLayout
        val dialogView: LinearLayout = rootView.findViewById(R.id.ll_dialog)
        val windowManager = activity.windowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // The sheet height is a quarter of the screen height. For example, 2400 px gives 600 px.
        val height = metrics.heightPixels / 4
        if (dialog == null || !dialog.isShowing) {
            dialog = Dialog(activity, R.style.ActionSheetDialogStyle)
            val window: Window = dialog.window!!
            val lp = WindowManager.LayoutParams()
            lp.gravity = Gravity.CENTER_HORIZONTAL
            lp.x = 0
            lp.y = -1
            lp.gravity = Gravity.BOTTOM // 底部方向
            window.attributes = lp
            // A tap outside the sheet cancels it.
            dialog.setCanceledOnTouchOutside(true)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL //水平方向

            dialog.setContentView(rootView, layoutParams)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // The dialog is stored back so the next call can check whether it is still showing.
        activity.moreDialog = dialog
        dialog.show()
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancel)
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)

        // The cancel and close views each get a listener that receives this activity.
        tvCancel.setOnClickListener(CancelMoreListener(activity))
        ivClose.setOnClickListener(CloseMoreListener(activity))

        var params = dialogView.layoutParams
        params.height = height
        rootView.layoutParams = params
    }

    /**
     * 显示底部分享对话框
     */
    @SuppressLint("InflateParams")
    private fun showShareDialog(activity: FilmReviewDetailActivity) {
        // Same flow as showMoreDialog, but with the share layout, the shareDialog cache and the
        // iv_share_close view.
        var dialog: Dialog? = activity.shareDialog
        val rootView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_film_review_share_dialog, null) as LinearLayout
        val dialogView: LinearLayout = rootView.findViewById(R.id.ll_dialog)
        val windowManager = activity.windowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Like the more sheet, the share sheet is sized to a quarter of the screen height.
        val height = metrics.heightPixels / 4
        if (dialog == null || !dialog.isShowing) {
            dialog = Dialog(activity, R.style.ActionSheetDialogStyle)
            val window: Window = dialog.window!!
            val lp = WindowManager.LayoutParams()
            lp.gravity = Gravity.CENTER_HORIZONTAL
            lp.x = 0
            lp.y = -1
            lp.gravity = Gravity.BOTTOM // 底部方向
            window.attributes = lp
            dialog.setCanceledOnTouchOutside(true)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL //水平方向

            dialog.setContentView(rootView, layoutParams)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Stored so that the next tap on the share icon can reuse this dialog while it is still
        // showing.
        activity.shareDialog = dialog
        dialog.show()
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancel)
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_share_close)

        tvCancel.setOnClickListener(CancelShareListener(activity))
        ivClose.setOnClickListener(CloseShareListener(activity))

        var params = dialogView.layoutParams
        params.height = height
        rootView.layoutParams = params
    }

}
