/*
 * Retrofit endpoint that posts a JSON body and answers the unread message count as an Int.
 */
package com.norrefen.net.api

import com.norrefen.bean.ResultVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface MessageApi {
    @POST("message/unreadCount")
    fun unreadCount(@Body body: RequestBody): Observable<ResultVO<Int>>
}
