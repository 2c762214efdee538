/*
 * Sends one request for a school's showtimes and forwards the list to ShowDataCallback.onShowData,
 * or the error message to onFailure. The service is created anew on each call.
 */
package com.norrefen.presenter.show

import app.common.network.ParamEncoder
import com.norrefen.bean.PageVO
import com.norrefen.bean.ShowDataVO
import com.norrefen.module.home.ShowDataCallback
import core.app.api.CinemaApi
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain

/**
 * The showtimes of the school's hot films: per film, its cinemas and their coming shows.
 */
class ShowDataPresenter(private val callback: ShowDataCallback) {
    fun getShowData(schoolId: String) {
        RetrofitClient.getInstance().create("https://app.film-api.example", CinemaApi::class.java)
            .getShowData(jsonBody(ParamEncoder().encode(hashMapOf("schoolId" to schoolId), 0, 0))).onMain()
            .subscribe(object : ApiObserver<List<ShowDataVO>>() {
                // A null list becomes empty, so onShowData never receives null.
                override fun onSuccess(data: List<ShowDataVO>?, page: PageVO?) = callback.onShowData(data.orEmpty())
                override fun onFailure(message: String?) = callback.onFailure(message)
            })
    }
}
