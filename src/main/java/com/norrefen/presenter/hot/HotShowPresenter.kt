/*
 * Fetches a school's film lists and card info from the cinema API and forwards each answer to
 * HotShowCallback. getHotShows starts two independent requests, hot shows and notice films. Either
 * may finish first, each reports on its own, and onFailure can run once for each. getCardInfo is a
 * separate request whose map is passed through unchanged, so it may be null. Null film lists
 * become empty lists.
 */
package com.norrefen.presenter.hot

import app.common.network.ParamEncoder
import com.norrefen.bean.HotShowVO
import com.norrefen.bean.NoticeFilmsVO
import com.norrefen.bean.PageVO
import com.norrefen.module.home.HotShowCallback
import core.app.api.CinemaApi
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain

/**
 * The school's hot films with its coming films, and the membership card it sells.
 */
class HotShowPresenter(private val callback: HotShowCallback) {
    /**
     * api is a getter, so create runs on every access. getHotShows calls it twice.
     */
    private val api get() = RetrofitClient.getInstance().create("https://app.film-api.example", CinemaApi::class.java)

    private fun body(params: Map<String, Any?>) = jsonBody(ParamEncoder().encode(params, 0, 0))

    fun getHotShows(schoolId: String) {
        api.getHotShows(body(hashMapOf("schoolId" to schoolId))).onMain().subscribe(object : ApiObserver<List<HotShowVO>>() {
            override fun onSuccess(data: List<HotShowVO>?, page: PageVO?) = callback.onHotShows(data.orEmpty())
            override fun onFailure(message: String?) = callback.onFailure(message)
        })
        // This request carries cinemaCodes as well as the schoolId and does not wait for the
        // hot-shows request.
        api.getNoticeFilms(body(hashMapOf("schoolId" to schoolId, "cinemaCodes" to ""))).onMain()
            .subscribe(object : ApiObserver<List<NoticeFilmsVO>>() {
                override fun onSuccess(data: List<NoticeFilmsVO>?, page: PageVO?) = callback.onNoticeFilms(data.orEmpty())
                override fun onFailure(message: String?) = callback.onFailure(message)
            })
    }

    fun getCardInfo(schoolId: String) {
        api.getCardInfo(body(hashMapOf("schoolId" to schoolId))).onMain().subscribe(object : ApiObserver<Map<String, String>>() {
            // Unlike the lists, the card map is not defaulted and can reach onCardInfo as null.
            override fun onSuccess(data: Map<String, String>?, page: PageVO?) = callback.onCardInfo(data)
            override fun onFailure(message: String?) = callback.onFailure(message)
        })
    }
}
