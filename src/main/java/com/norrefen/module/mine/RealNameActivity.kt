/*
 * Real-name verification. The submit listener checks both fields, shows a loading dialog and sends
 * the name and id number. The callback always dismisses the dialog. On success it stores the
 * returned user, posts USER_INFO_CHANGED and then CLOSE_PAGE, and finishes the screen.
 */
package com.norrefen.module.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.BackClickListener
import com.norrefen.base.BaseActivity
import com.norrefen.bean.PageVO
import com.norrefen.bean.UserInfoVO
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import com.norrefen.manager.user.UserSession
import com.norrefen.net.api.ApiRequest
import com.norrefen.widget.LoadingDialog
import core.app.net.ApiObserver
import org.greenrobot.eventbus.EventBus

/**
 * Real-name verification: name and id number go to the server, which marks the user verified.
 */
class RealNameActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name)
        setToolbarTitle("实名认证")
        setBackImage(BackClickListener(this))
        findViewById<View>(R.id.tv_submit).setOnClickListener(RealNameSubmitListener(this))
    }
}

class RealNameSubmitListener(private val activity: RealNameActivity) : BaseClickListener() {
    override fun onSingleClick(v: View?) {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        val name = activity.findViewById<EditText>(R.id.et_real_name).text.toString().trim()
        val number = activity.findViewById<EditText>(R.id.et_id_number).text.toString().trim()
        // If either field is empty, the user sees a toast and no request is sent.
        if (name.isEmpty() || number.isEmpty()) return ToastUtils.show("请填写姓名和身份证号")
        // The dialog is shown under the tag "realName", and both callbacks dismiss it through the
        // activity.
        LoadingDialog.show(activity, "", "realName")
        // The values are sent as typed apart from trimming; the id number's format is not checked
        // here.
        ApiRequest(RealNameCallback(activity)).realName(name, number)
    }

    override fun onFastClick(v: View?) {}
}

/** Verified: the session takes the updated user; the profile screens refresh (and the info card closes). */
class RealNameCallback(private val activity: RealNameActivity) : ApiObserver<UserInfoVO>() {
    override fun onSuccess(data: UserInfoVO?, page: PageVO?) {
        LoadingDialog.dismiss(activity)
        // A null body keeps the session's current user but still reports success.
        if (data != null) UserSession.userInfo = data
        ToastUtils.show("认证成功")
        // Both events are posted before finish; each carries an empty message.
        EventBus.getDefault().post(EventMessage(EventMessage.USER_INFO_CHANGED, ""))
        EventBus.getDefault().post(EventMessage(EventMessage.CLOSE_PAGE, ""))
        activity.finish()
    }

    override fun onFailure(message: String?) {
        LoadingDialog.dismiss(activity)
        // A null message falls back to "认证失败".
        ToastUtils.show(message ?: "认证失败")
    }
}
