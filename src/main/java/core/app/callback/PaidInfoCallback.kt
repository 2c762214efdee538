package core.app.callback

import com.norrefen.bean.PaidInfoVO

/** The priced order for the checkout. */
interface PaidInfoCallback {
    fun onSuccess(value: PaidInfoVO?)
    fun onError(msg: String)
}
