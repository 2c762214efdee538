package app.common.module.mine

import com.hjq.toast.ToastUtils
import com.norrefen.bean.PageVO
import com.norrefen.bean.UserInfoVO
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import com.norrefen.module.mine.LoginActivity
import com.norrefen.widget.LoadingDialog
import core.app.net.ApiObserver
import org.greenrobot.eventbus.EventBus

/**
 * Login answer: keeps the session, asks for the IM login (LOGIN_IM) and closes the login screen.
 */
open class LoginCallback(private val activity: LoginActivity) {
    fun onLogin(user: UserInfoVO?) {
        LoadingDialog.dismiss(activity)
        if (user == null) return onFailure("登录失败")
        UserSession.userInfo = user
        EventBus.getDefault().post(EventMessage(EventMessage.LOGIN_IM, ""))
        activity.finish()
    }

    fun onFailure(message: String?) {
        LoadingDialog.dismiss(activity)
        ToastUtils.show(message ?: "登录失败")
    }
}

/** WeChat login answer: the same as an SMS login. */
class WechatLoginCallback(activity: LoginActivity) : LoginCallback(activity)

/** Answer to "send the code": the server's message when it refuses. */
class SendCodeCallback : ApiObserver<Any>() {
    override fun onSuccess(data: Any?, page: PageVO?) {
        ToastUtils.show("验证码已发送")
    }

    override fun onFailure(message: String?) {
        ToastUtils.show(message ?: "验证码发送失败")
    }
}
