// Stand-in for the NetEase IM kit's client (not served, and an IM service is not rebuilt here):
// it keeps who is logged in and answers login/logout through the callbacks at once.
package com.netease.yunxin.kit.corekit.im;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.yunxin.kit.corekit.im.login.LoginCallback;

public final class IMKitClient {
    private static LoginInfo account;

    private IMKitClient() {
    }

    public static void initSDK() {
    }

    public static void loginIM(LoginInfo info, LoginCallback<LoginInfo> callback) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            callback.onError(-1, "no account");
            return;
        }
        account = info;
        callback.onSuccess(info);
    }

    public static void logoutIM(LoginCallback<Void> callback) {
        account = null;
        callback.onSuccess(null);
    }

    public static LoginInfo account() {
        return account;
    }
}
