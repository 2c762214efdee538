package com.app.request.review

import app.common.network.ParamEncoder
import com.app.callback.ReviewCallback
import com.app.module.film.FilmDetailCallback
import com.norrefen.bean.CampusFilmReviewVO
import com.norrefen.bean.FilmDetailVO
import com.norrefen.bean.PageVO
import core.app.net.ApiObserver

/** A film request: its envelope encoder and whom the answer goes to. */
class ReviewListRequest(val callback: Any) {
    val encoder = ParamEncoder()
}

/** A film's detail to the request's FilmDetailCallback. */
class FilmDetailObserver(private val request: ReviewListRequest) : ApiObserver<FilmDetailVO>() {
    override fun onSuccess(data: FilmDetailVO?, page: PageVO?) = (request.callback as FilmDetailCallback).onSuccess(data)
    override fun onFailure(message: String?) = (request.callback as FilmDetailCallback).onFailure(message)
}

/** A film's reviews to the request's ReviewCallback. */
class ReviewListObserver(private val request: ReviewListRequest) : ApiObserver<List<CampusFilmReviewVO>>() {
    override fun onSuccess(data: List<CampusFilmReviewVO>?, page: PageVO?) = (request.callback as ReviewCallback).onSuccess(data)
    override fun onFailure(message: String?) = (request.callback as ReviewCallback).onFailure(message)
}
