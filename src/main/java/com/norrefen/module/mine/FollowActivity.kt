/*
 * Shows a list of follow records for the type passed in the "type" intent extra. The list instance
 * is shared with the adapter, so each load clears and refills it before notifying. Pull-to-refresh
 * and clicks go to listener classes bound to this activity. initData runs at creation: it posts
 * the encoded type over Retrofit on an IO thread and delivers the result on the main thread to a
 * callback that stops any running refresh.
 */
package com.norrefen.module.mine

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.api.ApiService
import app.common.network.ParamEncoder
import app.core.callback.FollowCallback
import app.core.contract.base.BaseCallback
import app.core.module.mine.FollowItemClickListener
import app.core.module.mine.FollowRefreshListener
import app.core.module.mine.FollowViewClickListener
import app.core.module.mine.holder.FollowHolder
import app.core.network.request.FollowListObserver
import com.google.gson.Gson
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.FollowVO
import com.norrefen.net.api.ApiRequest
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import core.app.net.RetrofitClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList

/**
 * 关注列表
 */
class FollowActivity: BaseActivity() {
    companion object {
        const val initialFlag = 0
    }
    /**
     * The adapter is built with this exact instance, so it must be changed in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    var followList: MutableList<FollowVO> = ArrayList<FollowVO>()
    val followAdapter = RAdapter<FollowVO>(followList, RSingleDelegate(FollowHolder::class.java))
    var followType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow)
        followType = intent.getStringExtra("type").toString()

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = followAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(FollowRefreshListener(this))
        followAdapter.setOnItemClickListener(FollowItemClickListener(this))
        followAdapter.setOnSingleViewClickListener(FollowViewClickListener(this))
        initData()
    }

    /**
     * 请求关注列表
     */
    fun initData() {

        // Both outcomes end a running refresh; a null success result leaves the current list
        // unchanged, and an error keeps the old rows.
        val presenter = ApiRequest(object : FollowCallback {
            override fun onSuccess(result: List<FollowVO>?) {
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }

                result?.let {
                    // Replaces all rows rather than appending, so repeated refreshes never
                    // duplicate entries.
                    followList.clear()
                    followList.addAll(result)
                    followAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(message: String?) {
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
            }
        })
        // The encoded map is serialized with Gson and sent as a UTF-8 JSON body.
        val requestBody = Gson().toJson(ParamEncoder().encode(hashMapOf("followType" to followType), 0, 0))
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) lets
        // the callback touch views directly.
        RetrofitClient.getInstance().create("https://api.backend.example", ApiService::class.java)
            .getFollowList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FollowListObserver(presenter))
    }

    override fun shouldApplyDarkStatusBar() = true
    override fun isMainActivity() = true

}
