/*
 * Handles the splash-time IM login result by only logging it: the login info on success, and the
 * code and message on failure.
 */
package com.norrefen.myapplication

import com.norrefen.utils.Logger
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.yunxin.kit.corekit.im.login.LoginCallback

class SplashLoginCallback :LoginCallback<LoginInfo> {
    override fun onSuccess(t: LoginInfo?) {
        Logger.log("登录成功$t")
    }

    override fun onError(errorCode: Int, errorMsg: String) {
        Logger.log("登录失败$errorCode    $errorMsg")
    }
}
