/*
 * Edits the user's profile: display name, school and avatar, then submits them in one request.
 * Picking a school opens SchoolListActivity, and the choice comes back through an EventBus message
 * that fills schoolVO. The avatar comes from camera or album; onActivityResult shows each returned
 * image as a circular preview and starts its upload. Submitting checks that a name and a school
 * are set, then posts alias, schoolid and, when set, picture. CropEngine is a nested class, so it
 * can be built without an activity instance; it holds the square crop settings.
 */
package com.norrefen.module.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import com.norrefen.net.api.ApiRequest
import app.campus.presenter.upload.MediaUploader
import app.core.page.mine.AlbumListener
import app.core.page.mine.EditInfoCallback
import app.core.page.mine.MediaUploadCallback
import app.core.page.mine.TakePhotoListener
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.Logger
import app.core.dialog.ActionSheetDialog
import com.norrefen.widget.LoadingDialog
import app.media.picker.crop.util.ViewUtils
import com.hjq.toast.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.bean.SchoolVO
import com.norrefen.bean.UserInfoVO
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.activity_edit_info.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人信息
 */
class EditInfoActivity : EventActivity() {

    /**
     * Assigned in onCreate from the "data" intent extra; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userInfo: UserInfoVO
    /**
     * Stays null until a SCHOOL_SELECTED event arrives, and submit refuses to proceed while it is
     * null.
     */
    var schoolVO: SchoolVO? = null
    /**
     * Sent as "picture" only when not empty; it is public, so other objects can set it.
     */
    var picturePath: String = ""
    var alias: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast of the "data" extra below throws if the extra is missing or is not a
        // UserInfoVO.
        setContentView(R.layout.activity_edit_info)

        // 数据初始化
        userInfo = intent.getSerializableExtra("data") as UserInfoVO

        // 控制样式
        tv_submit.isEnabled = true

        // 事件
        et_school.setOnClickListener(SingleClickListener())
        fl_camera.setOnClickListener(SingleClickListener())
        tv_submit.setOnClickListener(SingleClickListener())
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so et_school can be updated here directly;
     * messages with other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        if (eventMessage.code == EventMessage.SCHOOL_SELECTED) {
            // The cast throws if data is null or is another type.
            schoolVO = eventMessage.data as SchoolVO
            et_school.setText(schoolVO?.schoolName)
        }
    }

    // 点击操作
    private inner class SingleClickListener : BaseClickListener() {
        override fun onSingleClick(v: View?) {
            // The !! throws if the view is null; each case matches one of the three views
            // registered in onCreate.
            when (v!!.id) {
                R.id.et_school -> {
                    ActivityNavigator
                            .with(this@EditInfoActivity)
                            .to(SchoolListActivity::class.java)
                            .start()
                }

                R.id.fl_camera -> {
                    // Builds a cancelable sheet with a camera item and an album item; results with
                    // PictureConfig request codes come back through onActivityResult.
                    val sheetDialog = ActionSheetDialog(this@EditInfoActivity).builder()
                    sheetDialog.setTitle("")
                    sheetDialog.dialog.setCancelable(true)
                    sheetDialog.dialog.setCanceledOnTouchOutside(true)
                    sheetDialog.addSheetItem("", ActionSheetDialog.SheetItemColor.Blue, TakePhotoListener(this@EditInfoActivity))
                    sheetDialog.addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, AlbumListener(this@EditInfoActivity))
                    sheetDialog.show()
                }

                R.id.tv_submit -> {
                    // 前端校验
                    alias = et_name.text.toString()
                    // Both checks return before any request is sent, so a missing name or school
                    // only shows a toast.
                    if (alias.isEmpty()) {
                        ToastUtils.show("")
                        return
                    }
                    if (schoolVO == null) {
                        ToastUtils.show("")
                        return
                    }

                    // 构造参数
                    val params = HashMap<String, Any>()
                    // Example: alias "abc", schoolId 7 and empty picturePath give {alias=abc,
                    // schoolid=7} with no picture key.
                    if (picturePath.isNotEmpty()) params["picture"] = picturePath
                    params["alias"] = alias
                    // The !! holds because the null check above returns first, and both run on the
                    // main thread like the event subscriber.
                    params["schoolid"] = schoolVO!!.schoolId

                    // 发送请求
                    LoadingDialog.show(this@EditInfoActivity, "", "loading")
                    // The loading dialog is shown just before the post, and EditInfoCallback is
                    // built around this activity to handle the reply.
                    ApiRequest(EditInfoCallback(this@EditInfoActivity)).post(params)
                }
            }
        }

        /**
         * Clicks the base class treats as fast get no handling, so repeated taps do not repeat
         * navigation or submission.
         */
        override fun onFastClick(v: View?) {}
    }

    override fun isMainActivity(): Boolean = true

    override fun shouldAddToolbar(): Boolean = false

    override fun shouldApplyDarkStatusBar(): Boolean = true

    /**
     * Returning true for back marks the key as handled, so the default finish does not run; other
     * keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 禁用返回键
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, as are request codes other than the two below.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST,
                PictureConfig.REQUEST_CAMERA -> {
                    // Each selected item gets its own preview and upload, so with several items
                    // iv_head ends up showing the last one.
                    val selectList = PictureSelector.obtainSelectorList(data)
                    for (media in selectList) {
                        // Only zero dimensions are refilled, read from the file by mime type;
                        // items that are neither image nor video keep zero.
                        if (media.width == 0 || media.height == 0) {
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

                        // These log lines only trace the item's fields and do not change the flow.
                        Logger.log("${media.fileName}")
                        Logger.log("${media.isCompressed}")
                        Logger.log("${media.compressPath}")
                        Logger.log("${media.path}")
                        Logger.log("${media.realPath}")
                        Logger.log("${media.isCut}")
                        Logger.log("${media.cutPath}")
                        Logger.log("是否开启原图:${media.isOriginal}")
                        Logger.log("${media.originalPath}")
                        Logger.log("${media.sandboxPath}")
                        Logger.log("${media.watermarkPath}")
                        Logger.log("${media.videoThumbnailPath}")
                        // Width and height are joined with no separator, so 1080 and 1920 log as
                        // 10801920.
                        Logger.log("${media.width}${media.height}")
                        Logger.log("${media.cropImageWidth}${media.cropImageHeight}")
                        // Converts the byte size to a readable unit before logging.
                        Logger.log("${PictureFileUtils.formatAccurateUnitFileSize(media.size)}")
                        Logger.log("${media.duration}")

                        // 框选图片
                        val cutPath = media.cutPath ?: media.realPath
                        // cutPath falls back to realPath when the item has no crop path, and that
                        // same path is both previewed and uploaded.
                        val ivHeadImageView: ImageView = iv_head
                        // Glide.with fails for a destroyed activity, so the load runs only when
                        // this helper accepts the activity.
                        if (ActivityCompatHelper.assertValidRequest(this)) {
                            Glide.with(this)
                                    .asBitmap()
                                    .load(cutPath)
                                    .centerCrop()
                                    .apply(RequestOptions().circleCrop())
                                    .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                                    .into(ivHeadImageView);
                        }

                        // 开始上传
                        MediaUploader(MediaUploadCallback(this@EditInfoActivity)).upload(cutPath, 4)
                    }
                }
            }
        }
    }

    class CropEngine : CropFileEngine {
        /**
         * Called by the picture selector to crop; the fragment's activity provides colors and the
         * output directory.
         */
        override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int) {
            val activity = fragment.requireActivity()
            val options = UCrop.Options()
            // 是否隐藏底部容器，默认显示
            options.setHideBottomControls(true)
            // 是否显示裁剪线条
            options.setShowCropFrame(true)
            // 是否显示裁剪网格
            options.setShowCropGrid(true)
            // A 1:1 ratio makes every crop square, matching the circular avatar preview.
            options.withAspectRatio(1f, 1f)
            options.setCropOutputPathDir(ViewUtils.getCropOutputDir(activity))
            options.isCropDragSmoothToCenter(false)
            // 设置gif图片不裁剪
            options.isForbidCropGifWebp(true)
            // Allows zooming up to 100 times the base scale while framing.
            options.setMaxScaleMultiplier(100f)
            options.setStatusBarColor(ContextCompat.getColor(activity, R.color.bg_home))
            options.setToolbarColor(ContextCompat.getColor(activity, R.color.bg_home))
            options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.text_colorMain))
            val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
            uCrop.withOptions(options)
            // Starting with the fragment sends the crop result back to that fragment under the
            // given requestCode.
            uCrop.start(fragment.requireActivity(), fragment, requestCode)
        }
    }
}
