package lib.app.module.campus

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.campus.presenter.upload.MediaUploader
import app.core.module.campus.MediaGridAdapter
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.norrefen.base.adapter.OnSingleViewClickListener
import com.norrefen.bean.PageVO
import com.norrefen.event.EventMessage
import com.norrefen.module.campus.ReleaseActivity
import com.norrefen.module.campus.ReportActivity
import com.norrefen.net.campus.CommentPresenter
import com.norrefen.widget.LoadingDialog
import core.app.net.ApiObserver
import org.greenrobot.eventbus.EventBus

/** The picture grid of ReleaseActivity: "add" opens the picker, a picture its preview. */
class AdapterItemClickListener(private val activity: ReleaseActivity) : MediaGridAdapter.OnItemClickListener {
    override fun onItemClick(v: View, position: Int) = activity.mAdapter!!.preview(activity, position)
    override fun openPicture() = activity.mAdapter!!.pick(activity)
}

/** Puts the picked pictures into the grid. */
class MediaResultTask(private val result: ArrayList<LocalMedia>, private val activity: ReleaseActivity) : Runnable {
    override fun run() = activity.mAdapter!!.addAll(result)
}

/** The pictures are uploaded: their URLs become photo and the post is sent. */
class ClipUploadCallback(private val activity: ReleaseActivity) : MediaUploader.MultiUploadListener {
    override fun onAllUploaded(urls: List<String>) {
        activity.photo = urls.joinToString(",")
        ReleaseActivity.submitRelease(activity)
    }

    override fun onUploadFailed(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message)
    }
}

/** The post is published: the screen closes. */
open class ReleaseSubmitCallback(private val activity: ReleaseActivity) : ApiObserver<Any>() {
    override fun onSuccess(data: Any?, page: PageVO?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show("发布成功")
        activity.finish()
    }

    override fun onFailure(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message)
    }
}

/** The film review is published: the film's reviews reload and the screen closes. */
class FilmSubmitCallback(activity: ReleaseActivity) : ReleaseSubmitCallback(activity) {
    override fun onSuccess(data: Any?, page: PageVO?) {
        EventBus.getDefault().post(EventMessage(EventMessage.TYPE_RELOAD_REVIEWS, ""))
        super.onSuccess(data, page)
    }
}

/** A tap on a reason selects or unselects it. */
class ReportItemClickListener(private val activity: ReportActivity) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        val item = activity.reportItems.getOrNull(position) ?: return
        item.isSelect = !item.isSelect
        activity.adapter.notifyItemChanged(position)
    }
}

/** Keeps reportContent in step with the text box. */
class ReportTextWatcher(private val activity: ReportActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        activity.reportContent = s.toString()
    }
}

/** Sends the report: at least one reason, with the text; then the screen closes. */
class ReportSubmitClickListener(private val activity: ReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val reasons = activity.reportItems.filter { it.isSelect }.joinToString(",") { it.report }
        if (reasons.isEmpty()) return ToastUtils.show("请选择举报原因")
        CommentPresenter(object : ApiObserver<Any>() {
            override fun onSuccess(data: Any?, page: PageVO?) {
                ToastUtils.show("举报成功，我们会尽快处理")
                activity.finish()
            }

            override fun onFailure(message: String?) = ToastUtils.show(message)
        }).report(activity.releId, reasons, activity.reportContent)
    }
}
