/*
 * Receives the result of an IM login and only logs it: on success the returned login info, on
 * failure the code and message.
 */
package com.norrefen

import com.norrefen.utils.Logger
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.yunxin.kit.corekit.im.login.LoginCallback

class LoginResultListener : LoginCallback<LoginInfo> {
    override fun onSuccess(data: LoginInfo?) {
        Logger.log("登录成功" + "$data")
    }

    override fun onError(code: Int, errorMsg: String) {
        // 登录失败
        Logger.log("登录失败" + code + "    " + errorMsg)
    }
}
