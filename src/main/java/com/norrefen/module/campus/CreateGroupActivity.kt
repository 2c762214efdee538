/*
 * Runs the screen for creating a group: the user types a name and an introduction, accepts the
 * policy, and picks a cover and a background image. Each image goes through PictureSelector with a
 * square UCrop crop, comes back in onActivityResult, is previewed and then handed to
 * MediaUploader. pickTarget must be set before the picker opens, because the result handler reads
 * it to decide which slot the image fills. coverUrl, backgroundUrl, agreeChecked and the two text
 * fields are shared state, checked both by updateCreateButtonState and by the create click. The
 * create click then sends everything to CommentPresenter.createGroup.
 */
package com.norrefen.module.campus

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norrefen.widget.LoadingDialog
import com.norrefen.listener.BaseClickListener
import com.app.module.campus.CreateGroupCallback
import com.app.module.campus.IntroWatcher
import com.app.module.campus.MediaUploadCallback
import com.app.module.campus.NameWatcher
import com.app.module.campus.PolicySpan
import com.app.module.campus.SwitchCheckedListener
import com.norrefen.net.campus.CommentPresenter
import app.campus.presenter.upload.MediaUploader
import com.norrefen.utils.Logger
import com.norrefen.utils.StatusBarUtils
import com.app.util.engine.GlideEngine
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.yalantis.ucrop.UCrop
import app.media.picker.crop.util.ViewUtils
import com.norrefen.utils.visibaleOrGone
import kotlinx.android.synthetic.main.activity_create_group.*

class CreateGroupActivity : BaseActivity() {

    // Flipped by each tap on iv_agree; the create button stays disabled while it is false.
    var agreeChecked = false

    /**
     * 0:封面 1:背景
     */
    var pickTarget = "0"

    // An empty value means no cover yet; iv_cover_clear resets it to empty, and both the button
    // state and the create click test it.
    var coverUrl = ""

    // Same rules as coverUrl, but for the background slot, reset by iv_background_clear.
    var backgroundUrl = ""

    // Passed unchanged as the alumnus argument of createGroup; SwitchCheckedListener is given this
    // activity.
    var alumnusFlag = "1"

    override fun shouldApplyDarkStatusBar() = true

    // The layout brings its own top bar, rl_bar, which onCreate pads below the status bar.
    override fun shouldAddToolbar() = false

    // Results that are not RESULT_OK, such as a cancelled picker, are ignored; both the gallery
    // request and the camera request take the same path.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST, PictureConfig.REQUEST_CAMERA -> {
                    // openImagePicker allows exactly one selection, so this loop normally runs
                    // once.
                    val selectList = PictureSelector.obtainSelectorList(data)
                    selectList.forEach { media ->
                        val sizeUnknown = media.width == 0 || media.height == 0
                        // A zero in either dimension, for example 0x1080, counts as unknown and
                        // the size is read from the file by MIME type; media that is neither image
                        // nor video keeps its zeros.
                        if (sizeUnknown) {
                            if (PictureMimeType.isHasImage(media.mimeType)) {
                                val imageExtra = MediaUtils.getImageSize(this, media.path)
                                media.width = imageExtra.width
                                media.height = imageExtra.height
                            } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                                val videoExtra = MediaUtils.getVideoSize(this, media.path)
                                media.width = videoExtra.width
                                media.height = videoExtra.height
                            }
                        }

                        // These log lines are for debugging only and do not affect the preview or
                        // the upload.
                        Logger.log("文件名: ${media.fileName}")
                        Logger.log("是否压缩:${media.isCompressed}")
                        Logger.log("压缩:${media.compressPath}")
                        Logger.log("初始路径:${media.path}")
                        Logger.log("绝对路径:${media.realPath}")
                        Logger.log("是否裁剪:${media.isCut}")
                        Logger.log("裁剪路径:${media.cutPath}")
                        Logger.log("是否开启原图:${media.isOriginal}")
                        Logger.log("原图路径:${media.originalPath}")
                        Logger.log("沙盒路径:${media.sandboxPath}")
                        Logger.log("水印路径:${media.watermarkPath}")
                        Logger.log("视频缩略图:${media.videoThumbnailPath}")
                        Logger.log("原始宽高: ${media.width}x${media.height}")
                        Logger.log("裁剪宽高: ${media.cropImageWidth}x${media.cropImageHeight}")
                        Logger.log("文件大小: ${PictureFileUtils.formatAccurateUnitFileSize(media.size)}")
                        Logger.log("文件时长: ${media.duration}")

                        // Only "0" selects the cover; every other value of pickTarget fills the
                        // background slot.
                        if (pickTarget == "0") {
                            // Shows the clear button so the user can remove the image just picked.
                            iv_cover_clear.visibaleOrGone(true)
                            GlideEngine.loadImageBit(
                                this@CreateGroupActivity,
                                media.cutPath ?: media.realPath,
                                8,
                                iv_cover
                            )
                        } else {
                            iv_background_clear.visibaleOrGone(true)
                            GlideEngine.loadImageBit(
                                this@CreateGroupActivity,
                                media.cutPath ?: media.realPath,
                                8,
                                iv_background
                            )
                        }

                        // The upload uses cutPath, or the picked file where the crop engine skips
                        // GIF and WebP. The preview above is loaded from the same file.
                        MediaUploader(MediaUploadCallback(this)).upload(media.cutPath ?: media.realPath, 4)
                    }
                }
            }
        }
    }

    // Views must exist from setContentView before the padding, span and listeners below are
    // attached.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group)

        // Top padding is the status bar height plus 5dp rounded down from a half-pixel offset; at
        // density 3, 3*5+0.5 = 15.5 becomes 15 px.
        rl_bar.setPadding(
            rl_bar.paddingLeft,
            StatusBarUtils.getStatusBarHeight(this) + (resources.displayMetrics.density * 5f + 0.5f).toInt(),
            rl_bar.paddingRight,
            rl_bar.paddingBottom
        )

        // The tips text is made spannable so one part of it can carry a clickable PolicySpan.
        val ss = SpannableStringBuilder(getString(R.string.campus_create_group_tips))
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        tv_tips.movementMethod = LinkMovementMethod.getInstance()

        val policySpan = PolicySpan(this)
        // The span covers characters 11 to 14, because the end index is exclusive; the tips string
        // must be at least 15 characters long, or setSpan throws.
        ss.setSpan(policySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A transparent highlight keeps a tap on the span from leaving a coloured press
        // background.
        tv_tips.highlightColor = ContextCompat.getColor(this, android.R.color.transparent)
        tv_tips.text = ss

        // Each view gets its own listener instance, and onSingleClick tells them apart by view id.
        tv_create.setOnClickListener(ViewClickListener())
        tv_cancel.setOnClickListener(ViewClickListener())
        iv_agree.setOnClickListener(ViewClickListener())
        iv_cover.setOnClickListener(ViewClickListener())
        iv_background.setOnClickListener(ViewClickListener())
        iv_cover_clear.setOnClickListener(ViewClickListener())
        iv_background_clear.setOnClickListener(ViewClickListener())

        sw.setOnCheckedChangeListener(SwitchCheckedListener(this))
        et_name.addTextChangedListener(NameWatcher(this))
        et_introduction.addTextChangedListener(IntroWatcher(this))
    }

    // All five must hold; for example, with both images, a name and an introduction but the policy
    // unticked, the button stays disabled. It is called again after the agree toggle and after
    // each image is cleared.
    fun updateCreateButtonState() {
        val name = et_name.text.toString()
        val introduction = et_introduction.text.toString()

        tv_create.isEnabled =
            coverUrl.isNotEmpty() && backgroundUrl.isNotEmpty() && agreeChecked && name.isNotEmpty() && introduction.isNotEmpty()
    }

    // PictureSelector calls onStartCrop when the user confirms a pick; as a nested, non-inner
    // class it holds no reference to the activity and gets one from the fragment.
    class UCropFileEngine : CropFileEngine {
        override fun onStartCrop(
            fragment: Fragment,
            srcUri: Uri,
            destinationUri: Uri,
            dataSource: java.util.ArrayList<String>,
            requestCode: Int
        ) {
            val activity = fragment.requireActivity()
            val options = UCrop.Options()

            val rStatusBarColor: Int = ContextCompat.getColor(activity, R.color.color_black)
            // Hiding the bottom controls leaves the user no way to change the fixed 1:1 ratio set
            // below, so cover and background are both square.
            options.setHideBottomControls(true)
            options.setShowCropFrame(true)
            options.setShowCropGrid(true)
            options.withAspectRatio(1f, 1f)
            options.setCropOutputPathDir(ViewUtils.getCropOutputDir(activity))
            options.isCropDragSmoothToCenter(false)
            options.isForbidCropGifWebp(true)
            // Lets the user zoom into the image up to 100 times while cropping.
            options.setMaxScaleMultiplier(100F)
            options.setStatusBarColor(rStatusBarColor)
            options.setToolbarColor(rStatusBarColor)
            options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.color_white))

            // The source, the destination and the picker's data list are passed through as
            // PictureSelector supplied them.
            val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
            uCrop.withOptions(options)

            // Starts the crop with the fragment and the request code that PictureSelector passed
            // in.
            uCrop.start(fragment.requireActivity(), fragment, requestCode)
        }
    }

    // Declared inner so it can read and change the activity's fields; all handling lives in
    // onSingleClick.
    inner class ViewClickListener : BaseClickListener() {
        override fun onSingleClick(v: View) {
            when (v.id) {
                R.id.iv_agree -> {
                    // The icon is chosen from the value before the flip: while checked it sets
                    // agree, while unchecked ic_agree, and then the flag flips.
                    if (agreeChecked) iv_agree.setImageResource(R.mipmap.agree) else iv_agree.setImageResource(
                        R.mipmap.ic_agree
                    )

                    agreeChecked = !agreeChecked

                    updateCreateButtonState()
                }
                R.id.tv_cancel -> finish()
                R.id.iv_cover -> {
                    // Set before opening the picker, because onActivityResult reads it later to
                    // pick the slot.
                    pickTarget = "0"
                    openImagePicker(this@CreateGroupActivity)
                }
                R.id.iv_cover_clear -> {
                    // Clearing empties the URL, hides the clear button, restores the placeholder
                    // and disables the create button again.
                    coverUrl = ""

                    iv_cover_clear.visibaleOrGone(false)

                    iv_cover.setImageResource(R.mipmap.ic_add_image)

                    updateCreateButtonState()
                }
                R.id.iv_background -> {
                    pickTarget = "1"
                    openImagePicker(this@CreateGroupActivity)
                }
                R.id.iv_background_clear -> {
                    backgroundUrl = ""

                    iv_background_clear.visibaleOrGone(false)

                    iv_background.setImageResource(R.mipmap.ic_add_image)

                    updateCreateButtonState()
                }
                // Checks run in a fixed order (name, introduction, cover, background), and the
                // first one that fails shows its toast and stops the create.
                R.id.tv_create -> {
                    val useTest = DEFAULT_FLAG

                    val name = et_name.text.toString()
                    val introduction = et_introduction.text.toString()

                    if (name.isEmpty()) {
                        ToastUtils.show("请输入圈子名称")
                        return
                    }

                    if (introduction.isEmpty()) {
                        ToastUtils.show("请输入圈子的简介")
                        return
                    }

                    if (coverUrl.isEmpty()) {
                        ToastUtils.show("请先上传圈子头像")
                        return
                    }

                    if (backgroundUrl.isEmpty()) {
                        ToastUtils.show("请先上传圈子的背景图")
                        return
                    }

                    // The loading dialog is shown before the request; the result goes to
                    // CreateGroupCallback, which holds this activity.
                    LoadingDialog.show(this@CreateGroupActivity, "创建中...", "loading")

                    // Arguments go in the order createGroup takes them: name, cover URL,
                    // background URL, alumnus flag, introduction.
                    CommentPresenter(CreateGroupCallback(this@CreateGroupActivity)).createGroup(
                        name,
                        coverUrl,
                        backgroundUrl,
                        alumnusFlag,
                        introduction,
                    )
                }
            }
        }

        /**
         * Clicks routed here do nothing.
         */
        override fun onFastClick(v: View) {

        }

    }

    companion object {

        const val DEFAULT_FLAG = 0

        /**
         * Opens the gallery for exactly one image with the camera tile hidden, crops it through
         * UCropFileEngine and returns the result to onActivityResult under CHOOSE_REQUEST; camera
         * captures are saved as PNG.
         */
        private fun openImagePicker(activity: CreateGroupActivity) {
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine)
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .isDirectReturnSingle(true)
                .isCameraForegroundService(true)
                .isPreviewImage(true)
                .isDisplayCamera(false)
                .setCropEngine(UCropFileEngine())
                .setCameraImageFormat(".png")
                .setCameraImageFormatForQ(".png")
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
    }
}
