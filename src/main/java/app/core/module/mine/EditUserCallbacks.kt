/*
 * Callbacks for the profile card on EditUserActivity. Sheet items pick or shoot a photo, the
 * uploaded avatar URL is saved, and the loaded profile fills the card and starts the college list
 * request. The pickers' listeners write the chosen college, birthday, enrolment year or sex to the
 * card and save that field. Every save goes through saveProfile, which posts the given pairs with
 * a UserUpdateCallback that leaves the card open.
 */
package app.core.module.mine

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import app.campus.presenter.upload.MediaUploader
import app.core.dialog.ActionSheetDialog
import app.core.page.mine.UserUpdateCallback
import com.app.util.engine.GlideEngine
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.gzuliyujiang.wheelpicker.SexPicker
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener
import com.github.gzuliyujiang.wheelpicker.entity.SexEntity
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.norrefen.R
import com.norrefen.bean.MajorVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.UserInfoVO
import com.norrefen.module.mine.EditUserActivity
import com.norrefen.net.api.ApiRequest
import com.tencent.mmkv.MMKV
import core.app.net.ApiObserver

/** Opens the camera (REQUEST_CAMERA) or the album for one picture (CHOOSE_REQUEST); crop squares it. */
fun pickPhoto(activity: Activity, camera: Boolean, crop: CropFileEngine) {
    val selector = PictureSelector.create(activity)
    // The camera is started through forResultActivity with REQUEST_CAMERA, while the album uses
    // forResult with CHOOSE_REQUEST, single selection and at most one image. So the activity must
    // handle both request codes.
    if (camera) selector.openCamera(SelectMimeType.ofImage()).setCropEngine(crop).forResultActivity(PictureConfig.REQUEST_CAMERA)
    else selector.openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine)
        .setSelectionMode(SelectModeConfig.SINGLE).setMaxSelectNum(1).setCropEngine(crop).forResult(PictureConfig.CHOOSE_REQUEST)
}

/** Saves fields of the profile card; the card stays open. */
fun saveProfile(activity: EditUserActivity, vararg fields: Pair<String, Any>) =
    ApiRequest(UserUpdateCallback(activity, false)).post(hashMapOf(*fields))

/**
 * The sheet index is not used, because each listener is registered for one item; a new CropEngine
 * is made for every pick.
 */
class CameraItemListener(private val activity: EditUserActivity) : ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) = pickPhoto(activity, true, EditUserActivity.CropEngine())
}

class AlbumItemListener(private val activity: EditUserActivity) : ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) = pickPhoto(activity, false, EditUserActivity.CropEngine())
}

/** The uploaded avatar becomes the user's picture. */
class AvatarUploadCallback(private val activity: EditUserActivity) : MediaUploader.UploadListener {
    /**
     * Only the "picture" field is sent, so the rest of the profile is left unchanged.
     */
    override fun onUploaded(url: String) = saveProfile(activity, "picture" to url)

    override fun onUploadFailed(message: String?) {
        ToastUtils.show(message ?: "上传失败")
    }
}

/** Fills the card with the user's profile and loads the colleges of their school. */
class InfoLoadedCallback(private val activity: EditUserActivity) : ApiObserver<UserInfoVO>() {
    override fun onSuccess(data: UserInfoVO?, page: PageVO?) {
        // A null profile returns before anything is drawn, so the card keeps its current texts and
        // its college list is not requested.
        val user = data ?: return
        fun text(id: Int, value: String?) {
            activity.findViewById<TextView>(id).text = value
        }
        // Glide loads the avatar only when assertValidRequest passes for the activity; otherwise
        // the avatar view is left untouched.
        if (ActivityCompatHelper.assertValidRequest(activity)) Glide.with(activity).load(user.picture).apply(RequestOptions().circleCrop())
            .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder).into(activity.findViewById<ImageView>(R.id.iv_avatar))
        text(R.id.tv_name, user.alias)
        text(R.id.tv_intro, user.description)
        text(R.id.tv_school, user.schoolName)
        text(R.id.tv_college, user.collegeName)
        text(R.id.tv_enroll_date, user.startschool)
        text(R.id.tv_birthday, user.birthday)
        // The sex code is looked up in SEXES, so "2" shows 女. A code missing from the map gives
        // null, and the TextView then shows no text.
        text(R.id.tv_sex, SEXES[user.sex])
        activity.userName = (user.alias as String?) ?: ""
        // The school name kept here is compared later with MMKV's "schoolName" when a college is
        // picked.
        activity.schoolName = (user.schoolName as String?) ?: ""
        activity.collegeName = (user.collegeName as String?) ?: ""
        val schoolId = (user.schoolId as String?) ?: ""
        // Colleges are requested only when the profile has a non-empty schoolId, and the id is
        // sent under the key "schoolid".
        if (schoolId.isNotEmpty()) EditUserActivity.loadMajorList(activity, hashMapOf<String, Any>("schoolid" to schoolId))
    }

    override fun onFailure(message: String?) {
        ToastUtils.show(message)
    }
}

/**
 * Maps the sex codes stored in the profile to the labels shown on the card.
 */
private val SEXES = mapOf("1" to "男", "2" to "女", "0" to "保密")

/**
 * Keeps the loaded colleges on the activity as majorList, which the college picker's options come
 * from.
 */
class MajorListCallback(private val activity: EditUserActivity) : ApiObserver<List<MajorVO>>() {
    override fun onSuccess(data: List<MajorVO>?, page: PageVO?) {
        // A null answer sets majorList to null; a failure leaves the previous list in place.
        activity.majorList = data
    }

    override fun onFailure(message: String?) {
        ToastUtils.show(message)
    }
}

/** The picked college is saved with the school chosen on the card (kept in MMKV by the school pick). */
class CollegePickedListener(private val activity: EditUserActivity) : OnOptionPickedListener {
    override fun onOptionPicked(position: Int, item: Any) {
        val major = item as MajorVO
        activity.collegeName = major.name
        activity.findViewById<TextView>(R.id.tv_college).text = major.name
        // The picked college's id and name are sent twice, once as the college and once as the
        // major.
        val fields = arrayListOf<Pair<String, Any>>("collegeId" to major.id, "collegeName" to major.name,
            "majorId" to major.id, "majorName" to major.name)
        val mmkv = MMKV.defaultMMKV()
        // schoolid is added only when the school saved in MMKV has the same name as the card's
        // schoolName. For example, MMKV "schoolName" B with card schoolName A sends the college
        // without a school id.
        if (mmkv.decodeString("schoolName", "") == activity.schoolName) fields.add("schoolid" to mmkv.decodeString("schoolId", "")!!)
        saveProfile(activity, *fields.toTypedArray())
    }
}

class BirthdayPickedListener(private val activity: EditUserActivity) : OnDatePickedListener {
    override fun onDatePicked(year: Int, month: Int, day: Int) {
        // The date is zero-padded, so 2001, 3, 7 becomes "2001-03-07"; the month is used exactly
        // as the picker gives it.
        val birthday = "%04d-%02d-%02d".format(year, month, day)
        activity.findViewById<TextView>(R.id.tv_birthday).text = birthday
        saveProfile(activity, "birthday" to birthday)
    }
}

/** The enrolment year. */
class EnrollDatePickedListener(private val activity: EditUserActivity) : OnDatePickedListener {
    override fun onDatePicked(year: Int, month: Int, day: Int) {
        // Only the year is shown and saved, and the month and day are ignored, so picking
        // 2019-09-01 stores "2019".
        activity.findViewById<TextView>(R.id.tv_enroll_date).text = "$year"
        saveProfile(activity, "startschool" to "$year")
    }
}

class PickerOptionListener(private val activity: EditUserActivity) : OnOptionPickedListener {
    override fun onOptionPicked(position: Int, item: Any) {
        val sex = item as SexEntity
        activity.findViewById<TextView>(R.id.tv_sex).text = sex.name
        // The card shows the entity's name, while the profile stores its id.
        saveProfile(activity, "sex" to sex.id)
    }
}

/** Shows the sex under the wheel's middle line as the picker's title. */
class PickerSelectionListener(private val picker: SexPicker) : OnOptionSelectedListener {
    override fun onOptionSelected(position: Int, item: Any) {
        // The title follows every wheel change, not only the final pick, and shows the item's
        // toString() text.
        picker.titleView.text = item.toString()
    }
}
