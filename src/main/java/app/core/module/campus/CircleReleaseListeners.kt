package app.core.module.campus

import android.view.View
import app.campus.presenter.upload.MediaUploader
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.norrefen.bean.PageVO
import com.norrefen.event.EventMessage
import com.norrefen.module.campus.CircleReleaseActivity
import com.norrefen.widget.LoadingDialog
import core.app.net.ApiObserver
import org.greenrobot.eventbus.EventBus

/** The picture grid of CircleReleaseActivity: "add" opens the picker, a picture its preview. */
class ItemClickListener(private val activity: CircleReleaseActivity) : MediaGridAdapter.OnItemClickListener {
    override fun onItemClick(v: View, position: Int) = activity.mAdapter!!.preview(activity, position)
    override fun openPicture() = activity.mAdapter!!.pick(activity)
}

/** Puts the picked pictures into the grid. */
class UploadResultCallback(private val result: ArrayList<LocalMedia>, private val activity: CircleReleaseActivity) : Runnable {
    override fun run() = activity.mAdapter!!.addAll(result)
}

/** The pictures are uploaded: their URLs become photo and the post is sent. */
class MediaUploadCallback(private val activity: CircleReleaseActivity) : MediaUploader.MultiUploadListener {
    override fun onAllUploaded(urls: List<String>) {
        activity.photo = urls.joinToString(",")
        CircleReleaseActivity.submitRelease(activity)
    }

    override fun onUploadFailed(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message)
    }
}

/** The post is in the circle: the circle page reloads and this screen closes. */
class PresenterCallback(private val activity: CircleReleaseActivity) : ApiObserver<Any>() {
    override fun onSuccess(data: Any?, page: PageVO?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show("发布成功")
        EventBus.getDefault().post(EventMessage(EventMessage.EVENT_REFRESH_GROUP_DETAIL, activity.circleId))
        activity.finish()
    }

    override fun onFailure(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message)
    }
}
