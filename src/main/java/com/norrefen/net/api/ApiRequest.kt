package com.norrefen.net.api

import app.common.api.ApiService
import app.common.model.api.ApiPresenter
import app.common.network.ParamEncoder
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain

/**
 * Posts one API request per call and routes its result to callback.
 */
class ApiRequest(val callback: Any) : ApiPresenter {
    val api: ApiPresenter get() = this

    /** Asks the server to text a login code to phone; callback is an ApiObserver<Any>. */
    @Suppress("UNCHECKED_CAST")
    fun sendCode(phone: String) {
        RetrofitClient.getInstance().create(BASE_URL, ApiService::class.java)
            .sendCode(jsonBody(ParamEncoder().encode(hashMapOf("mobile" to phone), 0, 0)))
            .onMain().subscribe(callback as ApiObserver<Any>)
    }

    companion object {
        const val BASE_URL = "https://app.school.example"
    }
}
