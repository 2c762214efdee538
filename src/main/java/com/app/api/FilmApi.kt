package com.app.api

import com.norrefen.bean.CampusFilmReviewVO
import com.norrefen.bean.FilmDetailVO
import com.norrefen.bean.PostFilmListVO
import com.norrefen.bean.ResultVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Film endpoints; each body is a ParamEncoder envelope as JSON.
 */
interface FilmApi {
    /** params: filmId; filmFlag is the user's want-to-see flag ("1" wanted). */
    @POST("film/detail")
    fun getFilmDetail(@Body body: RequestBody): Observable<ResultVO<FilmDetailVO>>

    /** params: filmId; its reviews, newest first. */
    @POST("film/reviews")
    fun getFilmReviews(@Body body: RequestBody): Observable<ResultVO<List<CampusFilmReviewVO>>>

    /** The films now showing, to write a review of. */
    @POST("film/list")
    fun getFilmList(@Body body: RequestBody): Observable<ResultVO<MutableList<PostFilmListVO>>>

    /** params: filmId, status "1" want to see / "0" not. */
    @POST("film/wantSee")
    fun updateStatus(@Body body: RequestBody): Observable<ResultVO<Any>>
}
