/*
 * Forwards a follow list response to the FollowCallback held by the ApiRequest, passing only the
 * list on success and the message to onError on failure.
 */
package app.core.network.request

import app.core.callback.FollowCallback
import com.norrefen.bean.FollowVO
import com.norrefen.bean.PageVO
import com.norrefen.net.api.ApiRequest
import core.app.net.ApiObserver

/** Hands the follow list answer to the request's FollowCallback. */
class FollowListObserver(private val request: ApiRequest) : ApiObserver<List<FollowVO>>() {
    /**
     * request.callback must be a FollowCallback when this observer is called.
     */
    override fun onSuccess(data: List<FollowVO>?, page: PageVO?) = (request.callback as FollowCallback).onSuccess(data)

    override fun onFailure(message: String?) = (request.callback as FollowCallback).onError(message)
}
