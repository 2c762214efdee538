/*
 * Wraps a callback that takes another result type, converting each success value and passing
 * failures and exceptions through unchanged.
 */
package com.netease.yunxin.kit.contactkit.repo

import com.netease.yunxin.kit.corekit.im.provider.FetchCallback

internal class ConvertCallback<T, E>(
    var fetchCallback: FetchCallback<E>,
    var convert: ((T) -> E)?
) :
    FetchCallback<T> {
    override fun onSuccess(param: T) {
        // A null result or a null convert forwards null without converting.
        fetchCallback.onSuccess(if (param == null) null else convert?.invoke(param))
    }

    override fun onFailed(code: Int) {
        fetchCallback.onFailed(code)
    }

    override fun onException(exception: Throwable?) {
        fetchCallback.onException(exception)
    }
}
