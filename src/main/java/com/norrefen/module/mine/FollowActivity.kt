package com.norrefen.module.mine

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.api.ApiService
import app.core.callback.FollowCallback
import app.core.contract.base.BaseCallback
import app.core.http.RetrofitClient
import app.core.module.mine.FollowItemClickListener
import app.core.module.mine.FollowRefreshListener
import app.core.module.mine.FollowViewClickListener
import app.core.module.mine.holder.FollowHolder
import app.core.network.request.ApiRequest
import app.core.network.request.FollowListObserver
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.FollowVO
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import i.b0
import i.i0
import java.nio.charset.Charset
import java.util.ArrayList

/**
 * 关注列表
 */
class FollowActivity: BaseActivity() {
    companion object {
        const val initialFlag = 0
    }
    var followList: MutableList<FollowVO> = ArrayList<FollowVO>()
    val followAdapter = RAdapter<FollowVO>(followList, RSingleDelegate(FollowHolder::class.java))
    var followType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131427375)
        followType = intent.getStringExtra("type").toString()

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = followAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).j0 = FollowRefreshListener(this)
        followAdapter.setOnItemClickListener(FollowItemClickListener(this))
        followAdapter.setOnSingleViewClickListener(FollowViewClickListener(this))
        initData()
    }

    /**
     * 请求关注列表
     */
    fun initData() {

        val callBack = ApiRequest(object : FollowCallback {
            override fun onSuccess(result: List<FollowVO>?) {
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).v()) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).p()
                }

                result?.let {
                    followList.clear()
                    followList.addAll(result)
                    followAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(message: String?) {
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).v()) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).p()
                }
            }
        })
        val body = d.d.a.a.a.Q("followType", followType, d.d.a.a.a.b(callBack.callback as BaseCallback), 0, 0)
        val gson = d.d.a.a.a.m0(body, "body")
        var mediaType = b0.c.b("application/json; charset=utf-8")
        val content = d.d.a.a.a.i(gson, body, "gson.toJson(body)", "content", "\$this\$toRequestBody")
        // 请求体按 media type 中的字符集编码，未指定时使用 UTF-8
        var charset: Charset = f.v.a.b
        if (mediaType != null) {
            val mediaCharset = mediaType.a(null)
            if (mediaCharset == null) {
                mediaType = d.d.a.a.a.T(mediaType, "; charset=utf-8")
            } else {
                charset = mediaCharset
            }
        }
        val bytes = content.toByteArray(charset)
        val length = bytes.size
        i.o0.c_2.b(bytes.size.toLong(), 0, length.toLong())
        val requestBody = i0(bytes, mediaType, length, 0)
        d.d.a.a.a.f(
            RetrofitClient.getInstance().create("https://api.backend.example", ApiService::class.java)
                .getFollowList(requestBody)
                .e(e.a.u.a.a_4)
                .c(e.a.p.a.a.a())
        ).a(FollowListObserver(callBack))
    }

    override fun shouldApplyDarkStatusBar() = true
    override fun isMainActivity() = true

}
