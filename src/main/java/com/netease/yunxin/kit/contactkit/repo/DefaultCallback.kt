/*
 * Forwards only failures and exceptions to the wrapped callback; onSuccess is empty, so the
 * success result is dropped and never reaches it from here.
 */
package com.netease.yunxin.kit.contactkit.repo

import com.netease.yunxin.kit.corekit.im.provider.FetchCallback

internal class DefaultCallback<T>(var fetchCallback: FetchCallback<*>) : FetchCallback<T> {
    override fun onSuccess(param: T) {}

    override fun onFailed(code: Int) {
        fetchCallback.onFailed(code)
    }

    override fun onException(exception: Throwable?) {
        fetchCallback.onException(exception)
    }
}
