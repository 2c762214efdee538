package app.common.presenter.request

import app.common.module.mine.LoginCallback
import com.norrefen.bean.PageVO
import com.norrefen.bean.UserInfoVO
import com.norrefen.net.api.ApiRequest
import core.app.net.ApiObserver

/**
 * Result of a login request: hands the session (or why it failed) to the request's LoginCallback.
 */
open class LoginResultObserver(private val request: ApiRequest) : ApiObserver<UserInfoVO>() {
    override fun onSuccess(data: UserInfoVO?, page: PageVO?) {
        (request.callback as LoginCallback).onLogin(data)
    }

    override fun onFailure(message: String?) {
        (request.callback as LoginCallback).onFailure(message)
    }
}

/** Result of a WeChat login request (its callback is a WechatLoginCallback). */
class WechatLoginObserver(request: ApiRequest) : LoginResultObserver(request)
