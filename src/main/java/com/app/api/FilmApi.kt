package com.app.api

import com.norrefen.bean.PostFilmListVO
import com.norrefen.bean.ResultVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Film endpoints. */
interface FilmApi {
    /** The films a review can be written for. */
    @POST("campus/filmList") fun getFilmList(@Body b: RequestBody): Observable<ResultVO<MutableList<PostFilmListVO>>>
}
