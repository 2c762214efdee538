package app.core.page.mine

import android.app.Activity
import android.view.View
import app.campus.presenter.upload.MediaUploader
import app.core.dialog.ActionSheetDialog
import app.core.module.mine.pickPhoto
import com.hjq.toast.ToastUtils
import com.norrefen.bean.PageVO
import com.norrefen.bean.UserInfoVO
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import com.norrefen.module.mine.EditInfoActivity
import com.norrefen.module.mine.EditIntroActivity
import com.norrefen.module.mine.EditNameActivity
import com.norrefen.widget.LoadingDialog
import core.app.net.ApiObserver
import org.greenrobot.eventbus.EventBus

/**
 * Answer to a profile save (user/update): the session keeps the saved user, the screens hear
 * USER_INFO_CHANGED, and the editing screen closes when close is set.
 */
open class UserUpdateCallback(private val activity: Activity, private val close: Boolean) : ApiObserver<UserInfoVO>() {
    override fun onSuccess(data: UserInfoVO?, page: PageVO?) {
        LoadingDialog.dismiss(activity)
        // An answer that arrives after the user changed does not replace the new session.
        if (data != null && data.userId == UserSession.userInfo?.userId) UserSession.userInfo = data
        EventBus.getDefault().post(EventMessage(EventMessage.USER_INFO_CHANGED, ""))
        if (close) activity.finish()
    }

    override fun onFailure(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message ?: "保存失败")
    }
}

class EditNameCallback(activity: EditNameActivity) : UserUpdateCallback(activity, true)
class EditIntroCallback(activity: EditIntroActivity) : UserUpdateCallback(activity, true)
class EditInfoCallback(activity: EditInfoActivity) : UserUpdateCallback(activity, true)

/** 取消: closes the editing screen. */
open class EditNameCancelListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

class EditIntroCancelListener(activity: Activity) : EditNameCancelListener(activity)

/** Avatar sheet items: the camera or the album, the picture cropped square. */
class TakePhotoListener(private val activity: EditInfoActivity) : ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) = pickPhoto(activity, true, EditInfoActivity.CropEngine())
}

class AlbumListener(private val activity: EditInfoActivity) : ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) = pickPhoto(activity, false, EditInfoActivity.CropEngine())
}

/** The uploaded avatar's URL goes with the form (picturePath). */
class MediaUploadCallback(private val activity: EditInfoActivity) : MediaUploader.UploadListener {
    override fun onUploaded(url: String) {
        activity.picturePath = url
    }

    override fun onUploadFailed(message: String?) {
        ToastUtils.show(message ?: "上传失败")
    }
}
