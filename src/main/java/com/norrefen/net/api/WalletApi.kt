package com.norrefen.net.api

import com.norrefen.bean.IntegralDetailVO
import com.norrefen.bean.IntegralWithDrawVO
import com.norrefen.bean.QueryAccountVO
import com.norrefen.bean.ResultVO
import com.norrefen.bean.WithDrawDetailVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Points, cash and withdrawal-account endpoints; each body is a ParamEncoder envelope as JSON.
 */
interface WalletApi {
    /** params: lastData (the oldest time shown, "" for the newest); page size 10. */
    @POST("wallet/integralDetail")
    fun integralDetail(@Body body: RequestBody): Observable<ResultVO<IntegralDetailVO>>

    @POST("wallet/cashDetail")
    fun cashDetail(@Body body: RequestBody): Observable<ResultVO<IntegralWithDrawVO>>

    @POST("wallet/accounts")
    fun accounts(@Body body: RequestBody): Observable<ResultVO<List<QueryAccountVO>>>

    /** params: name, account. */
    @POST("wallet/bindAlipay")
    fun bindAlipay(@Body body: RequestBody): Observable<ResultVO<QueryAccountVO>>

    /** params: code (the WeChat auth code). */
    @POST("wallet/bindWechat")
    fun bindWechat(@Body body: RequestBody): Observable<ResultVO<QueryAccountVO>>

    /** params: accountId, amount (yuan). */
    @POST("wallet/withdraw")
    fun withdraw(@Body body: RequestBody): Observable<ResultVO<WithDrawDetailVO>>
}
