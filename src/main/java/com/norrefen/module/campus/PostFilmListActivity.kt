/*
 * Lets the user pick a film from a list fetched once when the screen opens. The request is sent on
 * the IO scheduler and observed on the main thread through a FilmCallback given the FilmPresenter,
 * whose CallBack replaces filmList and refreshes filmAdapter. A tap on a row hands that film back
 * through EventBus and closes the screen.
 */
package com.norrefen.module.campus

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.OnItemListener
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.PostFilmListVO
import com.app.api.FilmApi
import com.norrefen.event.EventMessage
import app.common.network.ParamEncoder
import core.app.net.RetrofitClient
import core.app.presenter.film.FilmCallback
import core.app.presenter.film.FilmPresenter
import core.app.ui.campus.delegate.FilmDelegate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_post_film_list.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

class PostFilmListActivity : BaseActivity() {

    /**
     * Backing list of filmAdapter; click positions index into it, so it is only changed together
     * with notifyDataSetChanged.
     */
    val filmList = mutableListOf<PostFilmListVO>()
    val filmAdapter: RAdapter<PostFilmListVO> = RAdapter(filmList, RSingleDelegate(FilmDelegate::class.java))

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_film_list)
        setToolbarTitle("选择电影")

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = filmAdapter

        // The selected film is posted as FILM_SELECTED before finish(), so a subscriber
        // registered elsewhere receives it after this screen closes.
        filmAdapter.setOnItemClickListener(object : OnItemListener {
            override fun OnItemClick(position: Int) {
                // The position comes from the adapter that shows filmList, so the index names the
                // tapped row.
                EventBus.getDefault().post(EventMessage(EventMessage.FILM_SELECTED, filmList[position]))
                finish()
            }
        })

        val presenter = FilmPresenter(object : FilmPresenter.CallBack() {
            override fun onSuccess(postFilmListVOS: MutableList<PostFilmListVO>) {
                // Each success replaces the whole list; there is no paging here.
                filmList.clear()
                filmList.addAll(postFilmListVOS)
                filmAdapter.notifyDataSetChanged()
            }

            // On error nothing changes, so the list stays as it was and, on this single request,
            // empty.
            override fun onError(message: String) {

            }
        })

        // No parameters of its own are passed; the encoded body is serialized by Gson and sent as
        // JSON.
        val body = ParamEncoder().encode(null, 0, 0)
        val requestBody = Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        RetrofitClient.getInstance().create("https://api.school-app.example", FilmApi::class.java)
            .getFilmList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(FilmCallback(presenter))
    }
}
