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
class ItemClickListener(private val a: CircleReleaseActivity) : MediaGridAdapter.OnItemClickListener {
    override fun onItemClick(v: View, position: Int) = a.mAdapter!!.preview(a, position)
    override fun openPicture() = a.mAdapter!!.pick(a)
}

/** Puts the picked pictures into the grid. */
class UploadResultCallback(private val result: ArrayList<LocalMedia>, private val a: CircleReleaseActivity) : Runnable {
    override fun run() = a.mAdapter!!.addAll(result)
}

/** The pictures are uploaded: their URLs become photo and the post is sent. */
class MediaUploadCallback(private val a: CircleReleaseActivity) : MediaUploader.MultiUploadListener {
    override fun onAllUploaded(urls: List<String>) {
        a.photo = urls.joinToString(",")
        CircleReleaseActivity.submitRelease(a)
    }

    override fun onUploadFailed(message: String?) {
        LoadingDialog.dismiss(a)
        ToastUtils.show(message)
    }
}

/** The post is in the circle: the circle page reloads and this screen closes. */
class PresenterCallback(private val a: CircleReleaseActivity) : ApiObserver<Any>() {
    override fun onSuccess(data: Any?, page: PageVO?) {
        LoadingDialog.dismiss(a)
        ToastUtils.show("发布成功")
        EventBus.getDefault().post(EventMessage(EventMessage.EVENT_REFRESH_GROUP_DETAIL, a.circleId))
        a.finish()
    }

    override fun onFailure(message: String?) {
        LoadingDialog.dismiss(a)
        ToastUtils.show(message)
    }
}
