package com.norrefen.presenter.account

import app.common.network.ParamEncoder
import com.norrefen.bean.QueryAccountVO
import com.norrefen.net.api.ApiRequest
import com.norrefen.net.api.WalletApi
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain

/**
 * Withdrawal accounts: the list and binding; cb is an ApiObserver of the answer (List<QueryAccountVO>,
 * or the bound QueryAccountVO).
 */
@Suppress("UNCHECKED_CAST")
class AccountPresenter(private val cb: Any) {
    private val api = RetrofitClient.getInstance().create(ApiRequest.BASE_URL, WalletApi::class.java)

    private fun body(params: Map<String, Any?>?) = jsonBody(ParamEncoder().encode(params, 0, 0))

    fun getAccounts() {
        api.accounts(body(null)).onMain().subscribe(cb as ApiObserver<List<QueryAccountVO>>)
    }

    /** x is unused (callers pass ""). */
    fun bindAlipay(x: String, name: String, account: String) {
        api.bindAlipay(body(hashMapOf("name" to name, "account" to account))).onMain().subscribe(cb as ApiObserver<QueryAccountVO>)
    }

    /** Binds the WeChat account the auth code stands for. */
    fun bindWechat(code: String) {
        api.bindWechat(body(hashMapOf("code" to code))).onMain().subscribe(cb as ApiObserver<QueryAccountVO>)
    }
}
