// Stand-in for the NetEase UI kit's result callback (the kit is not served).
package com.netease.yunxin.kit.corekit.im.provider;

public interface FetchCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
