package com.app.callback

import com.norrefen.bean.CampusFilmReviewVO

/** Result of a film's review list request. */
interface ReviewCallback {
    fun onSuccess(all: List<CampusFilmReviewVO>?)
    fun onFailure(message: String?)
}
