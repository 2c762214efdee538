/*
 * Shows upcoming films for the school id saved in MMKV. onCreate binds a vertical list to
 * noticeFilms through noticeAdapter and attaches NoticeClickListener. It then sends one
 * getNoticeFilms request whose body is the encoded map of schoolId and cinemaCodes, serialised to
 * JSON. The request runs on the io scheduler and is observed on the main thread by a
 * NoticeSubscriber given the request that wraps NoticeCallback.
 */
package com.norrefen.module.film

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.NoticeFilmVO
import com.tencent.mmkv.MMKV
import core.app.api.CinemaApi
import core.app.data.request.FilmRequest
import core.app.data.request.NoticeSubscriber
import core.app.net.RetrofitClient
import core.app.ui.film.NoticeCallback
import core.app.ui.film.NoticeClickListener
import core.app.ui.film.delegate.NoticeFilmDelegate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_cinema_notice.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class CommingFilmActivity : BaseActivity(){

    var schoolId: String = ""
    var noticeFilms: MutableList<NoticeFilmVO> = mutableListOf()
    /**
     * Built at construction from noticeFilms, which must be declared above it so that it is
     * initialised first.
     */
    val noticeAdapter = RAdapter(noticeFilms, RSingleDelegate(
        NoticeFilmDelegate::class.java))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cinema_notice)

        // The template turns decodeString's nullable result into a non-null String; a missing key
        // gives the empty default.
        schoolId = "${MMKV.defaultMMKV().decodeString("schoolId", "")}"

        setToolbarTitle("")

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = noticeAdapter
        noticeAdapter.notifyDataSetChanged()

        // The listener is attached before the request is sent, so it is in place before any rows
        // arrive.
        noticeAdapter.setOnSingleViewClickListener(NoticeClickListener(this))

        val noticeRequest = FilmRequest(NoticeCallback(this))
        val noticeForm = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(
                noticeRequest.encoder
                    .encode(hashMapOf("schoolId" to schoolId, "cinemaCodes" to ""), 0, 0)
            )
        )

        RetrofitClient.instance().create("https://app.film-api.example", CinemaApi::class.java)
            .getNoticeFilms(noticeForm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NoticeSubscriber(noticeRequest))
    }

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }


}
