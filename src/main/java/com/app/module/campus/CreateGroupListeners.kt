package com.app.module.campus

import android.text.Editable
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import app.campus.presenter.upload.MediaUploader
import com.hjq.toast.ToastUtils
import com.norrefen.base.WebViewActivity
import com.norrefen.bean.PageVO
import com.norrefen.module.campus.CreateGroupActivity
import com.norrefen.module.campus.GroupVerifyActivity
import com.norrefen.utils.ActivityNavigator
import com.norrefen.widget.LoadingDialog
import core.app.net.ApiObserver

/** The circle is submitted: on to the "waiting for review" notice. */
class CreateGroupCallback(private val activity: CreateGroupActivity) : ApiObserver<Any>() {
    override fun onSuccess(data: Any?, page: PageVO?) {
        LoadingDialog.dismiss(activity)
        ActivityNavigator.with(activity).to(GroupVerifyActivity::class.java).start()
        activity.finish()
    }

    override fun onFailure(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message)
    }
}

/** The cover ("0") or background ("1"), cropped unless GIF or WebP, is uploaded: its URL is kept. */
class MediaUploadCallback(private val activity: CreateGroupActivity) : MediaUploader.UploadListener {
    override fun onUploaded(url: String) {
        if (activity.pickTarget == "0") activity.coverUrl = url else activity.backgroundUrl = url
        activity.updateCreateButtonState()
    }

    override fun onUploadFailed(message: String?) = ToastUtils.show(message)
}

/** Name typed: the create button follows. */
open class NameWatcher(private val activity: CreateGroupActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = activity.updateCreateButtonState()
}

/** Introduction typed: the create button follows. */
class IntroWatcher(activity: CreateGroupActivity) : NameWatcher(activity)

/** The alumni switch: alumnusFlag "0" on, "1" off. */
class SwitchCheckedListener(private val activity: CreateGroupActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.alumnusFlag = if (isChecked) "0" else "1"
    }
}

/** The circle policy link in the tips. */
class PolicySpan(private val activity: CreateGroupActivity) : ClickableSpan() {
    override fun onClick(widget: View) =
        ActivityNavigator.with(activity).to(WebViewActivity::class.java).putExtra("url", POLICY_URL).start()

    companion object {
        const val POLICY_URL = "https://image.site.example/html/circlePolicy.html"
    }
}
