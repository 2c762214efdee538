/*
 * Deletes the user's account once the user confirms. The confirm listener starts
 * ApiRequest.cancelAccount with a CancelAccountCallback. On success that callback clears the local
 * session, logs out of IM, broadcasts LOGOUT and closes the settings screen; on failure it only
 * shows a toast.
 */
package common.app.module.mine

import com.hjq.toast.ToastUtils
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.netease.yunxin.kit.corekit.im.login.LoginCallback
import com.norrefen.bean.PageVO
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import com.norrefen.module.mine.SettingActivity
import com.norrefen.net.api.ApiRequest
import com.norrefen.widget.LoadingDialog
import core.app.net.ApiObserver
import org.greenrobot.eventbus.EventBus

/** "注销账号" confirmed: asks the server to delete the account. */
class LogoutConfirmListener(private val activity: SettingActivity) : LoadingDialog.OnConfirmListener {
    override fun onConfirm() = ApiRequest(CancelAccountCallback(activity)).cancelAccount()
}

/** The account is gone: log out here and in IM, tell the screens (LOGOUT), close the settings. */
class CancelAccountCallback(private val activity: SettingActivity) : ApiObserver<Any>() {
    override fun onSuccess(data: Any?, page: PageVO?) {
        UserSession.logout()
        // The IM logout result is ignored, and the steps below run without waiting for it.
        IMKitClient.logoutIM(object : LoginCallback<Void> {
            override fun onSuccess(data: Void?) {}
            override fun onError(errorCode: Int, errorMsg: String) {}
        })
        EventBus.getDefault().post(EventMessage(EventMessage.LOGOUT, ""))
        ToastUtils.show("账号已注销")
        activity.finish()
    }

    override fun onFailure(message: String?) {
        // Falls back to a fixed text when the server gives no message.
        ToastUtils.show(message ?: "注销失败")
    }
}
