package com.norrefen.net.api

import app.common.api.ApiService
import app.common.model.api.ApiPresenter
import app.common.network.ParamEncoder
import app.core.callback.IntegralDetailCallback
import app.core.callback.IntegralWithDrawCallback
import com.app.api.FilmApi
import com.norrefen.bean.IntegralDetailVO
import com.norrefen.bean.IntegralWithDrawVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.ResultVO
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain
import io.reactivex.Observable
import okhttp3.RequestBody

/**
 * Posts one API request per call and routes its result to callback.
 */
class ApiRequest(val callback: Any) : ApiPresenter {
    val api: ApiPresenter get() = this

    interface CountCallback {
        fun onCount(count: Int)
    }

    private fun service() = RetrofitClient.getInstance().create(BASE_URL, MessageApi::class.java)

    private fun body(params: Map<String, Any?>?) = jsonBody(ParamEncoder().encode(params, 0, 0))

    /** Posts params through request of api, and hands the answer to callback, an ApiObserver<T>. */
    @Suppress("UNCHECKED_CAST")
    private fun <A, T> send(api: Class<A>, params: Map<String, Any?>?, request: A.(RequestBody) -> Observable<ResultVO<T>>) {
        RetrofitClient.getInstance().create(BASE_URL, api).request(body(params)).onMain().subscribe(callback as ApiObserver<T>)
    }

    /** The unread message count of the logged-in user, of the given type ("" for all). */
    fun query(type: String) {
        service().unreadCount(body(hashMapOf("type" to type))).onMain().subscribe(object : ApiObserver<Int>() {
            override fun onSuccess(data: Int?, page: PageVO?) {
                (callback as CountCallback).onCount(data ?: 0)
            }

            override fun onFailure(message: String?) {}
        })
    }

    /** Asks the server to text a login code to phone; callback is an ApiObserver<Any>. */
    fun sendCode(phone: String) = send(ApiService::class.java, hashMapOf("mobile" to phone)) { sendCode(it) }

    /** Follows userId, or unfollows when already following; callback is an ApiObserver<FollowStatusVO>. */
    fun followUser(userId: String) = send(ApiService::class.java, hashMapOf("userId" to userId)) { follow(it) }

    private fun wallet() = RetrofitClient.getInstance().create(BASE_URL, WalletApi::class.java)

    /** The points balance and the 10 history rows older than lastData; callback is an IntegralDetailCallback. */
    fun getIntegralDetail(lastData: String, page: Int) {
        val cb = callback as IntegralDetailCallback
        wallet().integralDetail(jsonBody(ParamEncoder().buildPageParams(hashMapOf("lastData" to lastData), false, page, 10)))
            .onMain().subscribe(object : ApiObserver<IntegralDetailVO>() {
                override fun onSuccess(data: IntegralDetailVO?, page: PageVO?) = cb.onSuccess(data)
                override fun onFailure(message: String?) = cb.onFailure(message)
            })
    }

    /** The cash balance and the withdrawals; callback is an IntegralWithDrawCallback. */
    fun getWithDrawDetail() {
        val cb = callback as IntegralWithDrawCallback
        wallet().cashDetail(body(null)).onMain().subscribe(object : ApiObserver<IntegralWithDrawVO>() {
            override fun onSuccess(data: IntegralWithDrawVO?, page: PageVO?) = cb.onSuccess(data)
            override fun onFailure(message: String?) = cb.onFailure(message)
        })
    }

    /** The user's withdrawal accounts; callback is an ApiObserver<List<QueryAccountVO>>. */
    fun queryAccountList() = send(WalletApi::class.java, null) { accounts(it) }

    /** Withdraws amount (yuan) to the account; callback is an ApiObserver<WithDrawDetailVO>. */
    fun withdraw(accountId: Int, amount: String) =
        send(WalletApi::class.java, hashMapOf("accountId" to accountId, "amount" to amount)) { withdraw(it) }

    private fun <T> user(params: Map<String, Any?>, call: ApiService.(RequestBody) -> Observable<ResultVO<T>>) =
        send(ApiService::class.java, params, call)

    /** Saves these fields of the logged-in user; answers the saved UserInfoVO. */
    fun post(params: HashMap<String, Any>) = user(params) { update(it) }

    /** The logged-in user's UserInfoVO. */
    fun loadInfo(userId: String) = user(hashMapOf("userId" to userId)) { info(it) }

    /** The colleges (MajorVO) of params.schoolid. */
    fun getMajorList(params: HashMap<String, Any>) = user(params) { majorList(it) }

    /** The schools (SchoolVO) whose name holds keyword. */
    fun schoolList(keyword: String) = user(hashMapOf("keyword" to keyword)) { schools(it) }

    /** Verifies the logged-in user's real name and id number; answers the updated UserInfoVO. */
    fun realName(name: String, number: String) =
        user(hashMapOf("realName" to name, "realNumber" to number)) { realName(it) }

    /** Deletes the logged-in user's account. */
    fun cancelAccount() = user(hashMapOf()) { cancel(it) }

    /** userId's public card (OtherHomeVO). */
    fun userHome(userId: String) = user(hashMapOf("userId" to userId)) { home(it) }

    /** Marks the film wanted ("1") or not ("0"); callback is an ApiObserver<Any>. */
    fun updateStatus(filmId: String, status: String?) =
        send(FilmApi::class.java, hashMapOf("filmId" to filmId, "status" to status)) { updateStatus(it) }

    /** Redeems a coupon code; callback is an ApiObserver<CouponVO>. */
    fun redeem(code: String) = send(ApiService::class.java, hashMapOf("code" to code)) { redeemCoupon(it) }

    companion object {
        const val BASE_URL = "https://app.school.example"
    }
}
