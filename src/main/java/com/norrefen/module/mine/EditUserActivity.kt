/*
 * Drives a profile setup screen where the user sets an avatar, name, intro, birthday, school,
 * college, enrollment date and sex, then moves on to real-name entry. onCreate styles every
 * wheel-picker dialog, requests the current info and gives each row its own ClickListener, which
 * opens editor screens or pickers whose results go to listener classes bound to this activity. A
 * chosen school arrives as an EventBus message: it updates schoolName, clears the college when the
 * school changed, stores the school in MMKV and fetches the major list that the college picker
 * later shows. Avatar images come back through onActivityResult, where they are previewed as a
 * circle and uploaded.
 */
package com.norrefen.module.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.core.dialog.ActionSheetDialog
import app.core.dialog.CollegePicker
import app.core.dialog.DateEngine
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import app.core.module.mine.AlbumItemListener
import app.core.module.mine.AvatarUploadCallback
import app.core.module.mine.BirthdayPickedListener
import app.core.module.mine.CameraItemListener
import app.core.module.mine.CollegePickedListener
import app.core.module.mine.EnrollDatePickedListener
import app.core.module.mine.InfoLoadedCallback
import app.core.module.mine.MajorListCallback
import app.core.module.mine.PickerOptionListener
import app.core.module.mine.PickerSelectionListener
import com.norrefen.net.api.ApiRequest
import app.campus.presenter.upload.MediaUploader
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.Logger
import app.media.picker.crop.util.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.gzuliyujiang.dialog.DialogColor
import com.github.gzuliyujiang.dialog.DialogConfig
import com.github.gzuliyujiang.dialog.DialogLog
import com.github.gzuliyujiang.dialog.DialogStyle
import com.github.gzuliyujiang.wheelpicker.SexPicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.SexEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.bean.MajorVO
import com.norrefen.bean.SchoolVO
import com.tencent.mmkv.MMKV
import com.yalantis.ucrop.UCrop
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

/**
 * @description: 新用户信息卡
 */
class EditUserActivity : EventActivity() {

	companion object
	{
		const val initialFlag = 0

		@JvmStatic
		fun loadMajorList(activity: EditUserActivity, map: HashMap<String, Any>) {
			ApiRequest(MajorListCallback(activity)).getMajorList(map)
		}
	}
	/**
	 * Compared with each newly selected school to decide whether the college must be cleared;
	 * while it is empty, Next refuses to continue.
	 */
	var schoolName = ""
	/**
	 * Never assigned in this class, yet it must be non-empty for Next to proceed.
	 */
	var userName = ""
	/**
	 * Reset to empty whenever a different school is picked, so a college from the old school
	 * cannot carry over.
	 */
	var collegeName = ""

	/**
	 * Starts as an empty list, so tapping the college row does nothing until a list with items is
	 * assigned; null is treated the same as empty.
	 */
	var majorList: List<MajorVO>? = ArrayList<MajorVO>()

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only OK results for the gallery or camera request codes are handled; cancelled picks and
		// other request codes fall through untouched.
		if (resultCode == Activity.RESULT_OK && (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA))
		{
			val result = PictureSelector.obtainSelectorList(data)
			// onResult Callback
			for (media in result) {

				// Width and height are read from the file only when the selector left either as 0,
				// with images and videos measured by different helpers.
				if ((media.width == 0 || media.height == 0) && PictureMimeType.isHasImage(
						media.mimeType
					)) {
					val imageExtraInfo =
						MediaUtils.getImageSize(this, media.path)
					media.width = imageExtraInfo.width
					media.height = imageExtraInfo.height
				}
				else if ((media.width == 0 || media.height == 0) && PictureMimeType.isHasVideo(
						media.mimeType
					)) {
					val videoExtraInfo =
						MediaUtils.getVideoSize(this, media.path)
					media.width = videoExtraInfo.width
					media.height = videoExtraInfo.height
				}
				// Diagnostic dump of every path and flag the selector filled in, useful when the
				// cropped or compressed path differs from the one expected.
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
				Logger.log("${media.width}${media.height}")
				Logger.log("${media.cropImageWidth}${media.cropImageHeight}")
				Logger.log("${PictureFileUtils.formatAccurateUnitFileSize(media.size)}")
				Logger.log("${media.duration}")
				// Prefers the crop output and falls back to realPath only when cutPath is null.
				val path = media.cutPath ?: media.realPath
				val ivAvatar = findViewById<ImageView>(R.id.iv_avatar)
				// The Glide preview runs only when the helper accepts the activity; the upload
				// below runs either way.
				if (ActivityCompatHelper.assertValidRequest(this)) {
					val options = RequestOptions()
					// circleCrop is applied after centerCrop, so the square-filled bitmap is then
					// masked into a round avatar.
					options.circleCrop()
					Glide.with(this)
						.asBitmap().load(path)
						.centerCrop()
						.apply(options).placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder).into(ivAvatar)
				}
				// Runs once per returned media item, so a multi-item result triggers one upload
				// per item.
				MediaUploader(AvatarUploadCallback(this)).upload(path, 4)
			}
		}
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_edit_user)
		setToolbarTitle("")

		//修改日历地址选择格式、颜色等
		DialogLog.enable()
		DialogConfig.setDialogStyle(DialogStyle.Default)
		DialogConfig.setDialogColor(DialogColor()
			.topLineColor(ContextCompat.getColor(this, R.color.white))
			.contentBackgroundColor(ContextCompat.getColor(this, R.color.white))
			.cancelTextColor(ContextCompat.getColor(this, R.color.gray1))
			.okTextColor(ContextCompat.getColor(this, R.color.picker_ok_text)))

		// The response is handled by InfoLoadedCallback, which receives this activity.
		ApiRequest(InfoLoadedCallback(this)).loadInfo("")

		// Each row gets a separate ClickListener; BaseClickListener splits taps into onSingleClick
		// and onFastClick.
		findViewById<FrameLayout>(R.id.fl_avatar).setOnClickListener(ClickListener())
		findViewById<LinearLayout>(R.id.ll_intro).setOnClickListener(ClickListener())
		findViewById<LinearLayout>(R.id.ll_name).setOnClickListener(ClickListener())
		findViewById<TextView>(R.id.tv_next).setOnClickListener(ClickListener())
		findViewById<LinearLayout>(R.id.ll_birthday).setOnClickListener(ClickListener())
		findViewById<LinearLayout>(R.id.ll_school).setOnClickListener(ClickListener())
		findViewById<LinearLayout>(R.id.ll_college).setOnClickListener(ClickListener())
		findViewById<LinearLayout>(R.id.ll_enroll_date).setOnClickListener(ClickListener())
		findViewById<LinearLayout>(R.id.ll_sex).setOnClickListener(ClickListener())
	}

	/**
	 * MAIN thread mode lets the handler write to TextViews directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onReceiveMsg(eventMessage:EventMessage) {
		when (eventMessage.code) {
			EventMessage.SCHOOL_SELECTED -> {
				val schoolVO = eventMessage.data as SchoolVO
				// On the first selection schoolName is empty, so the college is cleared then too,
				// which changes nothing visible.
				if (schoolName != schoolVO.schoolName) {
					collegeName = ""
					findViewById<TextView>(R.id.tv_college).text = collegeName
				}

				// Keys "schoolId" and "schoolName" in the default MMKV instance hold the last
				// chosen school across launches.
				val mmkv = MMKV.defaultMMKV()
				mmkv.encode("schoolId", schoolVO.schoolId)
				mmkv.encode("schoolName", schoolVO.schoolName)
				findViewById<TextView>(R.id.tv_school).text = schoolVO.schoolName
				schoolName = schoolVO.schoolName

				// The request uses the lower-case key "schoolid", which differs from the MMKV key.
				val body = HashMap<String, Any>()
				body["schoolid"] = schoolVO.schoolId
				ApiRequest(MajorListCallback(this)).getMajorList(body)
			}
			EventMessage.CLOSE_PAGE -> {
				finish()
			}
		}
	}

	inner class ClickListener : BaseClickListener() {
		override fun onSingleClick(clickedView: View) {
			when (clickedView.id) {

				R.id.ll_name -> {
					val navigator = ActivityNavigator.with(this@EditUserActivity)
					navigator.to(EditNameActivity::class.java)
					navigator.start()
				}

				R.id.tv_next -> {
					// All three values must be non-empty; otherwise a toast is shown and the user
					// stays on this screen.
					if (userName.isNotEmpty() && schoolName.isNotEmpty() && collegeName.isNotEmpty()) {
						val navigator = ActivityNavigator.with(this@EditUserActivity)
						navigator.to(RealNameActivity::class.java)
						navigator.start()
					} else {
						ToastUtils.show("")
					}


				}

				R.id.ll_college ->{
					val majors = majorList
					// A null or empty major list leaves the tap without effect.
					if (majors != null && majors.size > 0) {
						val picker = CollegePicker(this@EditUserActivity)

						picker.options = majorList

						picker.setOnOptionPickedListener(CollegePickedListener(this@EditUserActivity))

						val wheelLayout = picker.wheelLayout

						wheelLayout.setIndicatorEnabled(false)

						wheelLayout.setTextColor(ContextCompat.getColor(this@EditUserActivity, R.color.gray1))

						wheelLayout.setSelectedTextColor(ContextCompat.getColor(this@EditUserActivity, R.color.text_colorMain))

						// Multiplying by scaledDensity turns sp into pixels: 18sp at scaledDensity
						// 3.0 gives 54px, and the selected row's 20sp gives 60px.
						wheelLayout.setTextSize(18 * clickedView.resources.displayMetrics.scaledDensity)

						wheelLayout.setSelectedTextSize(20 * clickedView.resources.displayMetrics.scaledDensity)

						picker.show()
					}

				}


				R.id.ll_intro -> {
					val navigator = ActivityNavigator.with(this@EditUserActivity)
					navigator.to(EditIntroActivity::class.java)
					navigator.start()
				}

				R.id.ll_birthday ->{

					val picker = DateEngine(this@EditUserActivity)
					val wheelLayout = picker.wheelLayout

					wheelLayout.setDateMode(0)

					wheelLayout.setDateFormatter(UnitDateFormatter())

					// Selectable dates run from 1 January 1990 to today, and the wheel starts on
					// today.
					wheelLayout.setRange(
						DateEntity.target(1990, 1, 1),
						DateEntity.today(),
						DateEntity.today()
					)

					wheelLayout.setIndicatorEnabled(false)

					wheelLayout.setTextColor(ContextCompat.getColor(this@EditUserActivity, R.color.gray1))

					wheelLayout.setTextSize(18 * this@EditUserActivity.resources.displayMetrics.scaledDensity)

					wheelLayout.setSelectedTextColor(ContextCompat.getColor(this@EditUserActivity, R.color.text_colorMain))

					wheelLayout.setSelectedTextSize(20 * this@EditUserActivity.resources.displayMetrics.scaledDensity)

					picker.setOnDatePickedListener(BirthdayPickedListener(this@EditUserActivity))

					picker.wheelLayout.setResetWhenLinkage(false)

					picker.show()
				}

				R.id.ll_school -> {
					val navigator = ActivityNavigator.with(this@EditUserActivity)
					navigator.to(SchoolListActivity::class.java)
					navigator.start()
				}

				R.id.fl_avatar -> {
					// The sheet offers camera and album entries; their listeners start the picker,
					// whose result returns through onActivityResult.
					var bottomDialog: ActionSheetDialog = ActionSheetDialog(this@EditUserActivity).builder()
						.setTitle("")
						.setCancelable(true)
						.setCanceledOnTouchOutside(true)
					bottomDialog.addSheetItem(
						"",
						ActionSheetDialog.SheetItemColor.Blue,
						CameraItemListener(this@EditUserActivity)
					)
					bottomDialog.addSheetItem(
						"从手机相册选择",
						ActionSheetDialog.SheetItemColor.Blue,
						AlbumItemListener(this@EditUserActivity)
					)
					bottomDialog.show()
				}

				R.id.ll_enroll_date -> {

					val picker = DateEngine(this@EditUserActivity)
					val wheelLayout = picker.wheelLayout

					wheelLayout.setDateMode(3)

					wheelLayout.setDateFormatter(UnitDateFormatter())

					wheelLayout.setRange(
						DateEntity.target(1990, 1, 1),
						DateEntity.today(),
						DateEntity.today()
					)

					wheelLayout.setIndicatorEnabled(false)

					wheelLayout.setTextColor(ContextCompat.getColor(this@EditUserActivity, R.color.gray1))

					wheelLayout.setTextSize(18 * this@EditUserActivity.resources.displayMetrics.scaledDensity)

					wheelLayout.setSelectedTextColor(ContextCompat.getColor(this@EditUserActivity, R.color.text_colorMain))

					wheelLayout.setSelectedTextSize(20 * this@EditUserActivity.resources.displayMetrics.scaledDensity)

					picker.setOnDatePickedListener(EnrollDatePickedListener(this@EditUserActivity))

					picker.wheelLayout.setResetWhenLinkage(false)

					picker.show()
				}

				R.id.ll_sex -> {
					val picker = SexPicker(this@EditUserActivity)
					// 弹窗宽度：屏幕宽度减去 60dp
					val widthPixels = this@EditUserActivity.resources.displayMetrics.widthPixels
					// Screen width minus 60dp rounded to pixels: 1080px at density 3.0 gives 1080
					// - 180 = 900px.
					val pickerWidth = widthPixels -
						(this@EditUserActivity.resources.displayMetrics.density * 60.0f + 0.5f).toInt()
					val layoutParams = picker.contentView.layoutParams
					// A computed width equal to a LayoutParams constant (-1 or -2) would be read
					// as a sizing mode rather than pixels, so wrap_content is used instead.
					layoutParams.width = if (pickerWidth != ViewGroup.LayoutParams.WRAP_CONTENT && pickerWidth != ViewGroup.LayoutParams.MATCH_PARENT)
						pickerWidth else ViewGroup.LayoutParams.WRAP_CONTENT
					picker.contentView.layoutParams = layoutParams
					// Keeps the secrecy option out, leaving only the sex choices.
					picker.setIncludeSecrecy(false)
					val defaultItem = SexEntity()
					defaultItem.setName("")
					picker.setDefaultValue(defaultItem)
					picker.setOnOptionPickedListener(PickerOptionListener(this@EditUserActivity))
					// The selection listener is handed the picker itself rather than the activity.
					picker.wheelLayout.setOnOptionSelectedListener(PickerSelectionListener(picker))
					picker.show()
				}
			}
		}

		override fun onFastClick(clickedView: View) {
		}
	}

	override fun shouldApplyDarkStatusBar() = true
	override fun isMainActivity() = true

	//图片截取配置
	class CropEngine : com.luck.picture.lib.engine.CropFileEngine {
		override fun onStartCrop(
			fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int) {
			val activity = fragment.requireActivity()

			val options = UCrop.Options()
			options.setHideBottomControls(true) // 是否显示底下的工具功能条
			options.setShowCropFrame(true) // 是否显示用于截取的边框
			options.setShowCropGrid(true) // 是否显示裁剪网格
			options.withAspectRatio(1F, 1F) // 是否等比例截取图片
			options.setCropOutputPathDir(ViewUtils.getCropOutputDir(activity)) // 截取后的图片存放路径
			options.isCropDragSmoothToCenter(false) // 截取图片是否平滑的放在中心点
			// GIF and WebP sources are excluded from cropping.
			options.isForbidCropGifWebp(true) // 是否禁止截取GIF或WEBP格式
			options.setMaxScaleMultiplier(100F) // 截取图片时的最大缩放比倍数

			options.setStatusBarColor(ContextCompat.getColor(activity, R.color.bg_home))
			options.setToolbarColor(ContextCompat.getColor(activity, R.color.bg_home))
			options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.text_colorMain))
			// dataSource carries the selection list so UCrop can crop it along with the source
			// image.
			val uCrop = UCrop.of(srcUri, destinationUri, dataSource).withOptions(options)
			uCrop.start(fragment.requireActivity(), fragment, requestCode)
		}

	}
}
