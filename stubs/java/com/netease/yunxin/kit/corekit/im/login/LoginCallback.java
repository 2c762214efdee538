// Stand-in for the NetEase IM UI kit's login result callback (the kit is not served).
package com.netease.yunxin.kit.corekit.im.login;

public interface LoginCallback<T> {
    void onSuccess(T data);

    void onError(int code, String errorMsg);
}
