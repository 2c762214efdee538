package com.norrefen.net.api

import app.common.api.ApiService
import app.common.model.api.ApiPresenter
import app.common.network.ParamEncoder
import com.app.api.FilmApi
import com.norrefen.bean.CouponVO
import com.norrefen.bean.FollowStatusVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.ResultVO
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
