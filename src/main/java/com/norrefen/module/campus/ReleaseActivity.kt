/*
 * Lets the user write a campus post, attach up to 9 picked media items and submit it, with the
 * kind of post chosen by the "title" extra. onCreate maps that title to type and releaseMode,
 * fills fields from the intent, and wires one click-listener class to every button. Topic and film
 * choices arrive as EventBus messages, and picked media arrive through onActivityResult. On
 * release, the text is read into content and checked, then either MediaUploader runs over the
 * adapter data or submitRelease runs at once. submitRelease reads the activity's public fields, so
 * they must be filled before it is called.
 */
package com.norrefen.module.campus

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.bean.PostFilmListVO
import com.norrefen.bean.TopicVO
import com.norrefen.widget.FullyGridLayoutManager
import com.norrefen.widget.LoadingDialog
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import lib.app.module.campus.AdapterItemClickListener
import lib.app.module.campus.ClipUploadCallback
import lib.app.module.campus.FilmSubmitCallback
import app.core.module.campus.MediaGridAdapter
import lib.app.module.campus.MediaResultTask
import lib.app.module.campus.ReleaseSubmitCallback
import com.norrefen.net.campus.CommentPresenter
import app.campus.presenter.upload.MediaUploader
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.Logger
import com.norrefen.utils.StatusBarUtils
import com.hjq.toast.ToastUtils
import com.norrefen.utils.visibaleOrGone
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReleaseActivity : EventActivity() {

    /**
     * Flipped by the iv_name click and kept in step with anonymousFlag; true pairs with "0".
     */
    var isAnonymous = false // 是否选择匿名

    val selectedMedia = mutableListOf<LocalMedia>()// 选择的媒体列表

    var mAdapter: MediaGridAdapter? = null

    val noneId = -1

    private var title = "" //界面标题

    /**
     * Set in onCreate: "0" for a normal post, "2" for the confession wall, "4" for second-hand. A
     * film review leaves it at "0", and filmData never receives it.
     */
    var type = "0" //帖子类型

    var releaseMode = "0" //发布类型 0动态 1表白墙 2二手转让 3影评

    /**
     * Only the iv_name toggle changes it, so a post stays non-anonymous ("1") unless the user taps
     * the icon.
     */
    var anonymousFlag = "1" //是否匿名 0是匿名 1不是匿名

    var content = "" // 发布内容

    var topicId = "" // 选择的话题id

    /**
     * Passed unchanged to both presenter calls in submitRelease; nothing in this class assigns it.
     */
    var photo = "" // 图片

    /**
     * Filled from the "type" intent extra, not a post type; used only to prefill tv_film_name for
     * film reviews.
     */
    var sourceType = "" // 电影名

    var orderId = "" //订单id

    var filmId = ""//电影id


    /**
     * Topic and film pickers report back here on the main thread. If a matching code carries data
     * of another class, the cast throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        when (eventMessage.code) {
            EventMessage.TOPIC_SELECTED -> {
                findViewById<TextView>(R.id.tv_topic_name).text = (eventMessage.data as TopicVO).topic
                topicId = (eventMessage.data as TopicVO).id
            }

            EventMessage.FILM_SELECTED -> {
                findViewById<TextView>(R.id.tv_film_name).text = (eventMessage.data as PostFilmListVO).filmName
                filmId = (eventMessage.data as PostFilmListVO).filmId
            }
        }
    }

    override fun shouldAddToolbar() = false
    override fun shouldApplyDarkStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_campus_release)
        // Top padding is the status bar height plus 5dp rounded to pixels, e.g. density 3.0 gives
        // 3.0 * 5 + 0.5 = 15.5, so 15 px.
        findViewById<LinearLayout>(R.id.rl_bar).setPadding(
            findViewById<LinearLayout>(R.id.rl_bar).paddingLeft,
            StatusBarUtils.getStatusBarHeight(this) + (resources.displayMetrics.density * 5.0f + 0.5f).toInt(),
            findViewById<LinearLayout>(R.id.rl_bar).paddingRight,
            findViewById<LinearLayout>(R.id.rl_bar).paddingBottom
        )
        // With no "title" extra, toString on null yields the text "null". That matches no branch
        // below, so type and releaseMode keep "0".
        title = intent.getStringExtra("title").toString()//标题
        orderId = intent.getStringExtra("id") ?: ""//订单id
        sourceType = intent.getStringExtra("type") ?: ""//电影名称
        filmId = intent.getStringExtra("filmId") ?: ""//电影id
        findViewById<TextView>(R.id.tv_title_text).text = title
        // Three columns of media thumbnails.
        val layoutManager = FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        val itemAnimator = findViewById<RecyclerView>(R.id.recyclerView).itemAnimator
        // Turning off change animations lets updated thumbnails redraw in place without a
        // cross-fade.
        if (itemAnimator != null) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        mAdapter = MediaGridAdapter(this, selectedMedia)
        // Caps how many media items the grid lets the user add.
        mAdapter!!.selectMax = 9
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter!!.setOnItemClickListener(AdapterItemClickListener(this))
        // The title text picks the post kind. Unmatched titles keep the field defaults, which
        // behave like the "发动态" branch minus its hint.
        when (title) {
            "发动态" -> {
                findViewById<EditText>(R.id.et_content).hint = "｜来分享你的日常吧～"
                type = "0"
                releaseMode = "0"
            }

            "发影评" -> {
                findViewById<LinearLayout>(R.id.ll_film).visibaleOrGone(true)
                findViewById<EditText>(R.id.et_content).hint = "你的评价可能能帮助到其他同学哦～"
                releaseMode = "3"
                //如果电影名字不为空自动填充电影名字
                if (sourceType.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_film_name).text = sourceType
                }
            }

            "表白墙" -> {
                findViewById<EditText>(R.id.et_content).hint = "说出你想对TA说的吧～支持匿名哟"
                findViewById<LinearLayout>(R.id.ll_name).visibaleOrGone(true)
                type = "2"
                releaseMode = "1"
            }

            "二手转让" -> {
                findViewById<EditText>(R.id.et_content).hint = "买家都关心产品型号，入手渠道，转手原因..."
                type = "4"
                releaseMode = "2"
            }
        }
        // Each view gets its own listener instance; onSingleClick tells them apart by view id.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(ReleaseClickListener())//取消
        findViewById<TextView>(R.id.tv_release).setOnClickListener(ReleaseClickListener())//发布
        findViewById<ImageView>(R.id.iv_name).setOnClickListener(ReleaseClickListener())//匿名
        findViewById<LinearLayout>(R.id.ll_topic).setOnClickListener(ReleaseClickListener())//话题
        findViewById<LinearLayout>(R.id.ll_film).setOnClickListener(ReleaseClickListener())//电影

    }

    inner class ReleaseClickListener : BaseClickListener() {

        override fun onSingleClick(v: View?) {
            // Throws NullPointerException if called with a null view.
            when (v!!.id) {
                R.id.tv_cancel -> {
                    finish()
                }

                R.id.tv_release -> {
                    readContent()
                    // Only a fully empty text is rejected; whitespace-only content passes.
                    if (content == "") {
                        ToastUtils.show("请输入发布内容")
                        return
                    }
                    // A film review needs filmId, from the "filmId" extra or a FILM_SELECTED
                    // event.
                    if (releaseMode == "3" && filmId == "") {
                        ToastUtils.show("请选择电影")
                        return
                    }

                    // The dialog is shown before either path runs, so both the upload path and the
                    // direct submit start with it visible.
                    LoadingDialog.show(this@ReleaseActivity, "发布中..", "loading")
                    // 判断是否有图片上传
                    if (mAdapter!!.data != null && mAdapter!!.data.size > 0) {
                        MediaUploader(ClipUploadCallback(this@ReleaseActivity)).upload(
                            mAdapter!!.data,
                            START_INDEX
                        )
                    } else {
                        submitRelease(this@ReleaseActivity)
                    }
                }

                R.id.iv_name -> {
                    // Each tap flips the state and sets the flag and the icon together.
                    isAnonymous = !isAnonymous
                    if (isAnonymous) {
                        anonymousFlag = "0"
                        findViewById<ImageView>(R.id.iv_name).setImageResource(R.mipmap.icon_yes)
                    } else {
                        anonymousFlag = "1"
                        findViewById<ImageView>(R.id.iv_name).setImageResource(R.mipmap.icon_no)
                    }
                }

                R.id.ll_topic -> {
                    ActivityNavigator.with(this@ReleaseActivity).to(AllTopicAcitivity::class.java).start()
                }

                R.id.ll_film -> {
                    ActivityNavigator.with(this@ReleaseActivity).to(PostFilmListActivity::class.java).start()
                }
            }
        }

        /**
         * Clicks that count as fast repeats do nothing.
         */
        override fun onFastClick(v: View?) {

        }
    }

    private fun readContent() {
        content = findViewById<EditText>(R.id.et_content).text.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from the gallery chooser or the camera are handled; others fall
        // through with no change.
        if (resultCode == RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST
                    || requestCode == PictureConfig.REQUEST_CAMERA)
        ) {
            val result = PictureSelector.obtainSelectorList(data)
            for (media in result) {
                // Only images with a missing width or height get measured from the file at
                // media.path; videos keep their reported size.
                if ((media.width == 0 || media.height == 0) && PictureMimeType.isHasImage(media.mimeType)) {
                    val imageExtraInfo = MediaUtils.getImageSize(this, media.path)
                    media.width = imageExtraInfo.width
                    media.height = imageExtraInfo.height
                }
                Logger.log("文件名: " + media.fileName)
                Logger.log("是否压缩:" + media.isCompressed)
                Logger.log("压缩:" + media.compressPath)
                Logger.log("初始路径:" + media.path)
                Logger.log("绝对路径:" + media.realPath)
                Logger.log("是否裁剪:" + media.isCut)
                Logger.log("裁剪路径:" + media.cutPath)
                Logger.log("是否开启原图:" + media.isOriginal)
                Logger.log("原图路径:" + media.originalPath)
                Logger.log("沙盒路径:" + media.sandboxPath)
                Logger.log("水印路径:" + media.watermarkPath)
                Logger.log("视频缩略图:" + media.videoThumbnailPath)
                Logger.log("原始宽高: " + media.width + "x" + media.height)
                Logger.log("裁剪宽高: " + media.cropImageWidth + "x" + media.cropImageHeight)
                Logger.log("文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size))
            }
            // onActivityResult already runs on the main thread, so runOnUiThread runs the task at
            // once.
            runOnUiThread(MediaResultTask(result, this))
        }
    }

    /**
     * submitRelease is static and takes the activity, so callers outside this class can finish a
     * release with its current fields.
     */
    companion object {
        private const val START_INDEX = 0

        /**
         * 提交发布
         */
        fun submitRelease(activity: ReleaseActivity) {
            // Mode "3" sends filmId, photo, content and orderId to filmData. Every other mode
            // sends type, topicId, anonymousFlag, photo, an empty string and content to
            // releaseTopic.
            if (activity.releaseMode == "3") {
                val presenter = CommentPresenter(FilmSubmitCallback(activity))
                presenter.filmData(activity.filmId, activity.photo, activity.content, activity.orderId)
            } else {
                val presenter = CommentPresenter(ReleaseSubmitCallback(activity))
                presenter.releaseTopic(activity.type, activity.topicId, activity.anonymousFlag, activity.photo, "", activity.content)
            }
        }
    }
}
