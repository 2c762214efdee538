/*
 * Lets the user write a post for a circle, optionally attach up to nine pictures or videos, and
 * submit it. onCreate wires the media grid and the two buttons to a shared click listener, and
 * onActivityResult receives picker or camera results and hands them to UploadResultCallback. On
 * release, attached media go to MediaUploader first; with no media the post is sent straight away
 * by submitRelease, which reads content, title, photo and circleId back from the activity's
 * fields.
 */
package com.norrefen.module.campus

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.common.net.util.RequestUtils
import core.app.api.ReleaseApi
import com.norrefen.listener.BaseClickListener
import com.norrefen.widget.LoadingDialog
import app.core.module.campus.ItemClickListener
import app.core.module.campus.MediaGridAdapter
import app.core.module.campus.MediaUploadCallback
import app.core.module.campus.PresenterCallback
import app.core.module.campus.UploadResultCallback
import core.app.net.RetrofitClient
import com.norrefen.net.campus.CommentPresenter
import app.core.presenter.comment.ResponseCallback
import app.campus.presenter.upload.MediaUploader
import com.norrefen.utils.Logger
import com.norrefen.utils.StatusBarUtils
import com.hjq.toast.ToastUtils
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.widget.FullyGridLayoutManager
import com.netease.yunxin.kit.chatkit.R as ChatR
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Stores form values in public fields so that submitRelease and the callback classes can read
 * them.
 */
class CircleReleaseActivity : BaseActivity() {
    var mAdapter: MediaGridAdapter? = null
    var circleId = 0
    /**
     * The adapter is built over this list, so the grid shows whatever this list holds.
     */
    val selectedMedia: MutableList<LocalMedia> = ArrayList()
    val sentinel = -1
    /**
     * content and title are filled on the release click; submitRelease reads these and photo as
     * they stand at call time.
     */
    var content: String = ""
    var title: String = ""
    var photo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_release)
        val rlBar = findViewById<LinearLayout>(R.id.rl_bar)
        val paddingLeft = rlBar.paddingLeft
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        val dpValue = 5
        val scale = resources.displayMetrics.density
        // The bar's top padding is the status bar height plus 5 dp rounded to pixels, e.g. density
        // 3.0 gives 5 * 3.0 + 0.5 = 15.5, truncated to 15 px.
        rlBar.setPadding(paddingLeft, statusBarHeight + (dpValue * scale + 0.5f).toInt(), rlBar.paddingRight, rlBar.paddingBottom)

        // A missing "id" extra leaves circleId at 0.
        circleId = intent.getIntExtra("id", defaultId)

        // Three-column vertical grid for the attached media.
        val fullyGridLayoutManager = FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setLayoutManager(fullyGridLayoutManager)
        (recyclerView.getItemAnimator() as SimpleItemAnimator?)?.supportsChangeAnimations = false

        mAdapter = MediaGridAdapter(this, selectedMedia)
        // The adapter's selectMax is set to 9.
        mAdapter!!.selectMax = 9
        recyclerView.setAdapter(mAdapter)

        // 设置多媒体项的点击监听器
        mAdapter!!.setOnItemClickListener(ItemClickListener(this))

        // 设置取消按钮的点击监听器
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(ReleaseClickListener())

        // 设置发布按钮的点击监听器
        findViewById<TextView>(R.id.tv_release).setOnClickListener(ReleaseClickListener())
    }

    /**
     * No toolbar is added because the layout has its own rl_bar, padded in onCreate.
     */
    override fun shouldAddToolbar(): Boolean {
        return false
    }

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }

    /**
     * Only successful results from the picker or camera request codes are handled; any other
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST, PictureConfig.REQUEST_CAMERA -> {
                    val result = PictureSelector.obtainSelectorList(data)
                    for (media in result) {
                        // Images reported with a zero width or height get their real size read
                        // from the file at media.path.
                        if ((media.width == 0 || media.height == 0) && PictureMimeType.isHasImage(
                                media.mimeType
                            )
                        ) {
                            val imageExtra = MediaUtils.getImageSize(this, media.path)
                            media.width = imageExtra.width
                            media.height = imageExtra.height
                        }
                        // Logs each selected item's paths, flags and sizes.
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
                    // The whole result list goes to UploadResultCallback, run on the UI thread.
                    runOnUiThread(UploadResultCallback(result, this))
                }
            }
        }
    }

    /**
     * One listener class serves both buttons and branches on the clicked view's id; fast repeat
     * clicks do nothing.
     */
    inner class ReleaseClickListener : BaseClickListener() {
        override fun onFastClick(view: View?) {}

        override fun onSingleClick(view: View?) {
            // A null view throws here.
            when (view!!.id) {
                ChatR.id.tv_cancel -> finish()
                R.id.tv_release -> {
                    content = findViewById<EditText>(R.id.et_content).text.toString()
                    title = findViewById<EditText>(R.id.et_title).text.toString()
                    // Only the title is required; an empty content is sent as an empty string.
                    if (title.isEmpty()) {
                        ToastUtils.show("请输入发布标题")
                        return
                    }
                    // The loading dialog is shown before either branch, so it covers both the
                    // upload and the direct submit.
                    LoadingDialog.show(this@CircleReleaseActivity, "发布中..", "loading")
                    // With attached media, upload starts at index 0 with a callback bound to this
                    // activity; otherwise the post is submitted immediately.
                    if (mAdapter!!.data != null && mAdapter!!.data.size > 0) {
                        MediaUploader(MediaUploadCallback(this@CircleReleaseActivity))
                            .upload(mAdapter!!.data, 0)
                    } else {
                        submitRelease(this@CircleReleaseActivity)
                    }
                }
            }
        }
    }

    companion object {
        const val defaultId = 0

        /**
         * Builds a map with the keys photo, releContent, circleId and acyTitle, encodes it with an
         * encoder made from the presenter's view, serializes the encoded body to JSON and posts it
         * through releaseCircle. The request runs on the IO scheduler, its result is observed on
         * the main thread, and ResponseCallback passes it to the presenter.
         */
        fun submitRelease(activity: CircleReleaseActivity) {
            val presenter = CommentPresenter(PresenterCallback(activity))
            val photo = activity.photo
            val content = activity.content
            val circleId = activity.circleId
            val title = activity.title
            val encoder = RequestUtils.createEncoder(presenter.view)
            val args = HashMap<String, Any>()
            args["photo"] = photo
            args["releContent"] = content
            args["circleId"] = circleId
            args["acyTitle"] = title
            val body = encoder.encode(args, 0, 0)
            val gson = Gson()

            // The encoder's output, not the raw map, is turned into the JSON request body.
            val requestBody: RequestBody = gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            RequestUtils.prepare(
                RetrofitClient.getInstance().create("https://api.school.example", ReleaseApi::class.java).releaseCircle(requestBody).subscribeOn(
                    Schedulers.io()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                )
            ).subscribe(ResponseCallback(presenter))
        }
    }
}
