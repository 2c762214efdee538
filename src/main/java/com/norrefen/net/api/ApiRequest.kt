package com.norrefen.net.api

import app.common.api.ApiService
import app.common.model.api.ApiPresenter
import app.common.network.ParamEncoder
import app.core.callback.IntegralDetailCallback
import app.core.callback.IntegralWithDrawCallback
import com.app.api.FilmApi
import com.norrefen.bean.CouponVO
import com.norrefen.bean.FollowStatusVO
import com.norrefen.bean.IntegralDetailVO
import com.norrefen.bean.IntegralWithDrawVO
import com.norrefen.bean.MajorVO
import com.norrefen.bean.OtherHomeVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.QueryAccountVO
import com.norrefen.bean.ResultVO
import com.norrefen.bean.WithDrawDetailVO
import com.norrefen.bean.SchoolVO
import com.norrefen.bean.UserInfoVO
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Posts one API request per call and routes its result to callback.
 */
class ApiRequest(val callback: Any) : ApiPresenter {
    val api: ApiPresenter get() = this

    interface CountCallback {
        fun onCount(count: Int)
    }

    interface Api {
        @POST("message/unreadCount")
        fun unreadCount(@Body body: RequestBody): Observable<ResultVO<Int>>
    }

    private fun service() = RetrofitClient.getInstance().create(BASE_URL, Api::class.java)

    private fun body(params: Map<String, Any?>?) = jsonBody(ParamEncoder().encode(params, 0, 0))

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
    @Suppress("UNCHECKED_CAST")
    fun sendCode(phone: String) {
        RetrofitClient.getInstance().create(BASE_URL, ApiService::class.java)
            .sendCode(jsonBody(ParamEncoder().encode(hashMapOf("mobile" to phone), 0, 0)))
            .onMain().subscribe(callback as ApiObserver<Any>)
    }

    /** Follows userId, or unfollows when already following; callback is an ApiObserver<FollowStatusVO>. */
    @Suppress("UNCHECKED_CAST")
    fun followUser(userId: String) {
        RetrofitClient.getInstance().create(BASE_URL, ApiService::class.java)
            .follow(body(hashMapOf("userId" to userId)))
            .onMain().subscribe(callback as ApiObserver<FollowStatusVO>)
    }

    fun follow(userId: String) = followUser(userId)
    fun focusUser(userId: String) = followUser(userId)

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
    @Suppress("UNCHECKED_CAST")
    fun queryAccountList() {
        wallet().accounts(body(null)).onMain().subscribe(callback as ApiObserver<List<QueryAccountVO>>)
    }

    /** Withdraws amount (yuan) to the account; callback is an ApiObserver<WithDrawDetailVO>. */
    @Suppress("UNCHECKED_CAST")
    fun withdraw(accountId: Int, amount: String) {
        wallet().withdraw(body(hashMapOf("accountId" to accountId, "amount" to amount)))
            .onMain().subscribe(callback as ApiObserver<WithDrawDetailVO>)
    }
    /** Profile endpoints; each answers into callback, an ApiObserver of the type named. */
    interface UserApi {
        @POST("user/update")
        fun update(@Body body: RequestBody): Observable<ResultVO<UserInfoVO>>

        @POST("user/info")
        fun info(@Body body: RequestBody): Observable<ResultVO<UserInfoVO>>

        @POST("school/majorList")
        fun majorList(@Body body: RequestBody): Observable<ResultVO<List<MajorVO>>>

        @POST("school/list")
        fun schools(@Body body: RequestBody): Observable<ResultVO<List<SchoolVO>>>

        @POST("user/realName")
        fun realName(@Body body: RequestBody): Observable<ResultVO<UserInfoVO>>

        @POST("user/cancel")
        fun cancel(@Body body: RequestBody): Observable<ResultVO<Any>>

        @POST("user/home")
        fun home(@Body body: RequestBody): Observable<ResultVO<OtherHomeVO>>
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> user(params: Map<String, Any?>, call: UserApi.(RequestBody) -> Observable<ResultVO<T>>) {
        RetrofitClient.getInstance().create(BASE_URL, UserApi::class.java).call(body(params))
            .onMain().subscribe(callback as ApiObserver<T>)
    }

    /** Saves these fields of the logged-in user; answers the saved UserInfoVO. */
    fun post(params: HashMap<String, Any>) = user(params) { update(it) }

    /** The logged-in user's UserInfoVO. */
    fun loadInfo(s: String) = user(hashMapOf("userId" to s)) { info(it) }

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
    @Suppress("UNCHECKED_CAST")
    fun updateStatus(filmId: String, status: String?) {
        RetrofitClient.getInstance().create(BASE_URL, FilmApi::class.java)
            .updateStatus(body(hashMapOf("filmId" to filmId, "status" to status)))
            .onMain().subscribe(callback as ApiObserver<Any>)
    }

    /** Redeems a coupon code; callback is an ApiObserver<CouponVO>. */
    @Suppress("UNCHECKED_CAST")
    fun redeem(code: String) {
        RetrofitClient.getInstance().create(BASE_URL, ApiService::class.java)
            .redeemCoupon(body(hashMapOf("code" to code)))
            .onMain().subscribe(callback as ApiObserver<CouponVO>)
    }

    companion object {
        const val BASE_URL = "https://app.school.example"
    }
}
