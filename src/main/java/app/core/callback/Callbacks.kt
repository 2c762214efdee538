package app.core.callback

import app.core.contract.base.BaseCallback
import com.norrefen.bean.FollowVO
import com.norrefen.bean.IntegralDetailVO
import com.norrefen.bean.IntegralWithDrawVO

/** Result of ApiRequest.getIntegralDetail. */
interface IntegralDetailCallback {
    fun onSuccess(vo: IntegralDetailVO?)
    fun onFailure(msg: String?)
}

/** Result of ApiRequest.getWithDrawDetail. */
interface IntegralWithDrawCallback {
    fun onSuccess(vo: IntegralWithDrawVO?)
    fun onFailure(msg: String?)
}

/** Result of the follow list request (FollowListObserver). */
interface FollowCallback : BaseCallback {
    fun onSuccess(result: List<FollowVO>?)
    fun onError(message: String?)
}
